/*
 * Stores strings under keys in a private SharedPreferences file and commits each write at once;
 * getObjectAsString returns the literal "Empty" when the key has never been set.
 */
package com.lordenex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionData {
	/**
	 * INFO Sets and retrieves an Object as String
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	public SessionData(Context context) {
		pref =context.getSharedPreferences("Hookhunt_HuntingOps", Context.MODE_PRIVATE);
		editor =pref.edit();
	}
	
	public void setObjectAsString(String key , String value)
	{
		Log.d(key, value);
		editor.putString(key, value);
		editor.commit();
	}
	
	
	
	public String getObjectAsString(String key)
	{
		
		return pref.getString(key, "Empty");
	}

}
