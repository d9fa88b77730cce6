/*
 * Shows the details of one live room, identified by URL parameters read in afterViews. Each
 * onResume fetches the details through LiveApi, stores them in liveDetails and calls
 * showLiveDetails. That method fills the key/value list, sets the title bar and times for the room
 * status, and shows a tab fragment on the first load only. The enter button sends the user to a
 * statistics, broadcasting or player screen, depending on the live status, the login user type and
 * comeFrom. A "11001" error posts LiveDelEvent; onEventMainThread then hides the content and shows
 * the empty view.
 */
package com.valnonia.live.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.widget.EmptyView;
import com.valnonia.home.launcher.ViewAnimations;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.api.MerchantAuthApi;
import com.valnonia.live.bean.KeyValue;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.event.LiveDelEvent;
import com.valnonia.live.bean.event.RefreshDataEvent;
import com.valnonia.live.company.PrizePlanFragment;
import com.valnonia.live.coupon.CouponListFragment;
import com.valnonia.live.control.LiveActionHelper;
import com.valnonia.live.decoration.OrientedDividerDecoration;
import com.valnonia.live.widget.CountTimeView;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.bean.PlayParamsBean;
import com.valnonia.livestream.chat.BaseListAdapter;
import com.valnonia.livestream.chat.ViewHolder;
import com.valnonia.livestream.manager.LiveStreamManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播详情
 */

public class LiveDetailsActivity extends ValnoNiaActivity implements View.OnClickListener {

    /**
     * Taken from the "liveId" URL parameter and stays null if that key is absent. It is sent as-is
     * to getLiveDetails and into both fragments' arguments.
     */
    private String liveId;

    private RecyclerView infoList;

    TextView startTimeView;
    TextView startDateView;
    TextView endTimeView;
    TextView endDateView;

    CountTimeView countTime;

    View enterLiveButton;

    /**
     * Holds the status-dispatching click listener so showLiveDetails can reinstall it after a
     * paused-room load has replaced it with a different listener.
     */
    View.OnClickListener enterLiveListener;

    /**
     * Backing list shared with adapter; showLiveDetails clears and refills it on every successful
     * load, then calls notifyDataSetChanged.
     */
    List<KeyValue> items = new ArrayList<>();

    BaseListAdapter<KeyValue> adapter;

    LinearLayout templateLayout;

    /**
     * Null until the first successful details request; the enter button, enterLive and the
     * template click all do nothing while it is null.
     */
    LiveDetailsBean liveDetails;

    LiveActionHelper liveActions = new LiveActionHelper(this);

    private TabLayout tabLayout;

    /**
     * Copied from liveDetails in showLiveDetails and passed to each fragment when it is created,
     * so each fragment's arguments keep the status of the load that created it.
     */
    int liveStatus; // 直播间的状态

    private String comeFrom;

    /**
     * Read once in afterViews. The value 0 takes the seller path in enterLive and gets the
     * seller-only title buttons for an ended room.
     */
    int loginUserType;

    @Override
    public int getViewId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void afterViews() {

        // Parameters are read only when StringUtils2.MapNotNull accepts the map; otherwise liveId,
        // comeFrom and initialTab keep their defaults.
        HashMap<String, String> urlParam = this.getUrlParam();
        if (StringUtils2.MapNotNull(urlParam)) {
            if (urlParam.containsKey("liveId")) {
                this.liveId = urlParam.get("liveId");
            }
            if (urlParam.containsKey("comeFrom")) {
                this.comeFrom = urlParam.get("comeFrom");
            }

            // "Type" equal to "1" opens on the coupon tab (index 1); any other value opens on the
            // plan tab. If the key is missing, the field default of 0 stays.
            if (urlParam.containsKey("Type")) {
                if (urlParam.get("Type").equals("1")) {
                    this.initialTab = 1;
                } else {
                    this.initialTab = 0;
                }
            }

        }

        //直播状态（1：未开始；2：直播中；3：暂停中；4：已结束；5：禁播；6：已过期）

        loginUserType = SettingsPreferences.getLoginUserType(this);
        infoList = findViewById(R.id.rc_info);
        startTimeView = findViewById(R.id.tv_start_time);
        startDateView = findViewById(R.id.tv_start_date);

        templateLayout = findViewById(R.id.ll_template);
        tabLayout = findViewById(R.id.tabLayout);

        templateLayout.setOnClickListener(this);

        endTimeView = findViewById(R.id.tv_end_time);
        endDateView = findViewById(R.id.tv_end_date);

        countTime = findViewById(R.id.count_time);

        enterLiveButton = findViewById(R.id.tv_enter_live);
        contentView = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.empty_view);

