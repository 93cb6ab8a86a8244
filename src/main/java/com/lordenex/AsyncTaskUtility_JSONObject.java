package com.lordenex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.norvavex.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * AsyncTaskUtility_JSONObject INFO :This is the one of Service Calling class
 * This will return the response of the service as a 
 * JSONObject with the help of call back
 * @ pre-execute called before the @doInBackground and 
 * 			shows the Progress Bar
 */
public class AsyncTaskUtility_JSONObject {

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
	public AsyncTaskUtility_JSONObject(Context paramContext,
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
	 * @param paramAsyncTaskJsonObjectInterface
	 *            : Call back receiving the JSONObject
	 */
	public void getJSONResponse(
			AsyncTaskJsonObjectInterface paramAsyncTaskJsonObjectInterface) {
		this.asyncTaskInterface = paramAsyncTaskJsonObjectInterface;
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
	 * onPostExecute() returns the JSONObject for the given Service Url
	 */
	public class AsyncTaskAction extends AsyncTask<String, Void, Void> {
		private JSONObject json = null;

		private ProgressDialog progressBar;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Wrapping the context in AppBaseTheme styles the dialog with that theme, whatever
			// theme the caller's context has.
			progressBar = new ProgressDialog(new ContextThemeWrapper(context, R.style.AppBaseTheme));
			// Not cancelable, so back presses and outside touches cannot close it; only
			// onPostExecute dismisses it.
			progressBar.setCancelable(false);
			progressBar.setMessage("Cargando...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			try {
				// If this throws, json stays null and onPostExecute shows the server-issue toast
				// instead of calling back.
				this.json = new JSONParser().getJsonObjectFromWebservice(strURL,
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
			
			// The null and showing checks let this run even if the dialog is already gone.
			if (this.progressBar != null)
				if (this.progressBar.isShowing())
					this.progressBar.dismiss();

			// Exceptions thrown by the callback itself are caught here and shown as a toast.
			try {
				System.out.println("Print Json for the Url :- " + this.json);

				// A null object, whether from an exception or from the parser, never reaches the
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
