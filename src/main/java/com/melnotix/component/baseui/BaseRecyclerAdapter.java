/*
 * Shows the rows of a typed list, or a single status row when the list is empty: loading, empty
 * result, network error, or a blank placeholder, chosen by showType. Subclasses supply the content
 * layout, holder creation and binding. onCreateViewHolder and onBindViewHolder check list size
 * first and only then showType, and getItemViewType keeps status rows apart from content rows.
 * List edits come in two kinds: plain ones that only change the list, and AndNotify ones that
 * report positions shifted by headViewCount. The class also implements BaseView by forwarding
 * navigation, dialog, toast and host calls to the context registered at construction.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

import java.util.ArrayList;
import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

/**
 * D is the element type of list; the adapter is declared raw, so holders arrive as plain
 * RecyclerView.ViewHolder and the bind methods cast them.
 */
public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter implements BaseView {
    /**
     * These status kinds take effect only while the list is empty; SHOW_TYPE_LIST with an empty
     * list selects the empty-result row.
     */
    public static final int SHOW_TYPE_LOADING = 1;
    public static final int SHOW_TYPE_LIST = 2;
    public static final int SHOW_TYPE_NET_ERROR = 3;
    public static final int SHOW_TYPE_NO_NONE = 4;

    protected ArrayList<D> list = new ArrayList<>();
    /**
     * When false, an empty list produces zero rows instead of one status row.
     */
    protected boolean showStatusView = true;
    protected int showType = SHOW_TYPE_LOADING;
    protected int emptyImageResource = R.mipmap.live_empty;
    protected String emptyText = "没有任何内容";
    /**
     * ARGB color passed to setTextColor on the empty row's action button.
     */
    protected int emptyButtonTextColor = 0xff333333;
    protected String emptyButtonText = "";
    /**
     * Passed to setBackgroundResource, so it is read as a resource id; -1 keeps the layout's
     * background, and the default 0xffffffff is -1 as an int, so by default nothing is set.
     */
    protected int emptyButtonBackground = 0xffffffff;
    protected int netErrorImageResource = R.drawable.no_network;
    protected String netErrorText = "当前网络状况较差\n请检查您的网络设置或重试";
    protected String netErrorButton = "重新加载";

    private OnClickListener reloadClick;
    private OnClickListener emptyClick;
    public Context context;
    protected LayoutInflater inflater;
    protected OnRecycleViewItemClick<D> onRecycleItemClick;
    /**
     * Starts at 1 and the constructor argument is added to it, so passing 0 gives 1; only the
     * AndNotify methods add it to adapter positions.
     */
    protected int headViewCount = 1;

    /**
     * The registered context, cast to BaseView, that the BaseView methods below forward to.
     */
    BaseView activityIntentInterface;

    public void setShowStatusView(boolean showStatusView) {
        this.showStatusView = showStatusView;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getHeadViewCount() {
        return headViewCount;
    }

    /**
     * Keeps the caller's list object itself and notifies nothing. The list must not be null, since
     * most methods call list.size() without a check.
     */
    public void setList(ArrayList<D> list) {
        this.list = list;
    }

    /**
     * 内容部分
     */
    public abstract int getAdapterViewId(int position);

    /**
     * 绑定业务视图
     */
    public abstract void bindAdapterView(RecyclerView.ViewHolder holder, D entity, int position);

    /**
     * 创建内容View
     *
     * @param viewType 由getItemViewType返回
     */
    public abstract RecyclerView.ViewHolder createViewHolder(View rootView, int viewType);

    /**
     * The status layouts are overridable, but a replacement layout must keep the view ids that the
     * matching holder looks up.
     */
    protected int getEmptyViewId() {
        return R.layout.xrecycle_view_empty_view;
    }

    protected int gerLoadingViewId() {
        return R.layout.xrecycle_loading_view;
    }

    protected int getNetErrorViewId() {
        return R.layout.xrecycle_net_error_view;
    }


    /**
     * Delegates with headViewCount 0, which gives a final count of 1, no item click listener and
     * no reload listener.
     */
    public BaseRecyclerAdapter(Context context) {
        this(context, 0, null);
    }

    public BaseRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick) {
        this(context, headViewCount, onRecycleItemClick, null);
    }

    /**
     * The inflater is only created for a non-null context, and onCreateViewHolder needs it.
     */
    public BaseRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick, OnClickListener reloadClick) {
        this.reloadClick = reloadClick;
        this.context = context;
        if (context != null) {
            // register casts the context to BaseView, so a context that does not implement it
            // throws ClassCastException here.
            register(context);
            this.inflater = LayoutInflater.from(context);

        }
        this.list = new ArrayList<>();
        this.onRecycleItemClick = onRecycleItemClick;
        this.headViewCount += headViewCount;
    }

    /**
     * Same as the four-argument constructor plus emptyClick, the listener for the empty row's
     * action button; the other constructors leave it null.
     */
    public BaseRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick, OnClickListener reloadClick, OnClickListener emptyClick) {
        this.reloadClick = reloadClick;
        this.emptyClick = emptyClick;
        this.context = context;
        if (context != null) {
            register(context);
            this.inflater = LayoutInflater.from(context);

        }
        this.list = new ArrayList<>();
        this.onRecycleItemClick = onRecycleItemClick;
        this.headViewCount += headViewCount;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Content rows are chosen by list size, not by viewType; the viewType (0 unless a subclass
        // overrides getItemViewType) is what getAdapterViewId receives.
        if (list.size() > 0) {
            View rootView = inflater.inflate(getAdapterViewId(viewType), viewGroup, false);
            return createViewHolder(rootView, viewType);
        } else if (showType == SHOW_TYPE_LIST) {
            View emptyView = inflater.inflate(getEmptyViewId(), viewGroup, false);
            return createEmptyViewHolder(emptyView);
        } else if (showType == SHOW_TYPE_LOADING) {
            View emptyView = inflater.inflate(gerLoadingViewId(), viewGroup, false);
            return createLoadingViewHolder(emptyView);
        } else if (showType == SHOW_TYPE_NET_ERROR) {
            View emptyView = inflater.inflate(getNetErrorViewId(), viewGroup, false);
            return createNetErrorView(emptyView);
        } else if (showType == SHOW_TYPE_NO_NONE) {
            // The placeholder row is a bare View built from getContext, with no layout inflated.
            return createNoNoneView();
        }
        // A showType outside 1 to 4 with an empty list returns null here.
        return null;
    }


    /**
     * 绑定视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as the list index, with no headViewCount offset.
        if (list.size() > 0) {
            final D entity = list.get(position);
            if (onRecycleItemClick != null) {
                holder.itemView.setClickable(true);
                // The listener captures entity and position at bind time, so a row that moves
                // without being rebound reports its old position; the insert-at methods therefore
                // also notify the shifted rows as changed.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecycleItemClick.onRecycleItemClick(entity, position);
                    }
                });
            }
            bindAdapterView(holder, entity, position);
        } else if (showType == SHOW_TYPE_LIST) {
            bindEmptyView(holder);
        } else if (showType == SHOW_TYPE_LOADING) {
            bindLoadingView(holder);
        } else if (showType == SHOW_TYPE_NET_ERROR) {
            bindErrorView(holder);
        } else if (showType == SHOW_TYPE_NO_NONE) {
            bindNoNoneView(holder);
        }
    }


    public int getEmptyImageResource() {
        return emptyImageResource;
    }

    public void setEmptyImageResource(int emptyImageResource) {
        this.emptyImageResource = emptyImageResource;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public int getShowType() {
        return showType;
    }

    public int getNetErrorImageResource() {
        return netErrorImageResource;
    }

    public void setNetErrorImageResource(int netErrorImageResource) {
        this.netErrorImageResource = netErrorImageResource;
    }

    public String getNetErrorText() {
        return netErrorText;
    }

    public void setNetErrorText(String netErrorText) {
        this.netErrorText = netErrorText;
    }

    public String getNetErrorButton() {
        return netErrorButton;
    }

    public void setNetErrorButton(String netErrorButton) {
        this.netErrorButton = netErrorButton;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;

    }

    public void setEmptyButtonTextColor(int emptyButtonTextColor) {
        this.emptyButtonTextColor = emptyButtonTextColor;
    }

    public void setEmptyButtonText(String emptyButtonText) {
        this.emptyButtonText = emptyButtonText;
    }

    public void setEmptyButtonBackground(int emptyButtonBackground) {
        this.emptyButtonBackground = emptyButtonBackground;

    }

    protected void bindEmptyView(RecyclerView.ViewHolder holder) {
        EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
        viewHolder.imageView.setImageResource(emptyImageResource);
        viewHolder.messageView.setText(emptyText);
        // Empty or null button text hides the button; otherwise it gets emptyClick, the text, the
        // text color and the background.
        if (TextUtils.isEmpty(emptyButtonText)) {
            viewHolder.actionButton.setVisibility(View.GONE);
        } else {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setOnClickListener(emptyClick);
            viewHolder.actionButton.setText(emptyButtonText);
            viewHolder.actionButton.setTextColor(emptyButtonTextColor);
            // Example: with the default 0xffffffff the value equals -1, so the layout's own
            // background stays.
            if (emptyButtonBackground != -1) {
                viewHolder.actionButton.setBackgroundResource(emptyButtonBackground);
            }
        }
    }

    /**
     * The loading row binds nothing by default; subclasses may override this.
     */
    protected void bindLoadingView(RecyclerView.ViewHolder holder) {

    }

    protected void bindErrorView(RecyclerView.ViewHolder holder) {
        ErrorViewHolder viewHolder = (ErrorViewHolder) holder;
        viewHolder.imageView.setImageResource(netErrorImageResource);
        viewHolder.messageView.setText(netErrorText);
        viewHolder.reloadButton.setText(netErrorButton);
        // reloadClick is fixed at construction, so every error holder takes the same branch:
        // listener attached, or button hidden.
        if (reloadClick != null) {
            viewHolder.reloadButton.setClickable(true);
            viewHolder.reloadButton.setOnClickListener(reloadClick);
        } else {
            viewHolder.reloadButton.setVisibility(View.GONE);
        }
    }

    protected void bindNoNoneView(RecyclerView.ViewHolder holder) {

    }


    /**
     * The create methods can be overridden to return custom holders, but the matching bind method
     * still casts to the built-in holder type unless it is overridden too.
     */
    protected RecyclerView.ViewHolder createEmptyViewHolder(View emptyView) {
        return new EmptyViewHolder(emptyView);
    }

    protected RecyclerView.ViewHolder createLoadingViewHolder(View emptyView) {
        return new LoadingViewHolder(emptyView);
    }

    protected RecyclerView.ViewHolder createNetErrorView(View emptyView) {
        return new ErrorViewHolder(emptyView);
    }

    protected RecyclerView.ViewHolder createNoNoneView() {
        return new NoneViewHolder(new View(getContext()));
    }


    public int getListSize() {
        return list.size();
    }


    @Override
    public int getItemCount() {
        // Example: with the status view on and an empty list this gives 1 row; a list of 5 gives 5
        // whatever showType is; with the status view off and an empty list it gives 0.
        if (showStatusView && (list == null || list.size() == 0)) {
            return 1;
        }
        return getContentViewSize();
    }

    /**
     * Overridable row count for the non-status case; it defaults to one row per list entry.
     */
    protected int getContentViewSize() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Status rows get their own type per showType so holders of another kind are not reused.
        if (list.size() > 0) {
            return super.getItemViewType(position);
        }
        // Example: loading gives -1, network error -3 and placeholder -4, while content rows keep
        // the default type 0.
        return -showType;
    }

    /**
     * Returns the live list, so changes made through it bypass notification.
     */
    public ArrayList<D> getList() {
        return list;
    }


    /**
     * 增加一项数据
     */
    public void add(D t) {
        // The plain mutators change only the list; the caller must notify the adapter itself
        // before the next layout.
        list.add(t);
    }

    /**
     * 在指定索引处增加一项数据
     */
    public void addItem(D d, int position) {
        list.add(position, d);
    }

    /**
     * 增加多项数据
     */
    public void addAll(ArrayList<D> lt) {
        list.addAll(lt);
    }

    /**
     * 根据索引插入数据
     */
    public void addListAt(ArrayList<D> lt, int position) {
        list.addAll(position, lt);
    }

    /**
     * 移除数据的一项
     */
    public void remove(D bean) {
        // ArrayList removes the first equal element, and nothing happens if there is none.
        list.remove(bean);

    }

    /**
     * 移除指定下标的数据
     */
    public void removeAt(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        list.remove(index);
    }

    /**
     * 移除所有数据
     */
    public void removeAll() {
        list.clear();
    }

    /**
     * 添加一条数据并更新视图
     */
    public void addAndNotify(D d) {
        // Example: with 3 items and headViewCount 1, the new item is reported as inserted at
        // position 4.
        int s = list.size();
        list.add(d);
        notifyItemRangeInserted(s + headViewCount, 1);
    }

    public void addItemAndNotifyAt(D d, int position) {
        list.add(position, d);
        // Example: 5 items, headViewCount 1, insert at 2: the list becomes 6 long and an insertion
        // is reported at 3.
        notifyItemInserted(headViewCount + position);
        // Continuing the example, rows from 4 on (count 6 - 2 - 1 = 3) are marked changed so their
        // captured positions are rebound.
        notifyItemRangeChanged(headViewCount + position + 1, list.size() - position - 1);
    }

    /**
     * 添加多条数据并更新视图
     */
    public void addAllAndNotify(ArrayList<D> lt) {
        int s = list.size();
        list.addAll(lt);
        int size = lt.size();
        // An empty lt reports a zero-length insertion.
        notifyItemRangeInserted(s + headViewCount, size);
    }

    public void addListAndNotifyAt(ArrayList<D> lt, int position) {

        list.addAll(position, lt);

        int size = lt.size();
        // Example: 4 items, headViewCount 1, two added at 1: insertion at 2 for 2 rows, then rows
        // from 4 on (count 6 - 1 - 2 = 3) marked changed.
        notifyItemRangeInserted(headViewCount + position, size);
        notifyItemRangeChanged(headViewCount + position + size, list.size() - position - size);

    }

    /**
     * The empty layout must contain empty_text, empty_image and empty_button, since bindEmptyView
     * uses all three without null checks.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        protected TextView messageView;
        protected ImageView imageView;
        TextView actionButton;

        public EmptyViewHolder(View emptyView) {
            super(emptyView);
            this.messageView = emptyView.findViewById(R.id.empty_text);
            this.imageView = emptyView.findViewById(R.id.empty_image);
            this.actionButton = emptyView.findViewById(R.id.empty_button);
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View emptyView) {
            super(emptyView);

        }
    }

    /**
     * The error layout must contain error_message_info, error_image and button_reload, which
     * bindErrorView uses without null checks.
     */
    public final class ErrorViewHolder extends RecyclerView.ViewHolder {

        protected TextView messageView;
        protected ImageView imageView;
        protected TextView reloadButton;

        public ErrorViewHolder(View emptyView) {
            super(emptyView);
            this.messageView = emptyView.findViewById(R.id.error_message_info);
            this.imageView = emptyView.findViewById(R.id.error_image);
            this.reloadButton = emptyView.findViewById(R.id.button_reload);
        }
    }

    /**
     * Holds the bare placeholder View; nothing is bound to it by default.
     */
    public final class NoneViewHolder extends RecyclerView.ViewHolder {

        public NoneViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Public, so the forwarding target can be replaced after construction.
     */
    public void register(Context context) {
        this.activityIntentInterface = (BaseView) context;
    }

    /**
     * Most BaseView methods below forward to this value when it is non-null, and otherwise do
     * nothing or return null, an empty string or false.
     */
    public BaseView getCtrl() {
        return activityIntentInterface;
    }

    @Override
    public FragmentActivity getActivity() {
        return getCtrl() != null ? getCtrl().getActivity() : null;
    }

    @Override
    public void beforeOnCreate() {
        if (getCtrl() != null) {
            getCtrl().beforeOnCreate();
        }
    }

    @Override
    public void goToDefActivity() {
        if (getCtrl() != null) {
            getCtrl().goToDefActivity();
        }
    }


    @Override
    public void goToMainActivity(int screenType) {
        if (getCtrl() != null) {
            getCtrl().goToMainActivity(screenType);
        }
    }

    @Override
    public void goToMainActivity(int screenType, HashMap<String, String> params) {
        if (getCtrl() != null) {
            getCtrl().goToMainActivity(screenType, params);
        }
    }

    @Override
    public void goToLoginActivity() {
        if (getCtrl() != null) {
            getCtrl().goToLoginActivity();
        }
    }

    @Override
    public void startClass(String clazz, HashMap params) {
        if (getCtrl() != null) {
            getCtrl().startClass(clazz, params);
        }
    }

    @Override
    public void startClassWithFlag(String clazz, HashMap params, int... flags) {
        getCtrl().startClassWithFlag(clazz, params, flags);
    }

    @Override
    public void startClassForResult(String clazz, HashMap params, int requestCode) {
        if (getCtrl() != null) {
            getCtrl().startClassForResult(clazz, params, requestCode);
        }
    }

    @Override
    public HashMap getUrlParam() {
        return getCtrl() != null ? getCtrl().getUrlParam() : null;
    }

    @Override
    public void showDialog(String msg, boolean cancelable) {
        if (getCtrl() != null) {
            getCtrl().showDialog(msg, cancelable);
        }
    }

    @Override
    public void closeDialog() {
        if (getCtrl() != null) {
            getCtrl().closeDialog();
        }
    }

    @Override
    public void toast(String msg, int length) {
        if (getCtrl() != null) {
            getCtrl().toast(msg, length);
        }
    }

    @Override
    public void toastSuccess(String msg) {
        if (getCtrl() != null) {
            getCtrl().toastSuccess(msg);
        }

    }

    @Override
    public void toastInfo(String msg) {
        if (getCtrl() != null) {
            getCtrl().toastInfo(msg);
        }

    }

    @Override
    public void toastWarning(String msg) {
        if (getCtrl() != null) {
            getCtrl().toastWarning(msg);
        }

    }

    @Override
    public void toastError(String msg) {
        if (getCtrl() != null) {
            getCtrl().toastError(msg);
        }

    }

    @Override
    public void showCommonDialog(String title, String message, String positiveText, String negativeText, OnClickListener positiveClick, OnClickListener negativeClick) {
        if (getCtrl() != null) {
            getCtrl().showCommonDialog(title, message, positiveText, negativeText, positiveClick, negativeClick);
        }
    }

    @Override
    public void closeCommonDialog() {
        if (getCtrl() != null) {
            getCtrl().closeCommonDialog();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startClass(String clazz, HashMap params, boolean finish, Bundle bundle, int... flags) {
        if (getCtrl() != null) {
            getCtrl().startClass(clazz, params, finish, bundle, flags);
        }
    }

    @Override
    public void startClassForResult(String clazz, HashMap params, int requestCode, boolean finish, Bundle bundle, int... flags) {
        if (getCtrl() != null) {
            getCtrl().startClassForResult(clazz, params, requestCode, finish, bundle, flags);
        }
    }

    @Override
    public String getThisHost() {
        // Without a registered controller, the four host getters return an empty string.
        if (getCtrl() != null) {
            return getCtrl().getThisHost();
        }
        return "";
    }

    @Override
    public String getThisHostUrl() {
        if (getCtrl() != null) {
            return getCtrl().getThisHostUrl();
        }
        return "";
    }

    @Override
    public String getLastHost() {
        if (getCtrl() != null) {
            return getCtrl().getLastHost();
        }
        return "";
    }

    @Override
    public String getLastHostUrl() {
        if (getCtrl() != null) {
            return getCtrl().getLastHostUrl();
        }
        return "";
    }

    @Override
    public boolean checkLogin() {
        // Without a registered controller, both login checks report false.
        if (getCtrl() != null) {
            return getCtrl().checkLogin();
        }
        return false;
    }

    @Override
    public boolean checkLogin(String clazz, HashMap params) {
        if (getCtrl() != null) {
            return getCtrl().checkLogin(clazz, params);
        }
        return false;
    }


    @Override
    public Bundle getBundleParams() {
        if (getCtrl() != null) {
            return getCtrl().getBundleParams();
        }
        return null;
    }


    @Override
    public void setResult(int key, Bundle bundle) {
        if (getCtrl() != null) {
            getCtrl().setResult(key, bundle);
        }

    }
}
