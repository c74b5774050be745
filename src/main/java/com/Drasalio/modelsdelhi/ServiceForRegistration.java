/*
 * Runs the registration request off the UI thread. A progress dialog shows first, and the
 * background step posts to the built URL and returns the response body. Back on the UI thread,
 * completion dismisses the dialog and either hands control to Registration.saveProfile or shows a
 * failure toast. The context must be a Registration, because the success path casts it to call
 * saveProfile.
 */
package com.Drasalio.modelsdelhi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServiceForRegistration extends AsyncTask<Void, Void, String> {

	Context mContext;
	String URL;

	public ServiceForRegistration(Context mContext, String uRL) {
		this.mContext = mContext;
		URL = uRL;
	}

	ProgressDialog pd;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setMessage("Send value..");
		pd.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		String response = servicecall();
		Log.v("Response From Server.... ", String.valueOf(response));

		return response;
	}

	// Returns null if the request failed
	private String servicecall() {
		String res = null;
		HttpClient httpClient = new DefaultHttpClient();

		// All form data travels in the URL query; the POST has no body.
		HttpPost httpPost = new HttpPost(URL);
		// BasicResponseHandler returns the body for status codes below 300 and otherwise throws
		// HttpResponseException, a ClientProtocolException, so an error status also ends as null.
		ResponseHandler<String> rh = new BasicResponseHandler();
		try {
			res = httpClient.execute(httpPost, rh);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each call builds its own client, so its connections are shut down here after use.
		httpClient.getConnectionManager().shutdown();

		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
		// Any non-null body counts as success, even an empty one, because the reply's content is
		// not examined.
		if (result != null) {
			((Registration) mContext).saveProfile();
		} else {
			Toast.makeText(mContext, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
		}
	}

}
