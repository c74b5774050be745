/*
 * Tests the push path from broadcast to screen. The first test sends a Parse push broadcast to the
 * app, checks the notification it posts, fires that notification's content intent and opens the
 * started Notification activity, which must show the alert text as its title and in a toast. The
 * second builds the activity straight from a payload that is not JSON and expects an empty title
 * and an error toast.
 */
package com.Drasalio.modelsdelhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.parse.ParseTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@After
	public void resetParse() {
		ParseTesting.reset();
	}

	@Test
	public void openedPushShowsItsMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Handed over as Parse's PushRouter does with a push from the server
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"alert\":\"Casting call at 5 pm\"}"));
		// Lets the receiver run and post its notification.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first posted notification is examined.
		android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(R.drawable.ic_launcher, posted.getSmallIcon().getResId());
		// Parse opens it through a TaskStackBuilder, whose start only an ActivityMonitor sees here
		final Intent[] started = new Intent[1];
		// The intent is stored in a one-element array because the anonymous class can only read
		// final locals.
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				started[0] = intent;
				return new Instrumentation.ActivityResult(0, null);
			}
		});
		posted.contentIntent.send();
		// Lets the work started by the pending intent run before the captured intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = started[0];
		assertEquals(Notification.class.getName(), opened.getComponent().getClassName());
		Notification screen = Robolectric.buildActivity(Notification.class, opened).setup().get();
		assertEquals("Casting call at 5 pm", title(screen));
		assertEquals("Casting call at 5 pm", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payloadThatIsNotJsonIsReported() {
		// Skips the receiver and passes plain text where JSON is expected.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), Notification.class)
				.putExtra("com.parse.Data", "Casting call at 5 pm");
		Notification screen = Robolectric.buildActivity(Notification.class, push).setup().get();
		// With no alert that can be parsed, the title stays empty.
		assertEquals("", title(screen));
		assertEquals("Something went wrong with the notification", ShadowToast.getTextOfLatestToast());
	}

	private static String title(Notification screen) {
		return ((TextView) screen.findViewById(R.id.notification_title)).getText().toString();
	}
}
