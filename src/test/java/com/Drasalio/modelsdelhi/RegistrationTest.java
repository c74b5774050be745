package com.Drasalio.modelsdelhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.parse.ParseTesting;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@After
	public void resetParse() {
		ParseTesting.reset();
	}

	@Test
	public void invalidFormsAreRefusedAndNothingIsSent() {
		Registration form = open();
		assertEquals("Please fill all fields", submit(form, "Asha Verma", "9876543210", 1, "24", 0));
		assertEquals("Please fill all fields", submit(form, "", "9876543210", 1, "24", R.id.gende_F));
		assertEquals("Please Select City", submit(form, "Asha Verma", "9876543210", 0, "24", R.id.gende_F));
		assertEquals(" age is not valid ", submit(form, "Asha Verma", "9876543210", 1, "0", R.id.gende_F));
		assertEquals(" age is not valid ", submit(form, "Asha Verma", "9876543210", 1, "00", R.id.gende_F));
		assertEquals("Please enter 10 digit mobile number",
				submit(form, "Asha Verma", "987654321", 1, "24", R.id.gender_male_button));
		assertEquals("Please enter 10 digit mobile number",
				submit(form, "Asha Verma", "98765432101", 1, "24", R.id.gender_male_button));

		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("boolValue", false));
	}

	@Test
	public void registeredUserGoesStraightHome() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("boolValue", true).commit();
		Registration form = open();
		assertTrue(form.isFinishing());
		Intent home = shadowOf(form).getNextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());

		Home shown = Robolectric.buildActivity(Home.class, home).setup().get();
		ArrayList<View> done = new ArrayList<View>();
		shown.getWindow().getDecorView().findViewsWithText(done, "registration is done", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, done.size());
	}

	static Registration open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Registration.class)
				.putExtra("a", "Female Anchor/emcee");
		return Robolectric.buildActivity(Registration.class, intent).setup().get();
	}

	static String submit(Registration form, String name, String phone, int city, String age, int gender) {
		((EditText) form.findViewById(R.id.edt_name)).setText(name);
		((EditText) form.findViewById(R.id.edt_ph)).setText(phone);
		((Spinner) form.findViewById(R.id.sry_city)).setSelection(city);
		((EditText) form.findViewById(R.id.age_edt_text)).setText(age);
		if (gender != 0) {
			form.findViewById(gender).performClick();
		}
		form.findViewById(R.id.btn_save).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
