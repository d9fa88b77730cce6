/*
 * Shows a row of two promoted goods from an AppFeatureHolderData list and lets the user change
 * each one's cart quantity in place. afterView binds the views once and works out the shared image
 * size and currency prefix. refreshUi then fills the left slot from element 0 and the right slot
 * from element 1, and sets a slot with no item to INVISIBLE. Each slot's CountSelectView callbacks
 * send an add, subtract or set request to the cart service. On success, the quantity in the
 * response is written to both the counter and the item bean, and a second request fetches the cart
 * total and posts it as a CartCount event.
 */
package com.valnonia.cms.holder2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.api.HappyBuyNetFactory;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.HappyBuySettingsPreferences;
import com.melnotix.base.utils.ImageLoadUtils;
import com.melnotix.base.utils.ImageUrlUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.dialog.EditDialog;
import com.melnotix.component.widget.CountSelectView;
import com.melnotix.component.widget.onSelectViewClick;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.AppFeatureHolderData;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.cms.CartCount;

import java.util.ArrayList;

public class ChoicenessHbViewHolder extends CMSBaseViewHolder {
    /**
     * Both counters are read again inside the network callbacks, so the null checks there test
     * these fields at the time the response arrives.
     */
    CountSelectView leftCountView;
    CountSelectView rightCountView;

    private LinearLayout leftGoodsLayout;
    private LinearLayout rightGoodsLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftName;
    private TextView leftPrice;
    private TextView leftOldPrice;
    private TextView rightName;
    private TextView rightPrice;
    private TextView rightOldPrice;
    /**
     * Side length in pixels of both square product images, computed once in afterView and applied
     * again on every bind.
     */
    private int imageSize;
    private String rmbSymbol;
    /**
     * Created on first use in showEditDialog and shared by both slots; each call installs a new
     * listener, so only the most recent counter and item get the edited value.
     */
    private EditDialog editDialog;

    public ChoicenessHbViewHolder(ViewGroup parent) {
        super(parent, R2.layout.holder_trade_choiceness_hb_cms);
    }

    @Override
    public void afterView(View view) {
        leftGoodsLayout = view.findViewById(R2.id.ll_left_goods);
        leftImage = view.findViewById(R2.id.iv_left);
        leftName = view.findViewById(R2.id.tv_left_name);
        leftPrice = view.findViewById(R2.id.tv_left_price);
        leftOldPrice = view.findViewById(R2.id.tv_left_old_price);
        // setFlags replaces the paint's whole flag set with only the strike-through flag, which
        // marks this as the crossed-out original price.
        leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        leftCountView = (CountSelectView) view.findViewById(R2.id.csv_left_count);

        rightGoodsLayout = view.findViewById(R2.id.ll_right_goods);
        rightImage = view.findViewById(R2.id.iv_right);
        rightName = view.findViewById(R2.id.tv_rigth_name);
        rightPrice = view.findViewById(R2.id.tv_right_price);
        rightOldPrice = view.findViewById(R2.id.tv_right_old_price);
        rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        rightCountView = (CountSelectView) view.findViewById(R2.id.csv_right_count);

        // Half of the screen width left after a 30dp allowance. For example, on a 1080 px screen
        // at density 3 the allowance is 90 px, so each image is (1080 - 90) / 2 = 495 px; integer
        // division drops any odd pixel.
        imageSize = (ScreenUtils.getScreenWidth() - ColorUtils.dip2px(getIcmsView().getContext(), 30.0F)) / 2;
        // Cached once and put in front of every price string set in refreshUi.
        rmbSymbol = getIcmsView().getContext().getString(R2.string.rmb);
    }