        // Assigned to enterLiveListener in the same expression so the listener can be reinstalled
        // later. OnNoDoubleClickListener routes clicks to onNoDoubleClick.
        enterLiveButton.setOnClickListener(enterLiveListener = new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (liveDetails == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveDetails", liveDetails);
                // The status codes follow the list above. Status 1 opens countdown statistics
                // unless the screen came from "assistant", which just closes it. Status 3 always
                // enters. Statuses 4 and 5 open the statistics screen. Status 6 and any unlisted
                // value do nothing.
                switch (liveDetails.getLiveStatus()) {
                    case 1:
                        if ("assistant".equals(comeFrom)) {
                            finish();
                        } else {
                            startClass(R.string.LiveCountdownStatisticsActivity, null, bundle);
                        }
                        break;
                    case 2:

                        // A seller (type 0) may enter a running room only from the device whose ID
                        // matches the room's deviceNo; from any other device a dialog is shown
                        // instead. Other user types enter, except when comeFrom is "assistant",
                        // which closes this screen.
                        if (loginUserType == 0) {
                            if (liveDetails != null && SettingsPreferences.getDeviceId(LiveDetailsActivity.this).equals(liveDetails.getDeviceNo())) {
                                enterLive();
                            } else {
                                liveActions.showLivingDialog(LiveDetailsActivity.this);
                            }
                        } else {
                            if ("assistant".equals(comeFrom)) {
                                finish();
                            } else {
                                enterLive();
                            }
                        }
                        break;
                    case 3:
                        enterLive();
                        break;
                    case 4:
                    case 5:
                        startClass(R.string.LiveCountdownStatisticsActivity, null, bundle);
                        break;
                    case 6:
                        break;
                }
            }
        });

        // Passing true to addTab selects that tab. The selection listener is attached only
        // afterwards, so this initial selection shows no fragment; showLiveDetails shows it on the
        // first load.
        if (initialTab == 0) {

            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_plan)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_coupon)));
        } else {

            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_plan)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_coupon)), true);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to the plan fragment and any other position to the coupon
                // fragment, matching the order the tabs were added.
                if (tab.getPosition() == 0) {
                    showPlanFragment(0);
                } else {
                    showPlanFragment(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Vertical scrolling is disabled for the info list's layout manager, so the list does not
        // scroll on its own.
        infoList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new BaseListAdapter<KeyValue>(this, R.layout.item_keyvalue, items) {

            @Override
            public void convert(ViewHolder holder, final KeyValue item, int position) {
                holder.getTextView(R.id.tv_key).setText(item.getKey());

                final TextView textView = holder.getTextView(R.id.tv_value);
                textView.setText(item.getValue());

                // Only the description entry is given type 1 in showLiveDetails, so it is the only
                // row that can show the expand icon.
                final int itemType = item.getItemType();
                final ImageView expandIcon = holder.getImageView(R.id.iv_expand);
                final View expandView = holder.getView(R.id.fl_expand);

                final ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

                expandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The current line count decides the toggle. More than one line means the
                        // row is expanded, so it collapses to one ellipsized line and rotates the
                        // icon from 180 back to 0. Otherwise it expands to multiple lines and
                        // rotates the icon from 0 to 180.
                        if (textView.getLineCount() > 1) {
                            ViewAnimations.rotate(expandIcon, 180, 0);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setSingleLine(true);
                        } else {
                            textView.setEllipsize(null);
                            textView.setSingleLine(false);

                            ViewAnimations.rotate(expandIcon, 0, 180);
                        }
                    }
                });

                // Runs after layout, when the TextView's Layout and line count are known, to
                // decide whether the expand icon is needed.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Checks the last line: when the row is single-line and truncated, its
                        // ellipsis count is above 0 even though lineCount is 1.
                        int ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);

                        int lineCount = textView.getLineCount();
                        // The icon shows for a type-1 row that is either truncated or already
                        // spread over several lines, so it stays visible after expanding and can
                        // collapse the row again.
                        if ((ellipsisCount > 0 || lineCount > 1) && itemType == 1) {
                            expandIcon.setVisibility(View.VISIBLE);
                        } else {
                            expandIcon.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        infoList.setAdapter(adapter);

        // Adds a vertical divider in the gray_dddddd color between rows of the info list.
        infoList.addItemDecoration(new OrientedDividerDecoration(this, RecyclerView.VERTICAL,
                ContextCompat.getColor(this, R.color.gray_dddddd), 0.5f, 15, 0));

    }

    @Override
    public void onClick(View v) {
        // Ignored until details have loaded; opens the form template screen with the form's name
        // and CMS form id as "form_title" and "form_id".
        if (v.getId() == R.id.ll_template && liveDetails != null) {

            startClass(R.string.FormTemplateDetailsActivity,
                    getHashObj(new String[]{"form_title", liveDetails.getFormName(), "form_id", liveDetails.getCmsFormId()}));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The details are requested on every resume, not once, so returning from the broadcasting,
        // player or statistics screens shows the current status.
        ModelCallback<LiveDetailsBean> callback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), this) {
            @Override
            public void onSuccess(LiveDetailsBean responseEntity, int errorCode) {
                if (responseEntity != null) {
                    LiveDetailsActivity.this.liveDetails = responseEntity;
                    showLiveDetails();
                    // A successful load resets the "StopLiveDetail" preference to 0.
                    SettingsPreferences.setIntValue(LiveDetailsActivity.this, "StopLiveDetail", 0);
                }
            }

            @Override
            public void onError(String message, String errorCode) {
                super.onError(message, errorCode);
                // The base class handles the error first; error code "11001" then also posts
                // LiveDelEvent, which onEventMainThread reacts to by showing the no-room empty
                // view.
                if ("11001".equals(errorCode)) {
                    EventBusUtils.post(new LiveDelEvent());
                }
            }
        };

        new LiveApi(callback).getLiveDetails(this.getToken(), liveId);
    }

    private CouponListFragment couponFragment;

    private PrizePlanFragment planFragment;

    /**
     * Ensures showPlanFragment runs only for the first successful load; later reloads from
     * onResume leave the current tab and fragments as they are.
     */
    boolean firstLoad = true;

    /**
     * Set from the "Type" URL parameter in afterViews before the tabs are built: 0 is the plan tab
     * and 1 the coupon tab.
     */
    int initialTab = 0;

    /**
     * Hides whichever fragments exist, then creates the requested one lazily with liveId and
     * liveStatus arguments, or shows the existing one. It also selects the matching tab so
     * code-driven calls keep the tab bar in step. When the tab is already selected, only
     * onTabReselected fires, which is empty, so this does not loop.
     */
    public void showPlanFragment(int position) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (couponFragment != null) {
            transaction.hide(couponFragment);
        }

        if (planFragment != null) {
            transaction.hide(planFragment);
        }

        // Both fragments are added to the same R.id.content container. Each is created at most
        // once and afterwards only hidden or shown, so its state is kept between tab switches.
        if (position == 0) {
            if (planFragment == null) {
                planFragment = new PrizePlanFragment();
                Bundle bundle = new Bundle();
                bundle.putString("liveId", liveId);
                bundle.putInt("liveStatus", liveStatus);
                planFragment.setArguments(bundle);
                transaction.add(R.id.content, planFragment);
            } else {
                transaction.show(planFragment);
            }
            tabLayout.getTabAt(0).select();
        } else {
            if (couponFragment == null) {
                couponFragment = new CouponListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("liveId", liveId);
                bundle.putInt("liveStatus", liveStatus);
                couponFragment.setArguments(bundle);
                transaction.add(R.id.content, couponFragment);
            } else {
                transaction.show(couponFragment);
            }
            tabLayout.getTabAt(1).select();
        }

        transaction.commit();
    }

    /**
     * Target of the paused-room listener installed in showLiveDetails; it skips the status and
     * device checks of the default listener.
     */
    private void onEnterLiveClicked(View view) {

        enterLive();
    }

    /**
     * Has two asynchronous paths. Each navigates only from a success callback, so a failed request
     * leaves the user on this screen.
     */
    private void enterLive() {

        if (liveDetails == null) {
            return;
        }

        if (loginUserType == 0) {
            // 卖家：获取推流参数后进入直播间
            ModelCallback<LiveParamsBean> callback = new ModelCallback<LiveParamsBean>(new LiveParamsBean(), this) {
                @Override
                public void onSuccess(LiveParamsBean responseEntity, int errorCode) {
                    if (responseEntity != null) {
                        // Push type 2 opens OBSLivingActivity; any other value opens
                        // LivingActivity. Both receive the push parameters as "live_room_params"
                        // and the room details as "liveDetails".
                        if (liveDetails.getPushType() == 2) {

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("live_room_params", responseEntity);
                            bundle.putParcelable("liveDetails", liveDetails);
                            startClass(R.string.OBSLivingActivity, null, bundle);

                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("live_room_params", responseEntity);
                            bundle.putParcelable("liveDetails", liveDetails);
                            startClass(R.string.LivingActivity, null, bundle);
                        }
                    }
                }
            };

            // getLiveParams takes the live id first and the token second, the reverse of
            // getLiveDetails.
            new LiveApi(callback).getLiveParams(liveDetails.getLiveId(), this.getToken());
        } else {

            // 先获取用户信息，再获取播放参数并登录，然后进入直播间观看

            ModelCallback<UserEntity> userCallback = new ModelCallback<UserEntity>(new UserEntity(), this) {
                // The non-seller path makes three calls in a chain: user info, then play
                // parameters, then a LiveStreamManager login. PlayerActivity opens only after all
                // three succeed.
                @Override
                public void onSuccess(UserEntity responseEntity, int errorCode) {
                    // 将用户的助手名称保存在本地
                    SettingsPreferences.setNickName(LiveDetailsActivity.this.getContext(), responseEntity.getAssistantNickName());

                    // Loads the stored seller logo into the ri_img view, using live_user_def as
                    // the default image.
                    GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(LiveDetailsActivity.this.getActivity()),
                            ((ImageView) LiveDetailsActivity.this.findViewById(R.id.ri_img)), R.mipmap.live_user_def);

                    ModelCallback<PlayParamsBean> callback = new ModelCallback<PlayParamsBean>(new PlayParamsBean(), LiveDetailsActivity.this) {
                        @Override
                        public void onSuccess(PlayParamsBean responseEntity, int errorCode) {

                            // Logs in with the user signature and user id from the play
                            // parameters. PlayerActivity is started only in the success callback,
                            // with the play parameters under "play_room_params".
                            LiveStreamManager.getInstance().loginInternal(responseEntity.getUserSig(), responseEntity.getUserId(), "1", new ResultCallback<Void>() {
                                @Override
                                public void success(Void result) {

                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("play_room_params", responseEntity);
                                    bundle.putParcelable("liveDetails", liveDetails);
                                    startClass(R.string.PlayerActivity, null, bundle);
                                }
                            });
                        }
                    };

                    new LiveApi(callback).getPlayParams(liveDetails.getLiveId(), LiveDetailsActivity.this.getToken());

                }
            };

            new MerchantAuthApi(userCallback).getUserBaseInfo(LiveDetailsActivity.this.getToken());
        }
    }

    /**
     * Called only after a successful details response has been stored in liveDetails, so
     * liveDetails is non-null here.
     */
    private void showLiveDetails() {

        templateLayout.setVisibility(View.VISIBLE);

        liveStatus = liveDetails.getLiveStatus();
        // Restores the default listener on every load, undoing a paused-room listener from an
        // earlier load if the status has changed since.
        enterLiveButton.setOnClickListener(enterLiveListener);

        // Rebuilds the info rows in a fixed order: title, description, room number, anchor and
        // form template. Each field is skipped when empty, so the list can end up with anywhere
        // from zero to five rows.
        items.clear();
        String title = liveDetails.getTitle();
        if (!TextUtils.isEmpty(title)) {
            items.add(new KeyValue("直播标题", title));
        }

        String description = liveDetails.getDescription();
        if (!TextUtils.isEmpty(description)) {
            KeyValue keyValue = new KeyValue("直播简介", description);
            keyValue.setItemType(1);
            items.add(keyValue);
        }

        String roomId = liveDetails.getRoomId();
        if (!TextUtils.isEmpty(roomId)) {
            items.add(new KeyValue("直播房间号", roomId));
        }

        String anchorName = liveDetails.getAnchorName();
        if (!TextUtils.isEmpty(anchorName)) {
            items.add(new KeyValue("主播名称", anchorName));
        }

        // The template row only opens something when a form name exists, so the tappable template
        // layout is hidden otherwise.
        String formName = liveDetails.getFormName();
        if (!TextUtils.isEmpty(formName)) {
            items.add(new KeyValue("表单模版", formName));
            templateLayout.setVisibility(View.VISIBLE);
        } else {
            templateLayout.setVisibility(View.GONE);
        }


        adapter.notifyDataSetChanged();

        // Each status sets the countdown label and the title bar; every status gets a share button
        // and a white title with dark text.
        switch (liveDetails.getLiveStatus()) {
            case 1: // 未开始
                countTime.setState("未开始");

                // Reads the user type again from preferences instead of the field. Only type 0
                // gets the extra "more" button, whose success closes this screen and posts
                // RefreshDataEvent so list screens reload.
                if (SettingsPreferences.getLoginUserType(LiveDetailsActivity.this) == 0) {

                    valnoNiaTitle.init("直播间详情", true, null,
                            new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails),
                                    liveActions.createMoreButton(LiveDetailsActivity.this, liveDetails, new ResultCallback<Void>() {
                                @Override
                                public void success(Void result) {
                                    finish();
                                    EventBusUtils.post(new RefreshDataEvent());
                                }
                            })});

                } else {
                    valnoNiaTitle.init("直播间详情", true, null,
                            new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                }

                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                break;
            case 2: // 直播中
                countTime.setState("直播中");

                valnoNiaTitle.init("直播间详情", true, null, new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                break;
            case 3: // 暂停中
                countTime.setState("暂停中");

                valnoNiaTitle.init("直播间详情", true, null, new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                // For a paused room, the click listener is replaced so that every user type enters
                // directly through enterLive. The replacement lasts until the next details load.
                enterLiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEnterLiveClicked(view);
                    }
                });
                break;
            case 4:
                countTime.setState("已结束");

                // In an ended room, type 1 sees only share; every other type also gets a delete
                // button, which closes the screen and posts RefreshDataEvent on success.
                if (loginUserType == 1) {
                    valnoNiaTitle.init("直播间详情", true, null, new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                } else {
                    valnoNiaTitle.init("直播间详情", true, null,
                            new ValnoNiaTitleButton[]{liveActions.createDeleteButton(LiveDetailsActivity.this, liveDetails,
                                new ResultCallback<Void>() {
                                    @Override
                                    public void success(Void result) {
                                        finish();
                                        EventBusUtils.post(new RefreshDataEvent());
                                    }
                                }), liveActions.createShareButton(liveDetails)});
                }
                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                break;
            case 5:
                countTime.setState("禁播");

                valnoNiaTitle.init("直播间详情", true, null, new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                break;
            case 6:
                countTime.setState("已过期");

                valnoNiaTitle.init("直播间详情", true, null, new ValnoNiaTitleButton[]{liveActions.createShareButton(liveDetails)});
                valnoNiaTitle.setBackgroundResource(R.color.white);
                valnoNiaTitle.setTitelColor(ContextCompat.getColor(LiveDetailsActivity.this, R.color.black_333333));
                // An expired room hides the enter button; the click handler's case 6 does nothing
                // either.
                enterLiveButton.setVisibility(View.GONE);
                break;
        }


        // Planned start and end times, formatted as time and date below. The duration math divides
        // by 1000, which treats these values as milliseconds.
        long startTime = liveDetails.getPrepareStartTime();
        long endTime = liveDetails.getPrepareEndTime();

        String time = TimeUtils.covertDateToString(startTime, "HH:mm");
        String date = TimeUtils.covertDateToString(startTime, "yyyy年MM月dd日");
        startTimeView.setText(time);
        startDateView.setText(date);

        time = TimeUtils.covertDateToString(endTime, "HH:mm");
        date = TimeUtils.covertDateToString(endTime, "yyyy年MM月dd日");
        endTimeView.setText(time);
        endDateView.setText(date);

        // Duration in hours with one decimal. For example, a start of 0 and an end of 5,400,000
        // gives 5,400,000 / 1000 / 60 / 60 = 1.5, shown as "1.5" with the unit 小时.
        countTime.setTime(String.format("%.1f", (endTime - startTime) / 1000.0f / 60 / 60));
        countTime.setUnit("小时");

        // firstLoad keeps this to the first load, so the tab chosen from the URL is shown once and
        // later reloads leave the current fragment alone.
        if (firstLoad) {
            showPlanFragment(initialTab);
            firstLoad = false;
        }
    }

    private View contentView;
    private EmptyView emptyView;

    /**
     * Delivered on the main thread because it changes views. It hides the details content, shows
     * the empty view with the no_room message and resets the title text.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveDelEvent event) {
        if (event != null) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(getString(R.string.no_room));
            valnoNiaTitle.setTitle("直播间详情");
        }
    }
}
