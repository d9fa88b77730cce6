/*
 * Small popup with two actions, mirror image and camera switch, that forwards each tap to a
 * LiveHelpListener. The constructor inflates the layout, sizes the window to its content, makes it
 * focusable and gives it a transparent background.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valnonia.live.R;

public class LiveHelpPopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView,view;
    private LiveHelpListener listener;

    public LiveHelpPopupWindow(Context context) {
        view= LayoutInflater.from(context).inflate(
                R.layout.popup_live_help, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        view.findViewById(R.id.tv_camera_switch).setOnClickListener(this);
        view.findViewById(R.id.tv_mirror_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; taps that arrive while no listener is set are silently dropped.
        switch (v.getId()) {
            case R.id.tv_mirror_image://镜像
                if (listener != null) {
                    listener.mirrorImage();
                }
                break;
            case R.id.tv_camera_switch://前后置切换
                if (listener != null) {
                    listener.onCameraSwitch();
                }
                break;
        }
    }

    /**
     * May be set or replaced at any time after construction; only the latest listener receives
     * taps.
     */
    public void setOnLiveHelpListener(LiveHelpListener listener) {
        this.listener = listener;
    }

    public interface LiveHelpListener {
        void mirrorImage();
        void onCameraSwitch();
    }

}