    @Override
    public void refreshUi(final CMSBaseMode mode, int dataType) {
        // Kept in a final local so the counter callbacks can show toasts after refreshUi returns.
        final Context mContext = getIcmsView().getContext();
        // Any other mode type leaves the views exactly as the previous bind left them.
        if (mode instanceof AppFeatureHolderData) {
            ArrayList<HappyPmMerchantInfo> happyPmMerchantInfos = ((AppFeatureHolderData) mode).getPropCmsPmDetailVOs();
            // When ListNotNull rejects the list nothing is updated, so both slots keep their
            // earlier content and visibility.
            if (StringUtils2.ListNotNull(happyPmMerchantInfos)) {
                HappyPmMerchantInfo leftInfo;
                HappyPmMerchantInfo rightInfo;
                // Only the first two entries are shown and any further ones are ignored. A single
                // entry fills the left slot and leaves the right one empty.
                if (happyPmMerchantInfos.size() > 1) {
                    // Pre-set to null so the variable is definitely assigned if get(0) throws. The
                    // catch clears only rightInfo, so a failure on get(1) still keeps a left item
                    // that was already read.
                    leftInfo = null;
                    try {
                        leftInfo = happyPmMerchantInfos.get(0);
                        rightInfo = happyPmMerchantInfos.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rightInfo = null;
                    }
                } else {
                    try {
                        leftInfo = happyPmMerchantInfos.get(0);
                        rightInfo = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        leftInfo = null;
                        rightInfo = null;
                    }
                }
                if (leftInfo != null) {
                    leftGoodsLayout.setVisibility(View.VISIBLE);
                    // Id, stock, buy count and purchase times are final so the anonymous listeners
                    // below can capture them; the id is what the add, subtract and modify requests
                    // send.
                    final long leftId = leftInfo.getPmId();
                    String leftText = leftInfo.getPmName();
                    String leftImageUrl = leftInfo.getPmImage();
                    double leftOldNum = leftInfo.getPmPrice();
                    final long leftStockNum = leftInfo.getPmStock();
                    double leftNowNum = leftInfo.getPmTopicPrice();
                    final long leftBuyNum = leftInfo.getBuyNum();
                    final long purchaseTimes = leftInfo.getPurchaseTimes();

                    // The size is set on every bind because a recycled holder may carry layout
                    // params from earlier use.
                    ViewGroup.LayoutParams imageParam = leftImage.getLayoutParams();
                    imageParam.width = imageSize;
                    imageParam.height = imageSize;
                    leftImage.setLayoutParams(imageParam);

                    // Requests a 350 size variant of the product image rather than the raw URL.
                    String displayImageUrl = ImageUrlUtils.addImageSize(leftImageUrl, 350);
                    ImageLoadUtils.displayImage(displayImageUrl, leftImage);
                    if (StringUtils2.StringNotNull(leftText)) {
                        leftName.setText(leftText);
                    } else {
                        leftName.setText("");
                    }
                    // The large price comes from getPmTopicPrice; getPmPrice feeds the
                    // struck-through old price.
                    leftPrice.setText(rmbSymbol + StringUtils2.addComma(leftNowNum));
                    // A zero or negative old price leaves the view VISIBLE but empty, so the slot
                    // keeps the same height as one that has an old price.
                    if (leftOldNum > 0) {
                        leftOldPrice.setVisibility(View.VISIBLE);
                        leftOldPrice.setText(rmbSymbol + StringUtils2.addComma(leftOldNum));
                    } else {
                        leftOldPrice.setVisibility(View.VISIBLE);
                        leftOldPrice.setText("");
                    }
                    // The counter shows the bean's buy count, and the maximum is then taken from
                    // stock.
                    leftCountView.setCountValue(leftBuyNum);
                    // Zero or negative stock becomes a maximum of 0, so the counter never gets a
                    // negative limit.
                    if (leftStockNum <= 0) {
                        leftCountView.setMaxValue(0);
                    } else {
                        leftCountView.setMaxValue(leftStockNum);
                    }
                    // Only the left counter is given a purchase-times value in this method; the
                    // right slot does not call setPurchaseTimes.
                    leftCountView.setPurchaseTimes(purchaseTimes);
                    // Final alias so the callbacks can write the server quantity back into the
                    // bean, and a later rebind from the same data then shows it.
                    final HappyPmMerchantInfo leftItem = leftInfo;
                    // A new listener is set on each bind, so a recycled holder does not keep
                    // callbacks that point at an earlier item's id.
                    leftCountView.setOnSelectViewClick(new onSelectViewClick() {
                        @Override
                        public void onBuyNum(long buyNum) {

                        }

                        @Override
                        public void onAddClick(final long buyNum) {

                            // The buyNum argument is not used. The server applies the increment by
                            // product id and returns the new quantity as a string in the response
                            // data.
                            HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                @Override
                                public void onSuccess(CommonMode<String> mode, int id) {
                                    try {
                                        // Non-numeric or null data makes parseInt throw. The
                                        // exception is caught, so the counter, the bean and the
                                        // cart total all stay unchanged.
                                        final int productNum = Integer.parseInt(mode.getData());
                                        // The cart total is fetched only after the quantity change
                                        // has succeeded, so the CartCount event includes the
                                        // change.
                                        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                            @Override
                                            public void onSuccess(CommonMode<String> mode, int id) {
                                                try {
                                                    int cartCount = Integer.parseInt(mode.getData());
                                                    EventBusUtils.post(new CartCount(cartCount));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).getCartProdNum(getToken());
                                        // The UI and the bean take the server's number, not a
                                        // local count plus one.
                                        if (leftCountView != null) {
                                            leftCountView.setCountValue(productNum);
                                            leftItem.setBuyNum(productNum);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).addCartProd(getToken(), String.valueOf(leftId));
                        }

                        @Override
                        public void onReduceClick(final long buyNum) {
                            // Same flow as onAddClick, but calls subCartProd, so the server
                            // decides the reduced quantity.
                            HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                @Override
                                public void onSuccess(CommonMode<String> mode, int id) {
                                    try {
                                        final int productNum = Integer.parseInt(mode.getData());
                                        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                            @Override
                                            public void onSuccess(CommonMode<String> mode, int id) {
                                                try {
                                                    int cartCount = Integer.parseInt(mode.getData());
                                                    EventBusUtils.post(new CartCount(cartCount));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).getCartProdNum(getToken());
                                        if (leftCountView != null) {
                                            leftCountView.setCountValue(productNum);
                                            leftItem.setBuyNum(productNum);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).subCartProd(getToken(), String.valueOf(leftId));
                        }

                        @Override
                        public void noAddClick() {

                            // Runs when the counter refuses an increment. A purchase-times value
                            // above 1 shows the "most" string; otherwise it shows the "must"
                            // string.
                            if (leftItem.getPurchaseTimes() > 1) {
                                ToastUtils.toastShow(mContext, mContext.getString(R2.string.most),
                                        R2.drawable.tip_info_xhdip);
                            } else {
                                ToastUtils.toastShow(mContext, mContext.getString(R2.string.must),
                                        R2.drawable.tip_info_xhdip);
                            }
                        }

                        @Override
                        public void noReduceClick() {

                        }

                        @Override
                        public void onInputCount(long count) {

                        }

                        @Override
                        public void onInputClick() {

                            // Typing a quantity goes through showEditDialog, which applies the
                            // same caps and rollback for either slot.
                            showEditDialog(leftCountView, leftId, leftItem);
                        }
                    });

                    leftGoodsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so a lone left item
                    // stays in its own column.
                    leftGoodsLayout.setVisibility(View.INVISIBLE);
                }
                // The right slot repeats the left slot's binding with its own views and the item
                // at index 1.
                if (rightInfo != null) {
                    rightGoodsLayout.setVisibility(View.VISIBLE);
                    final long rightId = rightInfo.getPmId();
                    String rightText = rightInfo.getPmName();
                    String rightImageUrl = rightInfo.getPmImage();
                    double rightOldNum = rightInfo.getPmPrice();
                    final long rightStockNum = rightInfo.getPmStock();
                    double rightNowNum = rightInfo.getPmTopicPrice();
                    final long rightBuyNum = rightInfo.getBuyNum();

                    ViewGroup.LayoutParams imageParam = rightImage.getLayoutParams();
                    imageParam.width = imageSize;
                    imageParam.height = imageSize;
                    rightImage.setLayoutParams(imageParam);

                    // Uses the same 350 size URL variant as the left image.
                    String displayImageUrl = ImageUrlUtils.addImageSize(rightImageUrl, 350);
                    ImageLoadUtils.displayImage(displayImageUrl, rightImage);
                    if (StringUtils2.StringNotNull(rightText)) {
                        rightName.setText(rightText);
                    } else {
                        rightName.setText("");
                    }
                    rightPrice.setText(rmbSymbol + StringUtils2.addComma(rightNowNum));
                    if (rightOldNum > 0) {
                        rightOldPrice.setVisibility(View.VISIBLE);
                        rightOldPrice.setText(rmbSymbol + StringUtils2.addComma(rightOldNum));
                    } else {
                        // As on the left, a zero or negative old price keeps the view visible with
                        // empty text.
                        rightOldPrice.setVisibility(View.VISIBLE);
                        rightOldPrice.setText("");
                    }
                    rightCountView.setCountValue(rightBuyNum);
                    // Stock at or below zero sets the maximum to 0, the same rule as the left
                    // counter.
                    if (rightStockNum <= 0) {
                        rightCountView.setMaxValue(0);
                    } else {
                        rightCountView.setMaxValue(rightStockNum);
                    }
                    // Final alias so the callbacks below can update the bean behind the right
                    // slot.
                    final HappyPmMerchantInfo rightItem = rightInfo;
                    rightCountView.setOnSelectViewClick(new onSelectViewClick() {
                        @Override
                        public void onBuyNum(long buyNum) {

                        }

                        @Override
                        public void onAddClick(final long buyNum) {

                            // Same add flow as the left slot, sending rightId and refreshing
                            // rightCountView and rightItem.
                            HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                @Override
                                public void onSuccess(CommonMode<String> mode, int id) {
                                    try {
                                        final int productNum = Integer.parseInt(mode.getData());
                                        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                            @Override
                                            public void onSuccess(CommonMode<String> mode, int id) {
                                                try {
                                                    int cartCount = Integer.parseInt(mode.getData());
                                                    EventBusUtils.post(new CartCount(cartCount));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).getCartProdNum(getToken());
                                        if (rightCountView != null) {
                                            rightCountView.setCountValue(productNum);
                                            rightItem.setBuyNum(productNum);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).addCartProd(getToken(), String.valueOf(rightId));
                        }

                        @Override
                        public void onReduceClick(final long buyNum) {
                            // Subtract flow for the right slot; the displayed number is whatever
                            // the server returns.
                            HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                @Override
                                public void onSuccess(CommonMode<String> mode, int id) {
                                    try {
                                        final int productNum = Integer.parseInt(mode.getData());
                                        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                            @Override
                                            public void onSuccess(CommonMode<String> mode, int id) {
                                                try {
                                                    int cartCount = Integer.parseInt(mode.getData());
                                                    EventBusUtils.post(new CartCount(cartCount));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).getCartProdNum(getToken());
                                        if (rightCountView != null) {
                                            rightCountView.setCountValue(productNum);
                                            rightItem.setBuyNum(productNum);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).subCartProd(getToken(), String.valueOf(rightId));
                        }

                        @Override
                        public void noAddClick() {
                            // Chooses the toast from the bean's current purchase-times value, the
                            // same rule as the left slot.
                            if (rightItem.getPurchaseTimes() > 1) {
                                ToastUtils.toastShow(mContext, mContext.getString(R2.string.most),
                                        R2.drawable.tip_info_xhdip);
                            } else {
                                ToastUtils.toastShow(mContext, mContext.getString(R2.string.must),
                                        R2.drawable.tip_info_xhdip);
                            }
                        }

                        @Override
                        public void noReduceClick() {

                        }

                        @Override
                        public void onInputCount(long count) {

                        }

                        @Override
                        public void onInputClick() {

                            // Uses the same shared dialog as the left slot, so its listener is
                            // retargeted to the right counter.
                            showEditDialog(rightCountView, rightId, rightItem);
                        }
                    });

                    rightGoodsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                } else {
                    // Keeps the right column's space when only one item exists.
                    rightGoodsLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Opens the shared quantity dialog for one slot and sends the typed number to the cart as an
     * absolute quantity. With purchaseTimes 3, maxCount 10 and an entry of 4: count = 4 + 3 = 7
     * and max = 3 * 3 = 9, so 7 is sent. An entry of 6 gives 9 ≥ 9, so 9 is sent and a toast
     * shows. With purchaseTimes 1 and max 5, an entry of 8 sends 5.
     */
    public void showEditDialog(final CountSelectView countSelectView, final long id, final HappyPmMerchantInfo info) {
        final Context mContext = getIcmsView().getContext();
        // Created on first use and then reused.
        if (editDialog == null) {
            editDialog = new EditDialog(getIcmsView());
        }
        // Read before the dialog opens. It is both the dialog's starting value and the value the
        // counter and bean roll back to if the modify request fails.
        final long currentCount = countSelectView.getCountValue();
        editDialog.setOnEditEndListener(new EditDialog.OnEditEndListener() {
            @Override
            public void editEnd(long editCount) {
                // Purchase times and maximum are read when editing ends, so they reflect the
                // counter and bean at that moment.
                final long purchaseTimes = info.getPurchaseTimes();
                long maxCount = countSelectView.getMaxValue();
                long count = editCount;
                if (purchaseTimes > 1) {
                    count = count + purchaseTimes;
                    // limit the maximum to a whole multiple of the purchase unit
                    if (maxCount >= purchaseTimes) {
                        // For example, maxCount 10 with purchaseTimes 3 gives bei 3 and a cap of
                        // 9. A maximum below purchaseTimes, such as 2 with 3, is left as it is.
                        long bei = maxCount / purchaseTimes;
                        maxCount = bei * purchaseTimes;
                    }
                }
                // Reaching the cap exactly also takes this branch, so an entry equal to the
                // maximum sends that value and still shows the toast.
                if (count >= maxCount) {
                    final long purchaseCount = maxCount;
                    // The modify call takes its token from HappyBuySettingsPreferences, while the
                    // follow-up cart total request uses getToken from SettingsPreferences.
                    final String token = HappyBuySettingsPreferences.getToken(getIcmsView().getContext());
                    HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                        @Override
                        public void onSuccess(CommonMode<String> mode, int id) {
                            try {
                                final int productNum = Integer.parseInt(mode.getData());
                                HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                    @Override
                                    public void onSuccess(CommonMode<String> mode, int id) {
                                        try {
                                            int cartCount = Integer.parseInt(mode.getData());
                                            EventBusUtils.post(new CartCount(cartCount));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).getCartProdNum(getToken());
                                // The counter and the bean take the server's quantity, which may
                                // differ from the number sent.
                                countSelectView.setCountValue(productNum);
                                info.setBuyNum(productNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // On failure the counter and bean go back to the value held before the
                        // dialog opened.
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            countSelectView.setCountValue(currentCount);
                            info.setBuyNum(currentCount);
                        }
                    }).modifyCartProd(String.valueOf(id), token, String.valueOf(purchaseCount));
                    // The toast is shown as soon as the request is sent, before any response
                    // arrives.
                    if (purchaseTimes > 1) {
                        ToastUtils.toastShow(mContext, mContext.getString(R2.string.most),
                                R2.drawable.tip_info_xhdip);
                    } else {
                        // With no purchase multiple, the must_kucun2 message and the wrong icon
                        // show instead.
                        ToastUtils.toastShow(mContext, mContext.getString(R2.string.must_kucun2),
                                R2.drawable.tip_wrong_xhdip);
                    }
                } else {

                    // Below the cap the computed count is sent as it is, including the added
                    // purchaseTimes when that exceeds 1.
                    final long keyCount = count;
                    final String token = HappyBuySettingsPreferences.getToken(getIcmsView().getContext());
                    HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                        @Override
                        public void onSuccess(CommonMode<String> mode, int id) {
                            try {
                                final int productNum = Integer.parseInt(mode.getData());
                                HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), getIcmsView()) {
                                    @Override
                                    public void onSuccess(CommonMode<String> mode, int id) {
                                        try {
                                            int cartCount = Integer.parseInt(mode.getData());
                                            EventBusUtils.post(new CartCount(cartCount));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).getCartProdNum(getToken());
                                countSelectView.setCountValue(productNum);
                                info.setBuyNum(productNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same rollback as in the capped branch.
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            countSelectView.setCountValue(currentCount);
                            info.setBuyNum(currentCount);
                        }
                    }).modifyCartProd(String.valueOf(id), token, String.valueOf(keyCount));
                }
            }

            @Override
            public void editEnd(String info) {

            }
        });
        // Skips show if the dialog is already open; the listener set above still replaces the
        // earlier one.
        if (!editDialog.isShowing()) {
            editDialog.show(currentCount);
        }
    }

    /**
     * Token for the add, subtract and cart total requests, read from SettingsPreferences each
     * time.
     */
    public String getToken() {
        return SettingsPreferences.getToken(getIcmsView().getContext());
    }
}
