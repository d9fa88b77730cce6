/*
 * Shows a post-login screen with two links, each finishing this screen: the underlined one calls
 * goToMainActivity(0), the other opens OpenLivePermissionActivity.
 */
package com.valnonia.userCenter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.melnotix.component.baseui.ValnoNiaActivity;

public class LoginSuccessActivity extends ValnoNiaActivity{
	private TextView otherLoginView;
	private TextView jumpView;


	@Override
	public int getViewId() {
		return R.layout.activity_login_success;
	}

	@Override
	public void afterViews() {

		otherLoginView = (TextView) findViewById(R.id.login_to_other);
		jumpView = (TextView) findViewById(R.id.tv_login_success_jump);
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// anti-aliasing is turned back on in the next line.
		jumpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		jumpView.getPaint().setAntiAlias(true);//抗锯齿

		jumpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToMainActivity(0);
				finish();
			}
		});

		otherLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				startClass(getString(R.string.OpenLivePermissionActivity), null);
				finish();

			}
		});

	}
}
