/*
 * Shows the update prompt in two states: a choose state with the message, update button and cancel
 * area, and a start state with a progress bar and a background-download button. initView finds the
 * views once, and initStatus resets to the choose state and attaches the click handlers, which
 * call the listener given to setUpdataListener. The forceUpdate flag hides every way out (the
 * cancel area, the background button and its divider) each time a state is redrawn. updateProgress
 * moves to the start state, and setIntallApkListenr moves back to the choose state with an install
 * action.
 */
package com.valnonia.home.update;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.dialog.BaseDialog;
import com.melnotix.component.widget.GoodProgress;
import com.valnonia.home.R;

public final class UpdateDialog extends BaseDialog {
    private TextView messageView;
    private TextView updateButton;
    private TextView backgroundButton;
    private UpdateDialogListener listener;

    private View chooseView;

    private View startView;
    private TextView progressText;
    private GoodProgress progressBar;

    private RelativeLayout cancelLayout;

    private LinearLayout divider;
    // 是否强制更新
    private boolean forceUpdate;


    public interface UpdateDialogListener {
        /**
         * 立即更新
         */
        public void updatePresent();

        /**
         * 后台更新
         */
        public void updateBackgroud();

        /**
         * 取消更新
         */
        public void cancleupdate();
    }

    public void setUpdataListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public UpdateDialog(BaseView host) {
        super(host);
    }

    public UpdateDialog(BaseView host, int theme) {
        super(host, theme);
    }

    @Override
    public void initView() {
        setView(R.layout.update_version_dialog);
        // The back key and outside taps can't close it, so the only exits are the cancel and
        // background buttons, which both dismiss before notifying the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.tv_update_msg);
        chooseView = findViewById(R.id.view_update_version_dialog_choose);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel_update);
        updateButton = (TextView) findViewById(R.id.tv_update);
        startView = findViewById(R.id.view_update_version_dialog_start);
        progressText = (TextView) findViewById(R.id.tv_update_progress_text);
        progressBar = (GoodProgress) findViewById(R.id.tv_update_progress);
        divider = (LinearLayout) findViewById(R.id.ll_divide);
        backgroundButton = (TextView) findViewById(R.id.tv_update_background);
        // initView attaches no click handlers; initStatus or setIntallApkListenr attach them
        // later.
        chooseView.setVisibility(View.VISIBLE);
        startView.setVisibility(View.GONE);

    }

    /**
     * Undoes what an earlier run left behind: setIntallApkListenr replaced the update button's
     * click and label, and updateProgress switched views. Calling this before reuse restores the
     * choose state, zero progress and the normal handlers.
     */
    public void initStatus() {
        chooseView.setVisibility(View.VISIBLE);
        startView.setVisibility(View.GONE);
        progressBar.setCurrentProgress(0);
        progressText.setText(getCtrl().getContext().getText(R.string.update_progress_text));
        updateButton.setText(getCtrl().getContext().getText(R.string.once_update));
        setListener();
    }

    public void setUpdateInfo(String msg, boolean forceUp) {
        setMessage(msg);
        isForceUpdate(forceUp);
    }

    /**
     * 是否强制更新
     *
     * @param isForce boolean
     */
    public void isForceUpdate(boolean isForce) {
        // The flag is stored because setIntallApkListenr, setUpdateMsg and updateProgress apply it
        // again each time they redraw.
        forceUpdate = isForce;
        if (isForce) {
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String str) {
        // A null or empty message leaves the text already in the view in place.
        if (!TextUtils.isEmpty(str)) {
            messageView.setText(str);
        }
    }

    public void setListener() {
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.cancleupdate();
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即安装更新按钮
                if (listener != null) {
                    // Unlike the other two buttons, this one doesn't dismiss, because
                    // updateProgress then draws the download progress in this same dialog.
                    listener.updatePresent();
                }
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.updateBackgroud();
                }
            }
        });
    }

    public void setIntallApkListenr(View.OnClickListener click) {
        // Rebinds all three handlers first, then overrides only the update button's click with the
        // given action, so cancel and background still reach the listener.
        setListener();
        chooseView.setVisibility(View.VISIBLE);
        startView.setVisibility(View.GONE);
        updateButton.setText("立即安装");
        setMessage(getContext().getString(R.string.update_already_upload));
        updateButton.setOnClickListener(click);

        if (forceUpdate) {
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setUpdateMsg(String msg) {

        // Changes only the update button's label and the cancel visibility; the choose or start
        // view currently shown stays as it is.
        if (forceUpdate) {
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
        }
        updateButton.setText(msg);
    }

    public void updateProgress(int progress) {
        chooseView.setVisibility(View.GONE);
        startView.setVisibility(View.VISIBLE);

        // In a forced update the background button and its divider are hidden, so the progress
        // view offers no way to leave.
        if (forceUpdate) {
            backgroundButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            backgroundButton.setVisibility(View.VISIBLE);
        }
        progressBar.setCurrentProgress(progress);

        // Progress of 100 or more replaces the caption; lower values keep the caption set by
        // initStatus, so 99 still shows the starting text.
        if (progress >= 100) {
            progressText.setText("下载完成，请安装");
        }
    }


    @Override
    public void show() {
        Activity activity = getCtrl().getActivity();
        // Skips showing over a missing or finishing activity, so a response that arrives after the
        // screen closes shows nothing.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void init() {
        super.init();
        Window win = getWindow();
        View decorView = win.getDecorView();
        // Removes the decor padding and sizes the window to its content, centred, so the layout's
        // own size sets the dialog's size.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }
}
