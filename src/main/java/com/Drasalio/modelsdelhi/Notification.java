/*
 * Displays a push message when the app is opened from a Parse push. It reads the JSON payload from
 * the intent extras and pulls out its "alert" text. That text appears in a toast and in the title
 * view. If the payload is not valid JSON or has no "alert" key, a short error toast appears and
 * the title keeps its layout text.
 */
package com.Drasalio.modelsdelhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends Activity {
	TextView notification_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);

		notification_title = (TextView) findViewById(R.id.notification_title);
		// Records that the app was opened from this intent, so Parse can count opens from pushes.
		ParseAnalytics.trackAppOpened(getIntent());
		Intent intent = getIntent();
		// Push payload delivered by Parse
		String jsonData = intent.getExtras().getString("com.parse.Data");
		Log.v("Responce from JSON", jsonData);
		String alert = null;
		try {
			JSONObject json = new JSONObject(jsonData);
			// getString throws JSONException when "alert" is absent, which skips both the toast
			// and the title update.
			alert = json.getString("alert");
			Log.v("alert", alert);
			Toast.makeText(getApplicationContext(), alert, Toast.LENGTH_LONG)
					.show();
			notification_title.setText(alert);
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(),
					"Something went wrong with the notification",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
