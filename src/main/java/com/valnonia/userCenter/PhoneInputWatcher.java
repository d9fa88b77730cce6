/*
 * Revalidates the input after every edit and hides the error hint, so a hint shown after a failed
 * click disappears once the user changes the text.
 */
package com.valnonia.userCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneInputWatcher implements TextWatcher {

    private final InputPhoneActivty activity;

    PhoneInputWatcher(InputPhoneActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // verifyInput receives the full current text, not only the changed part.
        activity.verifyInput(s.toString());
        activity.tipView.setText("");
        activity.tipView.setVisibility(View.INVISIBLE);
    }
}
