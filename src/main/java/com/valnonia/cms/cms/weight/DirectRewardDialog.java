/*
 * Shows a reward result dialog in one of two layouts: a list of won rewards pinned to the top of
 * the window, or a smaller, centered no-reward panel. show() picks the layout, sizes the content
 * area and, for rewards, sets each reward's display type before handing the list to RewardAdapter.
 * Button taps dismiss the dialog and are forwarded to an OnGetRedPacketListener. The adapter calls
 * back into copy and instructions for actions on a single reward. show depends on the views that
 * initView looks up.
 */
package com.valnonia.cms.cms.weight;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.DirectReward;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.cms.R2;
import com.valnonia.cms.cms.adapter.RewardAdapter;

import java.util.ArrayList;

public class DirectRewardDialog extends BaseDialog implements View.OnClickListener,RewardAdapter.RewardListener {

    private ImageView mIvActivityImage;
    private TextView mTvGetAward;
    private ImageView mIvCloseDialog;
    private ListView mLvAward;
    private RelativeLayout mRlContent;
    private ImageView mIvEmptyAward;
    private TextView mTvSeeDetails;
    private TextView mTvDetermine;

    public DirectRewardDialog(BaseView baseView) {
        super(baseView, R2.style.DirectRewardBottomDialog);
    }

    public DirectRewardDialog(BaseView baseView, int theme) {
        super(baseView, theme);
    }

    protected DirectRewardDialog(BaseView baseView, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(baseView, cancelable, cancelListener);
    }

    @Override
    public void initView() {
        setView(R2.layout.dialog_direct_reward);
        // Neither back nor a tap outside closes the dialog, so the three buttons are the only ways
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mIvActivityImage = (ImageView) findViewById(R2.id.iv_activity_image);
        mTvGetAward = (TextView) findViewById(R2.id.tv_get_award);
        mIvCloseDialog = (ImageView) findViewById(R2.id.iv_close_dialog);
        mLvAward = (ListView) findViewById(R2.id.lv_award);
        mRlContent = (RelativeLayout) findViewById(R2.id.rl_content);
        mIvEmptyAward = (ImageView) findViewById(R2.id.iv_empty_award);
        mTvSeeDetails = (TextView)findViewById(R2.id.tv_see_details);
        mTvDetermine = (TextView)findViewById(R2.id.tv_determine);
        mIvCloseDialog.setOnClickListener(this);
        mTvSeeDetails.setOnClickListener(this);
        mTvDetermine.setOnClickListener(this);
    }

    /**
     * hasGet 为 1 且有奖励时展示奖励列表，否则展示未获奖；type 为 0 时显示查看详情
     */
    public void show(ArrayList<DirectReward> directRewards,int hasGet,int type) {
        // The window attributes are read after super.show(). They are changed in either branch and
        // written back with setAttributes at the end, which is what applies the new gravity.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wLayoutParams = window.getAttributes();
        mTvSeeDetails.setVisibility(type == 0 ? View.VISIBLE:View.GONE);
        if (StringUtils2.ListNotNull(directRewards) && hasGet == 1) {
            wLayoutParams.gravity = Gravity.TOP;
            //对数据类型是优惠卷的进行数据加工
            setDataShowType(directRewards);
            mIvEmptyAward.setVisibility(View.GONE);
            mLvAward.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mRlContent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The reward layout's content area is 260dp tall, twice the 130dp of the no-reward
            // layout.
            layoutParams.height = ColorUtils.dip2px(getContext(), 260);
            mRlContent.setLayoutParams(layoutParams);
            mIvActivityImage.setImageResource(R2.drawable.bear_the_palm_bg);
            mTvGetAward.setText("恭喜获得如下奖励");
            ColorUtils.setMargins(getContext(),mTvGetAward,0,0,0,75);
            // The adapter is built when a different list is shown and only notified when the same list is shown again.
            if (signRedAdapter == null || shownRewards != directRewards) {
                shownRewards = directRewards;
                signRedAdapter = new RewardAdapter(directRewards, getContext(),0);
                mLvAward.setAdapter(signRedAdapter);
            } else {
                signRedAdapter.notifyDataSetChanged();
            }
            // The listener is set on every show, so it covers both a newly built adapter and a
            // reused one.
            signRedAdapter.setOnDirectRewardListener(this);
        } else {
            ViewGroup.LayoutParams layoutParams = mRlContent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ColorUtils.dip2px(getContext(), 130);
            mRlContent.setLayoutParams(layoutParams);
            mIvEmptyAward.setVisibility(View.VISIBLE);
            mLvAward.setVisibility(View.GONE);
            mIvActivityImage.setImageResource(R2.drawable.dialog_weihuojiang_title);
            mTvGetAward.setText("很遗憾 未获得任何奖励");
            ColorUtils.setMargins(getContext(),mTvGetAward,0,0,0,72);
            wLayoutParams.gravity = Gravity.CENTER;
        }
        window.setAttributes(wLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // Each button dismisses the dialog first and then notifies. Without a listener, a tap only
        // closes the dialog.
        int id = view.getId();
        if (id == R2.id.iv_close_dialog) {
            dismiss();
            if (onGetRedPacketListener != null) {
                onGetRedPacketListener.closeDialog();
            }
        } else if (id == R2.id.tv_see_details) {
            dismiss();
            if(onGetRedPacketListener != null) {
                onGetRedPacketListener.goToRedPacket();
            }

        } else if (id == R2.id.tv_determine) {
            dismiss();
            if(onGetRedPacketListener != null) {
                onGetRedPacketListener.determine();
            }
        }
    }

    @Override
    public void copy(String code) {
        if(StringUtils2.StringNotNull(code)) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", code));
            getCtrl().toastInfo("复制成功");
        }
    }

    @Override
    public void instructions(String url) {
        if(StringUtils2.StringNotNull(url)) {
            String path = "valnonia://webview?url=" + url;
            getCtrl().startClass(path,null);
        }
    }

    private RewardAdapter signRedAdapter;

    private ArrayList<DirectReward> shownRewards;

    public void setOnGetRedPacketListener(OnGetRedPacketListener onGetRedPacketListener) {
        this.onGetRedPacketListener = onGetRedPacketListener;
    }

    private OnGetRedPacketListener onGetRedPacketListener;

    public interface OnGetRedPacketListener {
        //去拆开红包
        void goToRedPacket();

        /**
         * 确定
         */
        void determine();

        void closeDialog();
    }
    /**
     * 如果是优惠卷的话按优惠卷类型区分展示，不是优惠卷原样展示
     */
    private void setDataShowType(ArrayList<DirectReward> directRewards) {
        for (DirectReward reward: directRewards) {
            int  awardType = reward.getAwardType();
            int  couponType= reward.getCouponType();
            if (awardType != 3) {
                reward.setShowType(awardType);
            }else{
                reward.setShowType(couponType == 1 ? 3 :4);
            }
        }
    }
}
