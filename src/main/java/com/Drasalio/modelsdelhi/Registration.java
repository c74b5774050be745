/*
 * Collects name, phone, city, age and gender for the role passed in by Main, sends them to a
 * registration server, and on success stores them on the Parse installation. A saved preference
 * flag lets a returning user skip straight to Home. Control runs through onClick, saveData,
 * checkempty and makeurl to ServiceForRegistration, whose success path calls saveProfile. saveData
 * leaves the form values in fields that saveProfile reads later, so saveProfile only works after
 * saveData. On start the form is pre-filled from the cached installation and then refreshed once
 * from the server.
 */
package com.Drasalio.modelsdelhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.RefreshCallback;
import com.parse.SaveCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration extends Activity implements OnClickListener {
	Button btn_save;
	EditText mnme, mph, mageEdittext;
	TextView mtext;
	RadioGroup mganderRadiogrup;
	RadioButton mganderfemalebutton, mgandermalebutton;
	public static final String GENDER_FEMALE = "female";
	public static final String GENDER_MALE = "male";
	Context mContext;
	/**
	 * Raw form values (name, ph, city, ageTextString, sendtext) and their URL-encoded copies
	 * (fname, role, cty, age, phno); saveData fills both sets.
	 */
	String name, ph, city, ageTextString, sendtext, fname,role,cty,age,phno;
	String value, URL;
	Spinner mcity;
	/**
	 * Stays empty until a gender radio button is checked, and checkempty rejects the form while it
	 * is empty.
	 */
	String mGenderValue = "";
	SharedPreferences Pref;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		mContext = this;
		// Runs before any view is bound; when the flag is set it starts Home and calls finish(),
		// though the rest of onCreate still executes.
		loadSavedPreferences();
		mganderfemalebutton = (RadioButton) findViewById(R.id.gende_F);
		mgandermalebutton = (RadioButton) findViewById(R.id.gender_male_button);
		mganderRadiogrup = (RadioGroup) findViewById(R.id.gender_radio_group);
		mageEdittext = (EditText) findViewById(R.id.age_edt_text);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

		mnme = (EditText) findViewById(R.id.edt_name);
		mph = (EditText) findViewById(R.id.edt_ph);
		mtext = (TextView) findViewById(R.id.txt_t);
		mcity = (Spinner) findViewById(R.id.sry_city);
		List<String> list = new ArrayList<String>();
		// Index 0 is a placeholder that checkempty rejects, so the user must pick a real city.
		list.add("Select City");
		list.add("Delhi");
		list.add("Mumbai");
		list.add("Chennai");
		list.add("Bangalore");
		list.add("Kolkata");
		list.add("Hyderabad");
		list.add("Pune");
		list.add("Ahmedabad");
		list.add("Lucknow");
		list.add("Jaipur");
		list.add("Faridabad");
		list.add("Noida");
		list.add("Greater Noida");
		list.add("Ghaziabad");
		list.add("Agra");
		list.add("Bhopal");
		list.add("Goa");
		list.add("Panji");
		list.add("ndore");
		list.add("Jalandhar");
		list.add("Jamshedpur");
		list.add("Kochi");
		list.add("Cuttak");
		list.add("Nasik");
		list.add("Nagpur");
		list.add("Patiala");
		list.add("Patna");
		list.add("Raipur");
		list.add("Ranchi");
		list.add("Sonipat");
		list.add("Thane");
		list.add("Baroda");
		list.add("Rajkot");
		list.add("Surat");
		list.add("Ajmer");
		list.add("Pushkar");
		list.add("Gwalior");
		list.add("Kanpur");
		list.add("Jhransi");
		list.add("Mathura");
		list.add("Gorakhpur");
		list.add("Nainital");
		list.add("Missouri");
		list.add("Shimla");
		list.add("Manali");
		list.add("Jammu");
		list.add("Srinagar");
		list.add("Kashmir");
		list.add("Cochin");
		list.add("Coimbataore");
		list.add("Darjeeling ");
		list.add("Kota");
		list.add("Siliguri");
		list.add("Guwahati");
		list.add("Others");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		mcity.setAdapter(adapter);
		// The role chosen in Main is shown in mtext, and saveData reads it back from that view
		// rather than from the intent.
		value = getIntent().getStringExtra("a");
		mtext.setText(value);
		// The listener is attached before displayUserProfile, so a gender restored through
		// setChecked also fills mGenderValue.
		manageRadioListener();
		displayUserProfile();
		// The cached installation is shown first, and this refresh repaints the form if the server
		// copy loads.
		refreshUserProfile();
	}

	private void manageRadioListener() {
		mganderRadiogrup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.gende_F:
							mGenderValue = GENDER_FEMALE;
							break;

						case R.id.gender_male_button:
							mGenderValue = GENDER_MALE;
							break;

						default:
							break;
						}

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			saveData();
			break;
		default:
			break;
		}

	}

	private void saveData() {
		name = mnme.getText().toString();
		ph = mph.getText().toString();
		// getSelectedItem returns the visible entry text, so the placeholder arrives as "Select
		// City".
		city = mcity.getSelectedItem().toString();
		ageTextString = mageEdittext.getText().toString();
		sendtext = mtext.getText().toString();

		if (checkempty()) {
			try {
				// URLEncoder turns spaces into "+" and slashes into "%2F"; for example "Greater
				// Noida" becomes "Greater+Noida" and "Female Anchor/emcee" becomes
				// "Female+Anchor%2Femcee".
				fname = URLEncoder.encode(name, "utf-8");
				role =URLEncoder.encode(sendtext,"utf-8");
				cty=URLEncoder.encode(city, "utf-8");
				age = URLEncoder.encode(ageTextString, "utf-8");
				phno = URLEncoder.encode(ph, "utf-8");
				makeurl();

				// Sends the registration; the task saves the profile once the server has it
				new ServiceForRegistration(mContext, URL).execute();
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Package-private so ServiceForRegistration can call it after a non-null server reply.
	 */
	void saveProfile() {
		 ParseInstallation.getCurrentInstallation().put("Name", name);
		ParseInstallation.getCurrentInstallation().put("phone", ph);
		ParseInstallation.getCurrentInstallation().put("City", city);
		 ParseInstallation.getCurrentInstallation().put("Role",
				 sendtext);
		 // Age is stored as an Integer rather than text, so "25" is saved as 25, and it is left
		 // out when the field is empty.
		 if(ageTextString.length()>0){
		 ParseInstallation.getCurrentInstallation().put("age",
		 Integer.valueOf(ageTextString));
		 }
		
		 // Gender comes from the checked radio button rather than mGenderValue; with neither
		 // button checked, the key is removed.
		 if(mganderRadiogrup.getCheckedRadioButtonId()==mganderfemalebutton.getId()){
				ParseInstallation.getCurrentInstallation().put("gender", GENDER_FEMALE);
			}else if(mganderRadiogrup.getCheckedRadioButtonId()==mgandermalebutton.getId()){
				ParseInstallation.getCurrentInstallation().put("gender", GENDER_MALE);
			}else{
				ParseInstallation.getCurrentInstallation().remove("gender");
			}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mageEdittext.getWindowToken(), 0);
		// The save finishes later on its own callback, while the preference flag and the move to
		// Home below happen straight away, whatever the save's outcome.
		ParseInstallation.getCurrentInstallation().saveInBackground(
				new SaveCallback() {

					@Override
					public void done(ParseException e) {
						if (e == null) {

							Toast toast = Toast.makeText(
									getApplicationContext(),
									R.string.alert_dialog_success,
									Toast.LENGTH_SHORT);
							toast.show();
						} else {
							e.printStackTrace();
							Toast toast = Toast.makeText(
									getApplicationContext(),
									R.string.alert_dialog_fail,
									Toast.LENGTH_SHORT);
							toast.show();

						}

					}
				});

		sharedPrefernces();

		Intent i = new Intent(this, Home.class);
		startActivity(i);
		finish();
	}

	private void makeurl() {
		// Gender is not part of this query; it only reaches the Parse installation in saveProfile.
		URL = "http://registration.example/android/JsonReturn.php?name=" + fname
				+ "&phno=" + phno + "&city=" + cty + "&role=" + role
				+ "&age=" + age;

	}

	private void sharedPrefernces() {
		Pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		editor = Pref.edit();
		// commit writes synchronously, so the flag is stored before Home starts, and
		// loadSavedPreferences reads this same key on the next visit.
		editor.putBoolean("boolValue", true);
		editor.commit();
	}

	// Skips registration if the user has already registered
	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		boolean booleanValue = sharedPreferences
				.getBoolean("boolValue", false);
		if (booleanValue) {
			Toast.makeText(mContext, "Value saved....", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(this, Home.class);
			startActivity(i);
			finish();

		} else {
			Toast.makeText(mContext, "Value not saved....", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean checkempty() {
		boolean val = false;
		// Checks run in order and stop at the first failure, each with its own toast: any empty
		// field or no gender, then the city placeholder, then an age of exactly "0" or "00", then
		// the phone pattern.
		if (!(name.equals("") || ph.equals("") || city.equals("")|| ageTextString.equals("") || mGenderValue.equals("")) ) {
			
			if(city.equals("Select City")){
				Toast.makeText(mContext, "Please Select City", Toast.LENGTH_LONG).show();
			}else {
				if (ageTextString.equals("0") || ageTextString.equals("00")) {
					Toast.makeText(mContext, " age is not valid ", Toast.LENGTH_LONG).show();

				} else {
					if (phvalidator(ph) == true) {
						Toast.makeText(mContext, "valid", Toast.LENGTH_LONG).show();

						val = true;
					} else {
						Toast.makeText(mContext,
								"Please enter 10 digit mobile number", Toast.LENGTH_LONG)
								.show();
					}
				}

			}
		} else {
			Toast.makeText(mContext, "Please fill all fields", Toast.LENGTH_LONG).show();

		}
		return val;
	}

	private boolean phvalidator(String ph) {
		// The phone value must be exactly ten characters from the class, so "9876543210" passes,
		// while "98765", or a thirteen-character number starting with "+91", fails on length.
		String expression = "^[0-9-1+]{10,10}$";
		CharSequence inputStr = ph;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);

		return matcher.matches();
	}

	private void refreshUserProfile() {
		// Failures are ignored, which leaves the cached values on screen.
		ParseInstallation.getCurrentInstallation().refreshInBackground(
				new RefreshCallback() {

					@Override
					public void done(ParseObject object, ParseException e) {
						if (e == null) {
							displayUserProfile();
						}

					}
				});

	}

	private void displayUserProfile() {

		String currentgender = ParseInstallation.getCurrentInstallation()
				.getString("gender");
		// getInt gives 0 when no age is stored, and the check below treats 0 as no age, leaving
		// the field empty.
		int currentAge = ParseInstallation.getCurrentInstallation().getInt(
				"age");
		if (currentgender != null) {
			// equalsIgnoreCase lets a stored "Male" or "FEMALE" still check the right button.
			mgandermalebutton.setChecked(currentgender
					.equalsIgnoreCase(GENDER_MALE));
			mganderfemalebutton.setChecked(currentgender
					.equalsIgnoreCase(GENDER_FEMALE));
		} else {
			mgandermalebutton.setChecked(false);
			mganderfemalebutton.setChecked(false);
		}
		if (currentAge > 0) {
			mageEdittext.setText(Integer.valueOf(currentAge).toString());
		}
	}
}
