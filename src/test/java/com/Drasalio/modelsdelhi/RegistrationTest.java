/*
 * Tests the registration form: validation, the jump to Home for a registered device, a full and a
 * failed registration, and filling the form from the profile on Parse Server. The preference
 * "boolValue" marks a device as registered, and tests read it to see whether a registration
 * counted. The network tests reach the registration server and a Parse Server on localhost port
 * 1337 and wait for results with waitFor, which MainTest also uses.
 */
package com.Drasalio.modelsdelhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.parse.ParseInstallation;
import com.parse.ParseTesting;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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
		// Gender 0 clicks no radio button, so a missing gender counts as an unfilled field.
		assertEquals("Please fill all fields", submit(form, "Asha Verma", "9876543210", 1, "24", 0));
		assertEquals("Please fill all fields", submit(form, "", "9876543210", 1, "24", R.id.gende_F));
		// City index 0 is the placeholder entry; with all else filled it gives its own message.
		assertEquals("Please Select City", submit(form, "Asha Verma", "9876543210", 0, "24", R.id.gende_F));
		// Both "0" and "00" have the value zero and are refused as ages.
		assertEquals(" age is not valid ", submit(form, "Asha Verma", "9876543210", 1, "0", R.id.gende_F));
		assertEquals(" age is not valid ", submit(form, "Asha Verma", "9876543210", 1, "00", R.id.gende_F));
		// Nine and eleven digits are both refused, either side of ten.
		assertEquals("Please enter 10 digit mobile number",
				submit(form, "Asha Verma", "987654321", 1, "24", R.id.gender_male_button));
		assertEquals("Please enter 10 digit mobile number",
				submit(form, "Asha Verma", "98765432101", 1, "24", R.id.gender_male_button));

		assertTrue(ShadowLog.getLogsForTag("Response From Server.... ").isEmpty());
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("boolValue", false));
	}

	@Test
	public void registeredUserGoesStraightHome() {
		// commit() writes synchronously, so the flag is stored before the activity reads it during
		// setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("boolValue", true).commit();
		Registration form = open();
		assertTrue(form.isFinishing());
		Intent home = shadowOf(form).getNextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());

		Home shown = Robolectric.buildActivity(Home.class, home).setup().get();
		ArrayList<View> done = new ArrayList<View>();
		// findViewsWithText matches text that contains the phrase, ignoring case, so exactly one
		// view must carry it.
		shown.getWindow().getDecorView().findViewsWithText(done, "registration is done", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, done.size());
	}

	@Test
	public void validFormRegistersOnBothServersAndOpensHome() throws Exception {
		Registration form = open();
		// The phone is ten characters counting the plus, which the length check accepts.
		assertEquals("valid", submit(form, "Asha Verma", "+919876543", 1, "24", R.id.gende_F));
		// The form waits for the registration server without blocking the main thread
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(form.isFinishing());
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		// Passes only when the installation has an id from Parse Server and the form has shown its
		// saved toast.
		waitFor(() -> installation.getObjectId() != null
				&& "Profile saved".equals(ShadowToast.getTextOfLatestToast()));

		String answer = ShadowLog.getLogsForTag("Response From Server.... ").get(0).msg;
		// The id may be any number because the server counts registrations; city is index 1,
		// Delhi, and role comes from the extra that open sets.
		assertTrue(answer, answer.matches("\\{\"id\":\\d+,\"name\":\"Asha Verma\",\"phno\":\"\\+919876543\","
				+ "\"city\":\"Delhi\",\"role\":\"Female Anchor/emcee\",\"age\":\"24\"\\}"));
		assertEquals("Asha Verma", installation.getString("Name"));
		assertEquals("+919876543", installation.getString("phone"));
		assertEquals("Delhi", installation.getString("City"));
		assertEquals("Female Anchor/emcee", installation.getString("Role"));
		// Parse holds the age as a number, while the registration server received it as text.
		assertEquals(24, installation.getInt("age"));
		assertEquals("female", installation.getString("gender"));

		assertTrue(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("boolValue", false));
		assertTrue(form.isFinishing());
		assertEquals(Home.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedRegistrationIsShownAndKeepsTheForm() throws Exception {
		Registration form = open();
		// The service runs directly against port 1 on localhost, which is expected to refuse the
		// connection.
		new ServiceForRegistration(form, "http://localhost:1/android/JsonReturn.php").execute();
		waitFor(() -> "Registration failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("boolValue", false));
	}

	@Test
	public void profileIsShownAsParseServerHoldsIt() throws Exception {
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.put("gender", "male");
		installation.put("age", 30);
		installation.save();
		// The profile changes on Parse Server after this device saved it
		HttpURLConnection put = (HttpURLConnection) new URL(
				"http://localhost:1337/parse/classes/_Installation/" + installation.getObjectId()).openConnection();
		// Updates the same installation through Parse Server's REST API, with the app id and
		// client key as headers.
		put.setRequestMethod("PUT");
		put.setRequestProperty("X-Parse-Application-Id", "modelsdelhi");
		put.setRequestProperty("X-Parse-Client-Key", "modelsdelhi-client");
		put.setRequestProperty("Content-Type", "application/json");
		put.setDoOutput(true);
		put.getOutputStream().write("{\"gender\":\"female\",\"age\":41}".getBytes("UTF-8"));
		assertEquals(200, put.getResponseCode());

		Registration form = open();
		EditText age = (EditText) form.findViewById(R.id.age_edt_text);
		// The form shows 41, not the 30 saved locally, only if it read the profile from the
		// server.
		waitFor(() -> "41".equals(age.getText().toString()));
		assertTrue(((RadioButton) form.findViewById(R.id.gende_F)).isChecked());
		assertFalse(((RadioButton) form.findViewById(R.id.gender_male_button)).isChecked());
	}

	/**
	 * Polls for up to ten seconds, idling the main looper each round so callbacks posted from
	 * background threads run, and sleeping 50 ms between rounds; a final check makes a timeout
	 * fail the assertion.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Opens the form with the role under the extra "a", the key Main uses.
	 */
	static Registration open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Registration.class)
				.putExtra("a", "Female Anchor/emcee");
		return Robolectric.buildActivity(Registration.class, intent).setup().get();
	}

	/**
	 * Fills the form and clicks save, returning the latest toast; a click that shows none leaves
	 * the previous toast as the result.
	 */
	static String submit(Registration form, String name, String phone, int city, String age, int gender) {
		((EditText) form.findViewById(R.id.edt_name)).setText(name);
		((EditText) form.findViewById(R.id.edt_ph)).setText(phone);
		((Spinner) form.findViewById(R.id.sry_city)).setSelection(city);
		((EditText) form.findViewById(R.id.age_edt_text)).setText(age);
		// 0 means no gender click, so a radio button checked earlier stays checked.
		if (gender != 0) {
			form.findViewById(gender).performClick();
		}
		form.findViewById(R.id.btn_save).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
