/*
 * Gives service-calling code a connectivity check and a toast it can raise from any thread. Both
 * go through the Context passed to the constructor, which the instance keeps for as long as it
 * lives.
 */
package com.lordenex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * CommonCode INFO : helpers shared by the service calling classes
 */
public class CommonCode {

	private Context context;

	public CommonCode(Context context) {
		this.context = context;
	}

	/**
	 * True when there is an active network that is connected.
	 */
	public boolean checkInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so the null test comes
		// first and that case returns false instead of throwing.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Shows a short toast. Callers also use it from doInBackground, so the toast is always posted
	 * to the main thread.
	 */
	public void showToast(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
