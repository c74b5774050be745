/*
 * Robolectric tests for the splash screen, the role menu and the exit dialog. Each test builds an
 * activity through its full start-up, acts on its views, then reads the intent started from the
 * activity's shadow. getNextStartedActivity consumes each intent it returns, so each check sees
 * only what the latest action started. pressBack and click are the shared dialog steps.
 */
package com.Drasalio.modelsdelhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@After
	public void resetParse() {
		ParseTesting.reset();
	}

	@Test
	public void splashOpensTheMenuAfterASecond() throws Exception {
		long start = System.currentTimeMillis();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Child 0 of the content frame is the layout's root; its second child is expected to hold
		// the app title.
		ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Models Delhi", ((TextView) splashLayout.getChildAt(1)).getText().toString());
		// Polls the main looper until the splash finishes, failing after ten seconds.
		RegistrationTest.waitFor(splash::isFinishing);
		// The finish must come no sooner than one second after the activity was built.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachRoleButtonOpensRegistrationWithItsRole() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Buttons and roles are paired by index: clicking buttons[k] must start Registration with
		// roles[k] in the extra "a".
		int[] buttons = { R.id.btn_client, R.id.btn_vendor, R.id.btn_male, R.id.btn_female,
				R.id.btn_fAnchore, R.id.btn_manchore, R.id.btn_interpreter, R.id.btn_dancer,
				R.id.btn_foreignM, R.id.btn_foreignF };
		String[] roles = { "Client", "Vendor", "Male Promoter", "Female Promoter(Hostess)",
				"Female Anchor/emcee", "Male Anchor/emcee", "Interpreter/Translator",
				"Dancer/Dance Trupe", "Foreign Male Model", "Foreign Female Model" };
		Intent opened = null;
		for (int k = 0; k < buttons.length; k++) {
			main.findViewById(buttons[k]).performClick();
			opened = shadowOf(main).getNextStartedActivity();
			assertEquals(Registration.class.getName(), opened.getComponent().getClassName());
			assertEquals(roles[k], opened.getStringExtra("a"));
		}

		// The intent from the last button, Foreign Female Model, is reused to check that the form
		// shows its role.
		Registration form = Robolectric.buildActivity(Registration.class, opened).setup().get();
		assertEquals("Foreign Female Model",
				((TextView) form.findViewById(R.id.txt_t)).getText().toString());
		Spinner city = (Spinner) form.findViewById(R.id.sry_city);
		// Entry 0 is a placeholder, so the first real city is at index 1, the index
		// RegistrationTest submits.
		assertEquals("Select City", city.getSelectedItem());
		assertEquals("Delhi", city.getAdapter().getItem(1));
	}

	@Test
	public void leavingTheMenuAsksForARating() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// Back is pressed three times, once per button: negative only closes the dialog, neutral
		// opens the app's store listing and stays, positive finishes the menu.
		AlertDialog dialog = pressBack(main);
		assertEquals("Rate Us", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		click(pressBack(main), DialogInterface.BUTTON_NEUTRAL);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.Drasalio.modelsdelhi", market.getDataString());
		assertFalse(main.isFinishing());

		click(pressBack(main), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// The market intent was consumed earlier, so null here means the positive button started
		// nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private AlertDialog pressBack(Main main) {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posts to the main looper, such as the dialog's dismissal, before
		// anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
