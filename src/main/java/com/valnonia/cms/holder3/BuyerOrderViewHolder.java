/*
 * Shows the buyer's five order-status tabs with a count on each, and opens order screens when a
 * tab or the title is tapped. afterView builds the tabs once through initOrderView. refreshUi then
 * pulls the cart map out of a CmsBuyerData, and upData writes each tab's count by looking up that
 * tab's key in the map. initOrderView has to run before upData, because upData reads the tab beans
 * through orderAdapter. Tab taps are routed by the tab's display name, not by its key.
 */
package com.valnonia.cms.holder3;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.bean.store.my.ParentMenuBean;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.enums.OrderStatusEnum;
import com.melnotix.base.enums.UserTypeEnum;
import com.melnotix.base.utils.NumberUtils;
import com.melnotix.component.widget.recyclerview.adapter.OnItemClickListener;
import com.melnotix.component.widget.titletabView.NewTitleLinearTabView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsBuyerData;
import com.valnonia.cms.cms.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerOrderViewHolder extends CMSBaseViewHolder {

    /**
     * Holds the tab beans that upData changes in place; it stays null until initOrderView runs.
     */
    private TabAdapter orderAdapter;
    private NewTitleLinearTabView orderTabView;

    public BuyerOrderViewHolder(ViewGroup parent) {
        super(parent, R2.layout.holder_member_buyer);
    }

    @Override
    public void afterView(View view) {
        initOrderView(view);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        // A null map means the data was the wrong type or had no payload, and in that case the
        // counts from the previous bind stay on screen.
        Map<String, String> carDatas = getCarData(data);
        if (carDatas != null) {
            upData(carDatas);
        }
    }

    /**
     * Returns null unless data is a CmsBuyerData with a non-null payload; the returned map is
     * keyed by the identifiers set in initOrderView.
     */
    public Map<String, String> getCarData(CMSBaseMode data) {
        CmsBuyerData cmsBuyerData = null;
        if (data instanceof CmsBuyerData) {
            cmsBuyerData = (CmsBuyerData) data;
        }
        if (cmsBuyerData == null) {
            return null;
        }
        if (cmsBuyerData.getData() == null) {
            return null;
        }
        return cmsBuyerData.getData().getCartMap();
    }

    public void initOrderView(View view) {
        orderTabView = view.findViewById(R2.id.order_view_buyer);
        orderTabView.showtitleTabTopLine(false);
        orderTabView.showtitleTabBottomLine(false);
        // The names, icons and identifiers arrays are parallel, so index i in each describes the
        // same tab.
        String[] menuNames = {
                getString(R2.string.order_wait_pay_text),
                getString(R2.string.order_wait_deliver_text),
                getString(R2.string.order_wait_receive_text),
                getString(R2.string.order_wait_evaluate_text),
                getString(R2.string.order_wait_return_text)
        };
        int[] menuIcons = {R2.drawable.daifukuan, R2.drawable.order_send1, R2.drawable.order_receive, R2.drawable.daipingjia, R2.drawable.order_return};
        // These strings are the keys upData looks up in the cart map, so a tab gets a count only
        // when the map holds an entry under exactly this string.
        String[] menuIdentifiers = {
                "buyerUnPayOrders",
                "buyerUnShipOrders",
                "buyerUnRecieveOrders",
                "appraiseOrders",
                "buyerReturnOrders"
        };
        List<ParentMenuBean> menus = new ArrayList<>();
        // The bound of 5 matches the length of all three arrays; adding a tab means extending
        // every array and this bound.
        for (int i = 0; i < 5; i++) {
            ParentMenuBean tab = new ParentMenuBean();
            tab.setIcon(menuIcons[i]);
            tab.setName(menuNames[i]);
            tab.setEnable(true);
            tab.setKey(menuIdentifiers[i]);
            menus.add(tab);
        }
        orderAdapter = new TabAdapter(icmsView.getContext());
        orderTabView.setAdapter(orderAdapter);
        orderAdapter.replaceAll(menus);
        // Each branch compares the tapped tab's name case-insensitively with the same string
        // resource used to build it. Every branch except evaluate passes the buyer role. The
        // returns tab sends no ORDER_TYPE, and the evaluate tab passes null extras.
        orderAdapter.setOnItemClickListener(new OnItemClickListener<ParentMenuBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ParentMenuBean menuBean, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put(ActivityExtraKey.ROLE.toString(), UserTypeEnum.BUY.toString());
                if (getString(R2.string.order_wait_pay_text).equalsIgnoreCase(menuBean.getName())) {
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_PAY.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_deliver_text).equalsIgnoreCase(menuBean.getName())) {
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_SEND.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_receive_text).equalsIgnoreCase(menuBean.getName())) {
                    //待收货
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_CONFIRM.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_return_text).equalsIgnoreCase(menuBean.getName())) {
                    //退货/售后
                    icmsView.startClass(getString(R2.string.RefundOrderListActivity), map);
                } else if (getString(R2.string.order_wait_evaluate_text).equalsIgnoreCase(menuBean.getName())) {
                    //待评价
                    icmsView.startClass(getString(R2.string.GoodsEvaluateCenterActivity), null);
                }
            }
        });
        // Tapping the title opens the full order list and passes only the buyer role.
        orderTabView.setOnTitleViewClick(() -> {
            //跳到全部订单
            HashMap<String, String> map = new HashMap<>();
            map.put(ActivityExtraKey.ROLE.toString(), UserTypeEnum.BUY.toString());
            icmsView.startClass(getString(R2.string.ordeList), map);
        });
    }

    /**
     * For each tab, map.get returns the count string stored under the tab's key (null when the key
     * is absent), and NumberUtils.stringToInt converts it. For example, {"buyerUnPayOrders":"3"}
     * sets 3 on the first tab.
     */
    public void upData(Map<String, String> map) {
        for (int i = 0; i < orderAdapter.getAll().size(); i++) {
            ParentMenuBean tab = orderAdapter.getAll().get(i);
            tab.setNum(NumberUtils.stringToInt(map.get(String.valueOf(tab.getKey()))));
        }
        // One full refresh after the loop, because any tab may have changed.
        orderAdapter.notifyDataSetChanged();
    }
}
