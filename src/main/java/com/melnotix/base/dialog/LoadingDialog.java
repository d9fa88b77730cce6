/*
 * Shows a loading dialog inflated into its own window, with a message line that stays hidden
 * unless show(String) is given text.
 */
package com.melnotix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.melnotix.base.R;
import com.melnotix.base.utils.StringUtils2;

public final class LoadingDialog extends Dialog {
	TextView messageView;

	public LoadingDialog(Context context) {
		this(context, R.style.notitleDialog);
	}
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		// inflate with a parent attaches the layout and returns that parent, so view is the decor
		// view; findViewById still finds R.id.msg inside it.
		View view = setView(R.layout.dialog_loading);

		Window window = this.getWindow();
		// With the window focusable, this flag keeps the soft keyboard from attaching to the
		// dialog.
		window.setFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM,LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		messageView = (TextView) view.findViewById(R.id.msg);
		messageView.setVisibility(View.GONE);
	}
	public View setView(int layoutResID) {
		LayoutInflater inflater = getLayoutInflater();
		View mContentView = inflater.inflate(layoutResID, (ViewGroup) getWindow().getDecorView());
		return mContentView;
	}

	public void show(String msg) {
		if (messageView != null) {
			// Each call resets the visibility, so a blank msg hides text left over from an earlier
			// call.
			if (StringUtils2.StringNotNull(msg)) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(msg);
			} else {
				messageView.setVisibility(View.GONE);
			}
		}
		super.show();
	}
}
