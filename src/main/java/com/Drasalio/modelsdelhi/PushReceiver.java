package com.Drasalio.modelsdelhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

// Opens a Parse push in the Notification screen
public class PushReceiver extends ParsePushBroadcastReceiver {

	@Override
	protected Class<? extends Activity> getActivity(Context context, Intent intent) {
		return Notification.class;
	}

}
