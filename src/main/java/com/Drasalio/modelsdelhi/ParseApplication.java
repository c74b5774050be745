/*
 * Sets up the Parse SDK for the whole process in the Application's onCreate, so it is configured
 * before any activity, receiver or test step uses Parse.
 */
package com.Drasalio.modelsdelhi;

import android.app.Application;

import com.parse.Parse;

public class ParseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Application id, client key and server come from res/values/strings.xml
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url)).build());
	}

}
