/*
 * Click handler that closes the price dialog held by the given CartPresenter; that dialog exists
 * before this listener is attached.
 */
package com.valnonia.cms.cms;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final CartPresenter cartPresenter;

  DismissClickListener(CartPresenter cartPresenter) {
    this.cartPresenter = cartPresenter;
  }

  @Override
  public final void onClick(View view) {
    cartPresenter.priceDialog.dismiss();
  }
}
