/*
 * Bottom-styled dialog that inflates a prize image layout and closes when its close icon is
 * tapped. The click handler is attached in show, so it relies on initView having found the views.
 */
package com.valnonia.live.dialog;

import android.view.View;
import android.widget.ImageView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;

public final class PrizeImagePopup extends BaseDialog {

    private ImageView closeButton, styleImage;

    public PrizeImagePopup(BaseView baseView) {
        super(baseView, R.style.BottomDialog);
    }

    @Override
    public void initView() {
        setView(R.layout.dialog_prize_image);
        closeButton = (ImageView) findViewById(R.id.iv_prize_close);
        styleImage = (ImageView) findViewById(R.id.iv_prize_style);

    }

    @Override
    public void show() {
        super.show();
        // Set again on every show; tapping the close icon dismisses the dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
