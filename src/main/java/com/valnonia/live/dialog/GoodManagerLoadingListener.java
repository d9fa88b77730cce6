/*
 * Turns the list's pull-to-refresh into loadGoods(true) and its load-more into loadGoods(false) on
 * the owning popup.
 */
package com.valnonia.live.dialog;

import xrecycleview.XRecyclerView;

final class GoodManagerLoadingListener implements XRecyclerView.LoadingListener {

    final GoodManagerPopup popup;

    GoodManagerLoadingListener(final GoodManagerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onRefresh() {
        popup.loadGoods(true);
    }

    @Override
    public void onLoadMore() {
        popup.loadGoods(false);
    }
}
