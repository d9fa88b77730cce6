/*
 * Presenter for cart quantity controls. Add, subtract and typed-count edits each send one request.
 * On reply, the server's quantity goes into the CountSelectView, into whichever product bean was
 * passed, and into the view's onBuyNum listener. Every reply, success or error, also calls
 * getCartNum, which posts a CartCount on the event bus. Edits go through showEditDialog, which
 * caps the typed value at the step-aligned maximum before calling inputCarCount.
 */
package com.valnonia.cms.cms;

import com.melnotix.base.presenter.BasePresenter;
import com.melnotix.base.api.HappyBuyNetFactory;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.HappyBuySettingsPreferences;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.dialog.EditCountDialog;
import com.melnotix.component.widget.CountSelectView;
import com.valnonia.cms.R;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.bean.happy.NotimeMerch;

public final class CartPresenter extends BasePresenter {
    /**
     * Package-private so DismissClickListener can dismiss it. It is created on the first
     * over-limit edit of an exclusive-price product and then reused.
     */
    CommonDialog priceDialog;
    /**
     * Created once on first use and reused afterwards. Each showEditDialog call replaces its
     * listener, so only the latest call's product receives the edited value.
     */
    private EditCountDialog editDialog;

    public CartPresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * Sends one add request for prodId. Either bean may be null. When both are given, rowsBean
     * decides the topic sent and happyPmMerchantInfo receives the new quantity.
     */
    public final void addProCart(final CountSelectView countSelectView, long prodId,
                                 final HappyPmMerchantInfo happyPmMerchantInfo,
                                 final NotimeMerch.RowsBean rowsBean,
                                 final BaseView baseView) {
        // Topic id sent with the request, where "0" means normal price. rowsBean overrides the
        // merchant choice whenever present: an exclusive merchant bean plus a non-exclusive
        // rowsBean sends "0".
        String str = "0";
        if (happyPmMerchantInfo != null) {
            if (happyPmMerchantInfo.isExclusivePrice()) {
                str = String.valueOf(happyPmMerchantInfo.getTopicId());
            }
        }
        if (rowsBean != null) {
            if (rowsBean.isExclusivePrice()) {
                str = String.valueOf(rowsBean.getTopicId());
            } else {
                str = "0";
            }
        }
        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(
                new CommonMode(), baseView) {
            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onSuccess(CommonMode<String> commonMode, int i) {
                try {
                    // Refreshed first, so the cart total updates even if the reply below fails to
                    // parse.
                    getCartNum(baseView);
                    // The reply's data is the item's new quantity as a decimal string. A null or
                    // non-numeric value throws, is caught below, and leaves the view and beans
                    // unchanged.
                    long parseInt = (long) Integer.parseInt(commonMode.getData());
                    countSelectView.setCountValue(parseInt);
                    // Only one bean is updated, and the merchant bean takes priority.
                    if (happyPmMerchantInfo != null) {
                        happyPmMerchantInfo.setBuyNum(parseInt);
                    } else if (rowsBean != null) {
                        rowsBean.setBuyNumber(parseInt);
                    }
                    if (countSelectView.getOnClick() != null) {
                        countSelectView.getOnClick().onBuyNum(parseInt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onError(String code, String msg) {
                // Keeps the base callback's error handling before re-reporting the stored count.
                super.onError(code, msg);
                getCartNum(baseView);
                // No quantity changed, so the listener is told the stored count again. If both
                // beans are present it is called twice, merchant value first.
                if (countSelectView.getOnClick() != null) {
                    if (happyPmMerchantInfo != null) {
                        countSelectView.getOnClick().onBuyNum(happyPmMerchantInfo.getBuyNum());
                    }
                    if (rowsBean != null) {
                        countSelectView.getOnClick().onBuyNum(rowsBean.getBuyNumber());
                    }
                }
            }
        }).addCartProd(
                SettingsPreferences.getToken(baseView.getContext()), String.valueOf(prodId), str);
    }

    /**
     * Mirror of addProCart that sends a subtract request. Topic choice, reply handling and error
     * handling are the same.
     */
    public final void subProCart(final CountSelectView countSelectView, long prodId,
                                 final HappyPmMerchantInfo happyPmMerchantInfo,
                                 final NotimeMerch.RowsBean rowsBean,
                                 final BaseView baseView) {
        String str = "0";
        if (happyPmMerchantInfo != null) {
            if (happyPmMerchantInfo.isExclusivePrice()) {
                str = String.valueOf(happyPmMerchantInfo.getTopicId());
            }
        }
        if (rowsBean != null) {
            if (rowsBean.isExclusivePrice()) {
                str = String.valueOf(rowsBean.getTopicId());
            } else {
                str = "0";
            }
        }
        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(
                new CommonMode(), baseView) {
            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onSuccess(CommonMode<String> commonMode, int i) {
                getCartNum(baseView);
                try {
                    long parseInt = (long) Integer.parseInt(commonMode.getData());
                    countSelectView.setCountValue(parseInt);
                    if (happyPmMerchantInfo != null) {
                        happyPmMerchantInfo.setBuyNum(parseInt);
                    } else if (rowsBean != null) {
                        rowsBean.setBuyNumber(parseInt);
                    }
                    if (countSelectView.getOnClick() != null) {
                        countSelectView.getOnClick().onBuyNum(parseInt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onError(String code, String msg) {
                super.onError(code, msg);
                getCartNum(baseView);
                if (countSelectView.getOnClick() != null) {
                    if (happyPmMerchantInfo != null) {
                        countSelectView.getOnClick().onBuyNum(happyPmMerchantInfo.getBuyNum());
                    }
                    if (rowsBean != null) {
                        countSelectView.getOnClick().onBuyNum(rowsBean.getBuyNumber());
                    }
                }
            }
        }).subCartProd(
                SettingsPreferences.getToken(baseView.getContext()), String.valueOf(prodId), str);
    }

    /**
     * Opens the count editor preloaded with the current count. The confirmed value goes to
     * inputCarCount, capped at the view's maximum.
     */
    public final void showEditDialog(final CountSelectView countSelectView, final long prodId,
                                     final HappyPmMerchantInfo happyPmMerchantInfo,
                                     final NotimeMerch.RowsBean rowsBean,
                                     final BaseView baseView) {
        if (editDialog == null) {
            editDialog = new EditCountDialog(baseView);
        }
        // Captured before editing so inputCarCount can roll back to it if the server rejects the
        // change.
        final long countValue = countSelectView.getCountValue();
        editDialog.setOnEditEndListener(new EditCountDialog.OnEditEndListener() {

            // The text form of the callback is left empty; only the numeric form below acts.
            @Override // com.melnotix.component.dialog.EditCountDialog.OnEditEndListener
            public final void editEnd(String str) {
            }

            // Reads the step from the merchant bean when present. Otherwise rowsBean must be
            // non-null, or reading its step throws NullPointerException.
            @Override // com.melnotix.component.dialog.EditCountDialog.OnEditEndListener
            public final void editEnd(long count) {
                long purchaseTimes;
                if (happyPmMerchantInfo != null) {
                    purchaseTimes = happyPmMerchantInfo.getPurchaseTimes();
                } else {
                    purchaseTimes = rowsBean.getPurchaseTimes();
                }
                // keep the maximum a multiple of the purchase step
                if (countSelectView.getMaxValue() > purchaseTimes) {
                    // Integer division rounds down: max 25 with step 4 becomes 24. The step must
                    // be nonzero here, since it is the divisor.
                    countSelectView.setMaxValue((countSelectView.getMaxValue() / purchaseTimes) * purchaseTimes);
                }
                // Fires when one more step would pass the maximum, not only when count already
                // does. With max 24 and step 4, typing 22 gives 26 > 24, so 24 is sent; typing 20
                // gives 24, which is not greater, so 20 is sent unchanged.
                if (count + purchaseTimes > countSelectView.getMaxValue()) {
                    long maxValue = countSelectView.getMaxValue();
                    // The capped request goes out before any prompt, so the maximum is submitted
                    // whatever the user then does with the dialog.
                    inputCarCount(countSelectView, countValue, maxValue, prodId, happyPmMerchantInfo,
                            rowsBean, baseView, count, purchaseTimes);
                    if (happyPmMerchantInfo != null) {
                        // Exclusive-price items get the original-price prompt. Its second button
                        // uses DismissClickListener, which only closes the dialog.
                        if (happyPmMerchantInfo.isExclusivePrice()) {
                            if (priceDialog == null) {
                                priceDialog = new CommonDialog(baseView);
                            }
                            priceDialog.show("提示", "超过购买数量，是否原价购买",
                                    "取消", "原价购买", null, new DismissClickListener(CartPresenter.this));
                        } else if (happyPmMerchantInfo.getPurchaseTimes() > 1) {
                            // Non-exclusive items get a toast instead: R.string.most when the step
                            // is above 1, R.string.must otherwise.
                            ToastUtils.toastShow(baseView.getActivity(), baseView.getActivity().getString(R.string.most),
                                    R.drawable.tip_info_xhdip, false);
                        } else {
                            ToastUtils.toastShow(baseView.getActivity(),
                                    baseView.getActivity().getString(R.string.must), R.drawable.tip_info_xhdip);
                        }
                    } else if (rowsBean.isExclusivePrice()) {
                        // Same prompt and toast choice as above, taken from rowsBean when no
                        // merchant bean was given.
                        if (priceDialog == null) {
                            priceDialog = new CommonDialog(baseView);
                        }
                        priceDialog.show("提示", "超过购买数量，是否原价购买",
                                "取消", "原价购买", null, new DismissClickListener(CartPresenter.this));
                    } else if (rowsBean.getPurchaseTimes() > 1) {
                        ToastUtils.toastShow(baseView.getActivity(), baseView.getActivity().getString(R.string.most),
                                R.drawable.tip_info_xhdip, false);
                    } else {
                        ToastUtils.toastShow(baseView.getActivity(),
                                baseView.getActivity().getString(R.string.must), R.drawable.tip_info_xhdip);
                    }
                } else {
                    // Within the limit the typed count is sent unchanged. It is also passed as
                    // value, so inputCarCount's reply check can compare against it.
                    inputCarCount(countSelectView, countValue, count, prodId, happyPmMerchantInfo, rowsBean,
                            baseView, count, purchaseTimes);
                }
            }
        });
        // Skips re-showing an open dialog; the listener set above still takes effect.
        if (!editDialog.isShowing()) {
            editDialog.show(countValue);
        }
    }

    /**
     * Sets the cart quantity to newCount. oldCount is restored on error. value is the count the
     * user typed and purchaseTimes is the step; both are used only to decide whether to warn about
     * a changed result.
     */
    public final void inputCarCount(final CountSelectView countSelectView, final long oldCount, final long newCount,
                                    long prodId, final HappyPmMerchantInfo happyPmMerchantInfo,
                                    final NotimeMerch.RowsBean rowsBean,
                                    final BaseView baseView, final long value, final long purchaseTimes) {
        // This token comes from HappyBuySettingsPreferences, while add, subtract and getCartNum
        // read SettingsPreferences.
        String token = HappyBuySettingsPreferences.getToken(baseView.getContext());
        String str = "0";
        if (happyPmMerchantInfo != null) {
            if (happyPmMerchantInfo.isExclusivePrice()) {
                str = String.valueOf(happyPmMerchantInfo.getTopicId());
            }
        }
        if (rowsBean != null) {
            if (rowsBean.isExclusivePrice()) {
                str = String.valueOf(rowsBean.getTopicId());
            } else {
                str = "0";
            }
        }
        // modifyCartProd takes product id, token, count and topic in that order, unlike add and
        // subtract, which take the token first.
        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(
                new CommonMode(), baseView) {
            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onSuccess(CommonMode<String> commonMode, int i) {
                try {
                    getCartNum(baseView);
                    long parseInt = (long) Integer.parseInt(commonMode.getData());
                    // Warns with R.string.current when the server's quantity differs from what was
                    // sent or typed, unless the typed count was already near the cap. Typed and
                    // sent 10, server returns 8, step 4, max 24: 14 < 24, so the toast shows.
                    // Typed 22, sent 24: 26 is not below 24, so there is no second warning after
                    // showEditDialog's prompt.
                    if (!(newCount == parseInt && parseInt == value) && value + purchaseTimes < countSelectView.getMaxValue()) {
                        ToastUtils.toastShow(baseView.getContext(),
                                baseView.getActivity().getString(R.string.current), R.drawable.tip_info_xhdip,
                                false);
                    }
                    // The server's quantity, not newCount, is what the view and bean end up
                    // holding.
                    countSelectView.setCountValue(parseInt);
                    if (happyPmMerchantInfo != null) {
                        happyPmMerchantInfo.setBuyNum(parseInt);
                    } else if (rowsBean != null) {
                        rowsBean.setBuyNumber(parseInt);
                    }
                    if (countSelectView.getOnClick() != null) {
                        countSelectView.getOnClick().onBuyNum(parseInt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override // com.melnotix.base.network.callback.ModelCallback
            public final void onError(String code, String msg) {
                super.onError(code, msg);
                getCartNum(baseView);
                // Rolls the view and bean back to the count from before the edit, then reports
                // that restored value.
                countSelectView.setCountValue(oldCount);
                if (happyPmMerchantInfo != null) {
                    happyPmMerchantInfo.setBuyNum(oldCount);
                } else if (rowsBean != null) {
                    rowsBean.setBuyNumber(oldCount);
                }
                if (countSelectView.getOnClick() != null) {
                    if (happyPmMerchantInfo != null) {
                        countSelectView.getOnClick().onBuyNum(happyPmMerchantInfo.getBuyNum());
                    }
                    if (rowsBean != null) {
                        countSelectView.getOnClick().onBuyNum(rowsBean.getBuyNumber());
                    }
                }
            }
        }).modifyCartProd(String.valueOf(prodId), token, String.valueOf(newCount), str);
    }

    /**
     * Fetches the cart total and posts it as a CartCount on the event bus; every cart reply above
     * calls this. With no stored token, no request is made and the user is sent to login instead.
     */
    public final void getCartNum(BaseView baseView) {
        String token = SettingsPreferences.getToken(baseView.getContext());
        if (StringUtils2.StringNotNull(token)) {
            // setNeedDialog(false) is applied to the callback before it is handed to the API.
            // There is no onError override, so failures get only the base handling.
            HappyBuyNetFactory.getInstance()
                    .getIHappyBuyNetApi((ModelCallback) new ModelCallback<CommonMode<String>>(new CommonMode(), baseView) {

                @Override // com.melnotix.base.network.callback.ModelCallback
                public final void onSuccess(CommonMode<String> commonMode, int i) {
                    try {
                        // A non-numeric total is caught and printed, and no event is posted.
                        EventBusUtils.post(new CartCount(Integer.parseInt(commonMode.getData())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.setNeedDialog(false)).getCartProdNum(token);
        } else {
            baseView.goToLoginActivity();
        }
    }
}
