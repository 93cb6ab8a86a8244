package com.norvavex;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Top Bar INFO : common Activity class for all the Titel bars
 */
public class top_bar extends ActionBarActivity {	
	public Context context_Sub_ActionBarActivity;
	public View layout_title_bar;
	TextView tv_chineese;
	TextView tv_english;

	String recieverID;
	String calledAct;
	Object callerClass=null;
	/**
	 * Takes a button id and the title bar layout; the body has no statements, so calls change
	 * nothing.
	 */
	public  void Title_Bar_Setting(String button_ID,final View layout_title_bar){
		
	
	}

}
