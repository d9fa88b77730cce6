/*
 * Builds a row of four order-status entries for the seller role, shows a count from the seller's
 * sale map on each entry, and opens order screens when an entry or the row title is tapped.
 * afterView calls initOrderView, which creates the adapter and its entries. refreshUi later passes
 * the sale map to upData, which reads that adapter, so initOrderView must have run first. Every
 * tap sends the seller role as an extra.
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
import com.valnonia.cms.bean.CmsSellerBean;
import com.valnonia.cms.bean.CmsSellerData;
import com.valnonia.cms.cms.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖家-订单的横向列表
 */

public class SellerOrderViewHolder extends CMSBaseViewHolder{
    /**
     * Tab row found in the inflated layout. Its top and bottom lines are hidden, and its title tap
     * opens the full order list.
     */
    private NewTitleLinearTabView orderTabView;
    /**
     * Created in initOrderView and read again in upData. upData relies on the four entries built
     * there.
     */
    private TabAdapter orderAdapter;

    public SellerOrderViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_member_seller);
    }

    @Override
    public void afterView(View view) {
        initOrderView(view);
    }

    /**
     * Acts only on a CmsSellerData whose bean has a non-null sale map. Any other mode leaves the
     * counts as they were.
     */
    @Override
    public void refreshUi(CMSBaseMode mode, int position) {
        if (mode instanceof CmsSellerData){
            CmsSellerData data = (CmsSellerData) mode;
            if (data == null)return;
            CmsSellerBean data1 = data.getData();
            if(data1.getSaleMap() != null){
                upData(data1.getSaleMap());
            }
        }
    }
    //初始化订单模块
    public void initOrderView(View view) {
        orderTabView = (NewTitleLinearTabView) view.findViewById(R2.id.order_view_seller);
        orderTabView.showtitleTabTopLine(false);
        orderTabView.showtitleTabBottomLine(false);
        // name, key and iconSrc are parallel arrays, where index i describes one entry. The loop
        // is bounded by iconSrc.length, so all three must stay the same length.
        String[] name = {getString(R2.string.order_wait_pay_text),
                getString(R2.string.order_wait_deliver_text),
                getString(R2.string.order_wait_receive_text),
                getString(R2.string.order_wait_return_text)};
        // These keys are looked up in the sale map by upData to find each entry's count.
        String[] key = {"sellerUnPayOrders", "sellerUnShipOrders", "sellerUnRecieveOrders",
                "sellerReturnOrders"};
        int[] iconSrc = {R2.drawable.daifukuan, R2.drawable.order_send1, R2.drawable.order_receive, R2.drawable.order_return};
        List<ParentMenuBean> data = new ArrayList<>();
        for (int i = 0; i < iconSrc.length; i++) {
            ParentMenuBean bean = new ParentMenuBean();
            bean.setIcon(iconSrc[i]);
            bean.setName(name[i]);
            bean.setKey(key[i]);
            data.add(bean);
        }
        orderAdapter = new TabAdapter(icmsView.getContext());
        orderTabView.setAdapter(orderAdapter);
        orderAdapter.replaceAll(data);
        orderAdapter.setOnItemClickListener(new OnItemClickListener<ParentMenuBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ParentMenuBean bean, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put(ActivityExtraKey.ROLE.toString(), UserTypeEnum.SELL.toString());
                // The tapped entry is matched by its display text, case-insensitively, against the
                // same string resources used to build the names. The first three entries open
                // MyOrderActivity with an order type. The return entry opens the refund list with
                // only the role.
                if (getString(R2.string.order_wait_pay_text).equalsIgnoreCase(bean.getName())) {
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_PAY.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_deliver_text).equalsIgnoreCase(bean.getName())) {
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_SEND.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_receive_text).equalsIgnoreCase(bean.getName())) {
                    map.put(ActivityExtraKey.ORDER_TYPE.toString(), OrderStatusEnum.TO_CONFIRM.toString());
                    icmsView.startClass(getString(R2.string.MyOrderActivity), map);
                } else if (getString(R2.string.order_wait_return_text).equalsIgnoreCase(bean.getName())) {
                    icmsView.startClass(getString(R2.string.RefundOrderListActivity), map);
                }
            }
        });
        // A title tap opens the full order list with the role extra and no order type.
        orderTabView.setOnTitleViewClick(new NewTitleLinearTabView.OnTitleViewClick() {
            @Override
            public void onTitleClick() {
                HashMap<String, String> map = new HashMap<>();
                map.put(ActivityExtraKey.ROLE.toString(), UserTypeEnum.SELL.toString());
                icmsView.startClass(getString(R2.string.ordeList), map);
            }
        });
    }
    /**
     * Walks the adapter's entries and reads each entry's key from the map. The value string goes
     * through NumberUtils.stringToInt and becomes the entry's count. For example,
     * {"sellerUnShipOrders": "3"} sets the count on the wait-deliver entry.
     */
    public void upData(Map<String, String> map) {
        for (int i = 0; i < orderAdapter.getAll().size(); i++) {
            ParentMenuBean bean = orderAdapter.getAll().get(i);
            int num = NumberUtils.stringToInt(map.get(String.valueOf(bean.getKey())));
            bean.setNum(num);
        }
        // A single notify after the loop redraws all four counts at once.
        orderAdapter.notifyDataSetChanged();
    }
}
