package com.Drasalio.modelsdelhi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServiceForRegistration extends AsyncTask<Void, Void, Void> {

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
	protected Void doInBackground(Void... params) {
		String response = servicecall();
		Log.v("Response From Server.... ", String.valueOf(response));

		return null;
	}

	// Returns null if the request failed
	private String servicecall() {
		String res = null;
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(URL);
		ResponseHandler<String> rh = new BasicResponseHandler();
		try {
			res = httpClient.execute(httpPost, rh);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return res;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pd.dismiss();
	}

}
