/*
 * Shows the role menu and sends each tapped button to the registration screen. The chosen role
 * travels as a string extra under the key "a", which Registration reads back and displays as the
 * role it registers. onCreate binds ten buttons to this activity as one shared click listener, and
 * onClick tells them apart by view id. Pressing back does not leave directly. It opens a rating
 * dialog whose buttons finish the activity, open the app's store page, or dismiss the dialog and
 * stay.
 */
package com.Drasalio.modelsdelhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class Main extends Activity implements OnClickListener {
	/**
	 * Each button that onCreate binds uses this activity as its click listener.
	 */
	Button mbtn_Client, mbtn_vendore, mbtn_male, mbtn_fmalep, mbtn_fanchor,
	mbtn_manchor, mbtn_inter, mbtn_dancer, mbtn_foreignM, mbtn_foreignF, mbtn_notification;
	/**
	 * Reused for every launch from onClick; each case replaces it with a fresh intent, so no extra
	 * carries over between taps.
	 */
	Intent i;
	/**
	 * Set to this activity at the start of onCreate, before any toast or the back-press dialog
	 * needs a context.
	 */
	Context mContext;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 mContext=this;
		// Must come before setContentView, because Android refuses window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_splash);
		// Each lookup depends on an id in main_splash; an id missing from that layout gives null
		// here, and the next setOnClickListener call throws.
		mbtn_Client=(Button) findViewById(R.id.btn_client);
		mbtn_Client.setOnClickListener(this);
		mbtn_vendore=	(Button) findViewById(R.id.btn_vendor);
		mbtn_vendore.setOnClickListener(this);
		mbtn_male=(Button) findViewById(R.id.btn_male);
		mbtn_male.setOnClickListener(this);
		mbtn_fmalep=(Button) findViewById(R.id.btn_female);
		mbtn_fmalep.setOnClickListener(this);
		mbtn_fanchor=	(Button) findViewById(R.id.btn_fAnchore);
		mbtn_fanchor.setOnClickListener(this);
		mbtn_manchor=(Button) findViewById(R.id.btn_manchore);
		mbtn_manchor.setOnClickListener(this);
		mbtn_inter=(Button) findViewById(R.id.btn_interpreter);
		mbtn_inter.setOnClickListener(this);
		mbtn_dancer=(Button) findViewById(R.id.btn_dancer);
		mbtn_dancer.setOnClickListener(this);
		mbtn_foreignM= (Button) findViewById(R.id.btn_foreignM);
		mbtn_foreignM.setOnClickListener(this);
		mbtn_foreignF=(Button) findViewById(R.id.btn_foreignF);
		mbtn_foreignF.setOnClickListener(this);
		
		
		
	}
	/**
	 * Replaces the default back behaviour, so back alone no longer closes the menu and only the
	 * dialog decides what happens.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder  = new AlertDialog.Builder(mContext);
		builder.setTitle("Rate Us");
		builder.setMessage("If you like this app, please rate us.Thanks in advance for your support.");
		// The positive button is the only one of the three that calls finish().
		builder.setPositiveButton("No,Thanx", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				finish();
			}
		});
		builder.setNeutralButton("Rate Now", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
				// The store page is keyed by this app's own package name, so the link follows the
				// package if it is renamed.
				String appPackageName = getPackageName();
				try {
				    // Only an installed store app handles the market scheme, which is why this
				    // launch can throw and needs the catch below.
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					// No store app installed, fall back to the browser
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
		// Cancelling just closes the dialog; the menu stays open and the next back press asks
		// again.
		builder.setNegativeButton("Remind Later", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		});
		AlertDialog alert  = builder.create();
		alert.show();
		
	}	
	@Override
	public void onClick(View v) {
		// Ids are matched one by one; a view id with no case falls to default and does nothing.
		switch(v.getId()){
		case R.id.btn_client:
			Toast.makeText(mContext, "Click on Client", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			// This role string is shown verbatim on the registration screen and later sent as the
			// role parameter, so changing the text changes what gets registered.
			i.putExtra("a", "Client");
	
			startActivity(i);

			break;

		case R.id.btn_vendor:
			Toast.makeText(mContext, "Click on Vendor", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Vendor");

			startActivity(i);

			break;
		case R.id.btn_male:
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Male Promoter");
			startActivity(i);
			
			Toast.makeText(mContext, "Click on Male Promoter", Toast.LENGTH_LONG).show();
			break;
		case R.id.btn_female:
			i=new Intent(Main.this, Registration.class);
			// Roles containing spaces, slashes or parentheses are URL-encoded by Registration
			// before sending, so values like this one reach the server intact.
			i.putExtra("a", "Female Promoter(Hostess)");
			startActivity(i);
			Toast.makeText(mContext, "Click on Female Promoter", Toast.LENGTH_LONG).show();
			break;

		case R.id.btn_fAnchore:
			Toast.makeText(mContext, "Click on Female Anchore", Toast.LENGTH_LONG).show();

			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Female Anchor/emcee");
			startActivity(i);

			break;

		case R.id.btn_manchore:
			Toast.makeText(mContext, "Click on Male Anchore", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Male Anchor/emcee");
			startActivity(i);
			break;

		case R.id.btn_interpreter:
			Toast.makeText(mContext, "Click on Interpreter", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Interpreter/Translator");
			startActivity(i);
			break;
		case R.id.btn_dancer:
			Toast.makeText(mContext, "Click on Dancers", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Dancer/Dance Trupe");
			startActivity(i);
			break;
		case R.id.btn_foreignM:
			Toast.makeText(mContext, "Click on Foreign Male Model", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Foreign Male Model");
			startActivity(i);
			break;

		case R.id.btn_foreignF:
			Toast.makeText(mContext, "Click on Foreign Female Model", Toast.LENGTH_LONG).show();
			i=new Intent(Main.this, Registration.class);
			i.putExtra("a", "Foreign Female Model");
			startActivity(i);
			break;
		default : break;
		
		
		}
		
	}

}
