package com.lordenex;

import android.content.Context;
import android.os.AsyncTask;

import com.norvavex.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * AsyncTaskUtility INFO :This is the one of Service Calling class
 * This will return the response of the service as a 
 * JSONObject with the help of call back
 * 
 */
public class AsyncTaskUtility {

	private HashMap<String, String> map = null;
	private String strURL = "";
	private Context context = null;
	private AsyncTaskJsonObjectInterface asyncTaskInterface;
	private CommonCode commonCode;

	/**
	 * 
	 * @param paramContext
	 *            : Current Context
	 * @param paramHashMap
	 *            : Input Parameters
	 * @param str_URL
	 *             : Service Url
	 */
	public AsyncTaskUtility(Context paramContext,
			HashMap<String, String> paramHashMap, String str_URL) {
		this.context = paramContext;
		this.map = paramHashMap;
		this.strURL = str_URL;
		commonCode = new CommonCode(paramContext);
	}

	/**
	 * Starts the service call when an internet connection is available.
	 * 
	 * @param paramAsyncTaskInterface
	 *            : Call back receiving the JSONObject
	 */
	public void getJSONResponse(AsyncTaskJsonObjectInterface paramAsyncTaskInterface) {
		this.asyncTaskInterface = paramAsyncTaskInterface;
		// When offline no task starts, no dialog shows and the callback is never called.
		if (commonCode.checkInternet()) {
			new AsyncTaskAction().execute();
		} 
	}

	/**
	 * The JSON parsing for the given URL is carried out in doInBackground();
	 * onPostExecute() returns the JSONObject for the given Service Url
	 */
	public class AsyncTaskAction extends AsyncTask<String, Void, Void> {
		private JSONObject json = null;
		private Transparent_Progress_Dialog t_Progress_Dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Created on the UI thread before doInBackground runs; onPostExecute dismisses it
			// without a null check, so it must exist by then.
			t_Progress_Dialog  = new Transparent_Progress_Dialog(context, R.drawable.loadingbar);
			t_Progress_Dialog.show();
			
		}

		@Override
		protected Void doInBackground(String... args) {
			try {
				// On any exception json stays null, which onPostExecute reports with a toast
				// instead of calling back.
				this.json = new JSONParser().getJsonObjectFromWebservice(
						strURL, map);
			} catch (Exception e) {
				e.printStackTrace();
				commonCode.showToast("Error Please try later.");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			t_Progress_Dialog.dismiss();

			// Exceptions thrown by the callback itself are also caught here and shown as a toast.
			try {
				System.out.println("Print Json for the Url :- " + this.json);

				// A null result, whether from an exception or from the parser, never reaches the
				// callback.
				if (this.json != null) {
					asyncTaskInterface.getJSONObjectFromAsynTask(this.json);
				} else {
					commonCode.showToast("Server issue please try again later");
				}

			} catch (Exception e) {
				e.printStackTrace();
				commonCode.showToast("Error Please try later.");
			}
		}
	}
}
