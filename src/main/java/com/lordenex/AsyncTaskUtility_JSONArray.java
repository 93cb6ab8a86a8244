package com.lordenex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavex.R;

import java.util.HashMap;

import org.json.JSONArray;

/**
 *AsyncTaskUtility_JSONArray INFO :This is the one of Service Calling class
 * This will return the response of the service as a 
 * JSONArray with the help of call back
 * 
 */
public class AsyncTaskUtility_JSONArray {

	private HashMap<String, String> map = null;
	private String strURL = "";
	private Context context = null;
	private AsyncTaskJsonArrayInterface asyncTaskInterface;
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
	public AsyncTaskUtility_JSONArray(Context paramContext,
			HashMap<String, String> paramHashMap, String str_URL) {
		this.context = paramContext;
		this.map = paramHashMap;
		this.strURL = str_URL;
		commonCode = new CommonCode(paramContext);
	}

	/**
	 * Starts the service call, or shows a Toast when no internet connection
	 * is available.
	 * 
	 * @param paramAsyncTaskJsonArrayInterface
	 *            : Call back receiving the JSONArray
	 */
	public void getJSONResponse(
			AsyncTaskJsonArrayInterface paramAsyncTaskJsonArrayInterface) {
		this.asyncTaskInterface = paramAsyncTaskJsonArrayInterface;
		// When offline only the toast is shown; no dialog appears and the callback never runs.
		if (commonCode.checkInternet()) {
			new AsyncTaskAction().execute();
		} else {
			Toast.makeText(this.context, "No Internet Connection Available",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The JSON parsing for the given URL is carried out in doInBackground();
	 * onPostExecute() returns the JSONArray for the given Service Url
	 */
	public class AsyncTaskAction extends AsyncTask<String, Void, Void> {
		private JSONArray json = null;

		private ProgressDialog progressBar;
		private Transparent_Progress_Dialog t_Progress_Dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before doInBackground starts and closed in onPostExecute, whatever the result.
			t_Progress_Dialog  = new Transparent_Progress_Dialog(context, R.drawable.loadingbar);
			t_Progress_Dialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			try {
				// If this throws, json stays null and onPostExecute shows the server-issue toast
				// instead of calling back.
				this.json = new JSONParser().getJsonArrayFromWebservice(strURL,
						map);
			} catch (Exception e) {
				e.printStackTrace();
				commonCode.showToast("Error Please try later.");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The null and showing checks let this run even if the dialog was never created or is
			// already closed.
			if (this.t_Progress_Dialog != null)
				if (this.t_Progress_Dialog.isShowing())
					this.t_Progress_Dialog.dismiss();
			
			// Exceptions thrown by the callback itself are caught here and shown as a toast.
			try {
				System.out.println("Print Json for the Url :- " + this.json);

				// A null array, whether from an exception or from the parser, never reaches the
				// callback.
				if (this.json != null) {
					asyncTaskInterface.getJSONArrayFromAsynTask(this.json);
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
