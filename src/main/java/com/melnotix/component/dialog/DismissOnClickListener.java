/*
 * Closes the builder's dialog on click through its package-private field; show() uses this for the
 * default button.
 */
package com.melnotix.component.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击关闭dialog
 * 
 */
final class DismissOnClickListener implements OnClickListener {
	final AlertDialogBuilder builder;

	DismissOnClickListener(AlertDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.dialog.dismiss();
	}
}
