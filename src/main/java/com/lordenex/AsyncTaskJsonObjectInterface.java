package com.lordenex;

import org.json.JSONObject;

/**
 * AsyncTaskJsonObjectInterface INFO : Service Call Back Interface 
 * This will only return the JSONObject 
 */
public abstract class AsyncTaskJsonObjectInterface {
	/**
	 * Called from onPostExecute on the UI thread, and only with a non-null object.
	 */
	public abstract void getJSONObjectFromAsynTask(JSONObject json);
}
