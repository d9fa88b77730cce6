/*
 * Base for OkHttp request callbacks that unwrap a ResultData envelope and drive a DialogView.
 * onBefore and onAfter open and close a loading dialog. onResponse routes by status and error code
 * to onSuccess, an EventBus event, a view hook, a redirect dialog or onError. Each of its UI steps
 * first checks isUIUseable. Subclasses supply parseNetworkResponse and onSuccess.
 */
package com.melnotix.base.network.callback;

import android.text.TextUtils;
import android.view.View;

import com.melnotix.base.R;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.holder.TextHolder;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.ui.InterceptionView;
import com.melnotix.base.ui.PageNotFoundView;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.StringUtils2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络请求回调
 */
public abstract class BaseCallback<T> extends Callback<ResultData<T>> {
	private static final String TAG ="CallbackBase";
	/** 返回当前系统TOKEN失效的错误码 **/
	public static final String TOKEN_TIMEOUT = "9009";
	/** 栈认证错误 **/
	public static final String STALL_CERTIFICATION_ERROR = "STALL_CERTIFICATION_ERROR";
	/** 返回页面不存在的错误码 **/
	public static final String PAGER_NO_FOUND = "11001";
	String cancelTag = "";
	boolean isNeedDialog = true;
	String dialogMsg = "";
	boolean isNeedToast = true;

	DialogView ui;

	public BaseCallback(DialogView target) {
		this.ui = target;
		// A fresh random UUID per callback gives each instance its own tag for cancel() to pass to
		// JsonParser.
		cancelTag = UUID.randomUUID().toString();
	}

	/**
	 * 成功回调
	 *
	 * @param response 回执
	 * @param id id
	 */
	public abstract void onSuccess(T response, int id);

	/**
	 * 解析数据之类,可能会有异常
	 *
	 * @param response response
	 * @param id id
	 */
	@Override
	public abstract ResultData<T> parseNetworkResponse(Response response, int id) throws Exception;

	public void onError(String msg, String code) {
		if (!isUIUseable())
			return;

		// Shows msg as an error toast only when a view with a context is attached and isNeedToast
		// is true.
		if (isNeedToast())
			ui.toastError(msg);
	}

	@Override
	public void onError(Call call, Exception e,int id) {
		LogUtils.e(TAG, e!= null ? e.getMessage() : getString(R.string.toast_common_system_net_error), "");
		// Debug builds drop failures whose text contains "closed" or "Canceled" and toast the rest
		// with the generic network message. Other builds send every failure, cancellations
		// included, to onConnectFail.
		if (ScreenUtils.isDebug){
			if (e!=null &&(e.toString().contains("closed")|| e.toString().contains("Canceled"))){
				LogUtils.e(TAG, "onCancel");
				return;
			}
			onError(getString(R.string.toast_common_system_net_error), "");
		}else {
			LogUtils.e(TAG, "onConnectFail");
			onConnectFail();
		}
	}

	public void onConnectFail() {
		onError(getString(R.string.toast_common_system_net_error), "");
	}

	@Override
	public void onResponse(ResultData<T> response, int id) {
		try {
			// Branches are tried in order, and only status "1" counts as success. For status "0"
			// with STALL_CERTIFICATION_ERROR but a view that is not an InterceptionView, the
			// checks fall through to the link-url branch and then to onError.
			if (response != null) {
				// 请求成功 则专递
				if (TextUtils.equals(response.getStatus(), "1")) {
					onSuccess(response.getData(), id);
				}
				// Session失效
				else if (TextUtils.equals(response.getStatus(), "0") && TextUtils.equals(BaseCallback.TOKEN_TIMEOUT, response.getErrorCode())) {
					// Token expiry is broadcast as a TextHolder on the default EventBus with no
					// toast, even when no view is attached.
					EventBus.getDefault().post(new TextHolder(response.getErrorMsg()));
				}
				// 栈认证错误
				else if(TextUtils.equals(response.getStatus(), "0") && TextUtils.equals(BaseCallback.STALL_CERTIFICATION_ERROR, response.getErrorCode())
						&& null != ui && ui instanceof InterceptionView){
					((InterceptionView)ui).Interception(response.getErrorCode(), response.getErrorMsg());
				}
				// 页面不存在
				else if(TextUtils.equals(response.getStatus(), "0") && TextUtils.equals(BaseCallback.PAGER_NO_FOUND, response.getErrorCode())
						&& null != ui && ui instanceof PageNotFoundView){
					((PageNotFoundView)ui).pageNoFound(response.getErrorCode(), response.getErrorMsg());
				}
				// 走错误(跳转)链接
				else if(TextUtils.equals(response.getStatus(), "0") && StringUtils2.StringNotNull(response.getLinkUrl())
						&& null != ui && ui instanceof BaseView){
					// 手动点击关闭当前页面
					final String linkUrl = response.getLinkUrl();
					ui.showCommonDialog("", response.getErrorMsg(), "", "确定", null, new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							((BaseView)ui).startClass(linkUrl, null);
							// On click the link is opened first, then the dialog is closed, then
							// the hosting activity is finished.
							ui.closeCommonDialog();
							((BaseView)ui).getActivity().finish();
						}
					});
				}
				// 走错误
				else{
					onError(response.getErrorMsg(), response.getErrorCode());
				}
			} else {
				// A null envelope is handled as a transport failure with no exception, which in
				// debug builds ends in the generic network-error toast.
				onError(null, null, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions thrown by onSuccess or by the branches above also land here and go down
			// the transport-failure path with the system-busy text.
			onError(null, new Exception(getString(R.string.toast_common_system_busy)), -1);
		}
	}

	@Override
	public void onBefore(Request request, int id) {
		super.onBefore(request, id);
		if (!isUIUseable())
			return;
		// onAfter checks the same two conditions before closing the dialog, so the loading dialog
		// opens and closes in pairs.
		if (isNeedDialog())
			ui.showDialog(getDialogMsg(), true);

	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		if (!isUIUseable())
			return;
		if (isNeedDialog())
			ui.closeDialog();
	}

	public boolean isUIUseable() {
		// Needs both the view and its context; when this fails, getString returns "", so error
		// texts come out empty.
		return (ui != null && ui.getContext() != null);
	}

	String getString(int id) {
		return isUIUseable() && ui.getContext() != null ?
				ui.getContext().getString(id) : "";
	}

	public boolean isAllowNullParams(){
		return false;
	}


	public boolean isNeedDialog() {
		return isNeedDialog;
	}

	public BaseCallback<T> setNeedDialog(boolean isNeedDialog) {
		this.isNeedDialog = isNeedDialog;
		return this;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public BaseCallback<T> setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
		return this;
	}

	public boolean isNeedToast() {
		return isNeedToast;
	}
        
	public BaseCallback<T> setNeedToast(boolean isNeedToast) {
		this.isNeedToast = isNeedToast;
		return this;
	}

	public String getCancelTag() {
		return cancelTag;
	}

	public void cancel(){
		LogUtils.e(TAG, getCancelTag());
		JsonParser.cancel(getCancelTag());
	}
}
