package com.lordenex;

import org.json.JSONArray;

/**
 * AsyncTaskJsonArrayInterface INFO : Service Call Back Interface 
 * This will only return the JSONArray 
 */
public abstract class AsyncTaskJsonArrayInterface {
	/**
	 * Called from onPostExecute on the UI thread, and only with a non-null array.
	 */
	public abstract void getJSONArrayFromAsynTask(JSONArray json);
}
