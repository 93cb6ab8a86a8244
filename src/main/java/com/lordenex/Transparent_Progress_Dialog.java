/*
 * A non-cancelable dialog with no title and a transparent window, whose only content is an
 * ImageView of the drawable resource passed in; the caller shows and dismisses it around a call.
 */
package com.lordenex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * Transparent_Progress_Dialog INFO : a dialog with a transparent background that shows only the
 * given drawable while a service call runs
 */
public class Transparent_Progress_Dialog extends Dialog {

	public Transparent_Progress_Dialog(Context context, int drawableResId) {
		super(context);
		// Window features must be requested before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The back key cannot close it, so only dismiss() removes it.
		setCancelable(false);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(drawableResId);
		setContentView(imageView);
	}
}
