/*
 * Non-cancelable sign-in result dialog that shows an award text and a remote icon. It closes only
 * through its close icon or its red-packet button. initView inflates the layout and binds both
 * buttons to onClick, which dismisses first and then tells the optional OnCheckRedPacketListener
 * which button was used. The view fields are filled by assignViews during initView, so that must
 * have run before show writes to them.
 */
package com.valnonia.cms.cms.weight;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.cms.R2;

public class SignInSuccessDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mIvCloseSigninDialog;
    private ImageView mIvSigninIcon;
    private TextView mTvAwardState;
    private TextView mTvGetRedPacket;
    private OnCheckRedPacketListener onCheckRedPacketListener;

    public SignInSuccessDialog(BaseView context) {
        super( context );
    }

    public SignInSuccessDialog(BaseView context, int themeResId) {
        super( context, themeResId );
    }

    protected SignInSuccessDialog(BaseView context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super( context, cancelable, cancelListener );
    }

    private void assignViews() {
        mIvCloseSigninDialog = (ImageView) findViewById( R2.id.iv_close_signin_dialog );
        mIvSigninIcon = (ImageView) findViewById( R2.id.iv_signin_icon );
        mTvAwardState = (TextView) findViewById( R2.id.tv_award_state );
        mTvGetRedPacket = (TextView) findViewById( R2.id.tv_get_red_packet );
    }

    @Override
    public void initView() {
        setView( R2.layout.dialog_signin_success );
        // Neither the back key nor a touch outside closes the dialog, which leaves the two buttons
        // as the only exits.
        setCancelable( false );
        setCanceledOnTouchOutside( false );
        assignViews();
        mIvCloseSigninDialog.setOnClickListener( this );
        mTvGetRedPacket.setOnClickListener( this );
    }

    /**
     * 显示签到信息
     *
     * @param awardState --签到状态
     * @param iconUrl    --图片url
     */
    public void show(String awardState, String iconUrl) {
        super.show();
        // When StringUtils2.StringNotNull rejects the award state, an empty string is shown
        // instead.
        mTvAwardState.setText( !StringUtils2.StringNotNull( awardState ) ? "" : awardState );
        // dialog_quanma_icon is passed as the fallback image for iconUrl.
        GlideImageUtils.displayImage( iconUrl, mIvSigninIcon, R2.drawable.dialog_quanma_icon );
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both branches dismiss before calling back, so the listener runs with the dialog already
        // closed. With a null listener, a tap only closes the dialog.
        if (i == R2.id.iv_close_signin_dialog) {
            dismiss();
            if (null != onCheckRedPacketListener) {
                onCheckRedPacketListener.closeDialog();
            }

        } else if (i == R2.id.tv_get_red_packet) {
            dismiss();
            if (null != onCheckRedPacketListener) {
                onCheckRedPacketListener.goToCheckPacket();
            }
        }
    }

    public interface OnCheckRedPacketListener {
        void closeDialog();

        void goToCheckPacket();
    }

    public void setOnCheckRedPacketListener(OnCheckRedPacketListener onCheckRedPacketListener) {
        this.onCheckRedPacketListener = onCheckRedPacketListener;
    }
}
