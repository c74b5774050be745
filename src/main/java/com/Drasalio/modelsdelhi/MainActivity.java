/*
 * Acts as a splash screen: it shows activity_main, and a background thread waits about a second
 * before it opens the Main menu and closes itself.
 */
package com.Drasalio.modelsdelhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

public class MainActivity extends Activity {
	Context mContext ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		
		// Splash screen: wait a second, then open the main menu
		Thread splash_screen = new Thread(){
			@Override
			public void run() {
			try {
				// The thread runs off the UI thread, so the sleep does not freeze the splash
				// layout.
				sleep(1000);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				Intent i = new Intent(MainActivity.this, Main.class);
				startActivity(i);
				
				finish();
			}
			}
		};
		splash_screen.start();
		
		
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

}
