/*
 * Builds title-bar buttons for a live room and runs the actions they lead to: share opens the
 * poster screen, more offers editing plus cancel or delete, and delete asks for confirmation at
 * once. Cancelling and deleting both pass through deleteDialog, whose confirm button sends the
 * matching LiveApi request. The caller's ResultCallback is told only when the server reports
 * success. Requests use the BaseView given to the constructor, while some methods take a page
 * argument of their own for dialogs and navigation.
 */
package com.valnonia.live.control;

import android.os.Bundle;
import android.view.View;

import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.livestream.ResultCallback;

import java.util.Arrays;
import java.util.HashMap;

public final class LiveActionHelper
{
    BaseView page;
    /**
     * Created on the first deleteDialog call with the page passed then, and reused by every later
     * call even if a different page is passed.
     */
    CommonDialog dialog;

    public LiveActionHelper(BaseView page)
    {
        this.page = page;
    }

    /**
     * 创建分享的按钮
     */
    public final ValnoNiaTitleButton createShareButton(final LiveDetailsBean liveBean)
    {
        return new ValnoNiaTitleButton(R.mipmap.share_button, null, new OnNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                // A null bean makes the button do nothing instead of opening the share screen
                // without data.
                if (liveBean == null)
                {
                    return;
                }
                //<editor-fold desc="跳转PosterShareActivity">

                Bundle bundle = new Bundle();
                bundle.putParcelable("liveDetails", liveBean);
                // The destination is named by the R.string.PosterShareActivity resource; the bean
                // is passed as a Parcelable under the key liveDetails.
                page.startClass(page.getContext().getString(R.string.PosterShareActivity), null, true, bundle);

                //</editor-fold>
            }
        });
    }

    /**
     * 创建更多按钮
     */
    public final ValnoNiaTitleButton createMoreButton(final BaseView page, final LiveDetailsBean bean, final ResultCallback<Void> callback)
    {
        return new ValnoNiaTitleButton(R.mipmap.live_detail_next, null, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (bean == null)
                {
                    return;
                }
                if (bean != null)
                {
                    int status = bean.getLiveStatus();
                    // Status 1 offers cancelling as the second entry and every other status offers
                    // deleting; handleActionSelected checks the same status to pick the matching
                    // dialog.
                    String[] array = status == 1 ? new String[]{"修改直播计划", "取消直播间"} : new String[]{"修改直播计划", "删除直播间"};
                    // The sheet takes its context from the helper's own page, while the page
                    // parameter is handed on to the chosen action.
                    new ListBottomSheetDialog.Builder<>(LiveActionHelper.this.page.getContext(), Arrays.asList(array))
                            .setCanceledOnTouchOutside(true).setOnItemClickListener((bottomSheetDialog, view, o, i) ->
                            handleActionSelected(page, bean, status, callback, bottomSheetDialog, view, o, i)).build().show();
                }
            }
        });
    }

    /**
     * 创建删除按钮
     */
    public final ValnoNiaTitleButton createDeleteButton(final BaseView page, final LiveDetailsBean bean, final ResultCallback<Void> callback)
    {
        return new ValnoNiaTitleButton(R.mipmap.delete, null, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (bean == null)
                {
                    return;
                }
                // This button always asks for deletion (type 1), whatever the live status.
                deleteDialog(1, page, bean.getLiveId(), callback);
            }
        });
    }

    private void handleActionSelected(BaseView page, LiveDetailsBean bean, int status, ResultCallback callback, ListBottomSheetDialog bottomSheetDialog, View view, Object o, int i)
    {
        // Position 0 is always the edit entry, which opens the live form screen with the liveId in
        // a map.
        if (i == 0)
        {
            final HashMap<String, String> map = new HashMap<>();
            map.put("liveId", bean.getLiveId());
            page.startClass(page.getContext().getString(R.string.LiveInfoFormActivity), map);
        }
        else
        {
            // Any other position maps back through status: status 1 asks to cancel, any other
            // status asks to delete, matching the labels built in createMoreButton.
            if (status == 1)
            {
                deleteDialog(0, page, bean.getLiveId(), callback);
            }
            else
            {
                deleteDialog(1, page, bean.getLiveId(), callback);
            }
        }
        // The sheet is closed after either choice; a confirmation dialog shown by the choice is
        // separate and stays up.
        bottomSheetDialog.dismiss();
    }

    /**
     * 显示正在直播的弹窗
     */
    public final void showLivingDialog(BaseView page)
    {
        // No click listener is passed, so the dialog only informs the user.
        new CommonDialog(page).show(null, "该直播间正在直播中，无法进入", "", "确定");
    }

    /**
     * 0取消 1删除
     */
    public final void deleteDialog(int type, BaseView page, final String liveId, final ResultCallback<Void> callback)
    {
        if (dialog == null)
        {
            dialog = new CommonDialog(page);
        }
        if (type == 0)
        {
            dialog.show("", "是否取消当前直播？", "取消", "确定", null, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The request is sent and the dialog closed at once, before the server
                    // answers; the result arrives later through the request callback.
                    cancelLive(liveId, callback);
                    dialog.dismiss();
                }
            });
        }
        else
        {
            dialog.show("是否删除当前直播？", "直播删除后无法查看回放", "取消", "确定", null, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    deleteRequest(liveId, callback);
                    dialog.dismiss();
                }
            });
        }
    }

    public final void cancelLive(String liveId, final ResultCallback<Void> callback)
    {
        // Only onSuccess is overridden, so failures get ModelCallback's default handling with its
        // toast flag turned on below.
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page)
        {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code)
            {
                page.toastSuccess("删除成功");
                // A null callback is allowed; success is then shown only by the toast.
                if (callback != null)
                {
                    callback.success(null);
                }
            }
        };
        modelCallback.setNeedDialog(true);
        modelCallback.setNeedToast(true);
        new LiveApi(modelCallback).cancelLive(liveId, SettingsPreferences.getToken(page.getContext()));
    }

    /**
     * Same flow as cancelLive but calls liveDelete; the token is read from SettingsPreferences
     * again for each request.
     */
    public final void deleteRequest(String liveId, final ResultCallback<Void> callback)
    {
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page)
        {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code)
            {
                page.toastSuccess("删除成功");
                if (callback != null)
                {
                    callback.success(null);
                }
            }
        };
        modelCallback.setNeedDialog(true);
        modelCallback.setNeedToast(true);
        new LiveApi(modelCallback).liveDelete(liveId, SettingsPreferences.getToken(page.getContext()));
    }

}
