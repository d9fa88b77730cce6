/*
 * Holds a cart total, posted on the event bus by CartPresenter.getCartNum.
 */
package com.valnonia.cms.cms;

public final class CartCount {
  int cartNum;

  public CartCount(int cartNum) {
    this.cartNum = cartNum;
  }

  public final int getCartNum() {
    return cartNum;
  }

  public final void setCartNum(int cartNum) {
    this.cartNum = cartNum;
  }
}
