/*
 * BaseView that also receives a code and a message through pageNoFound.
 */
package com.melnotix.base.ui;

public interface PageNotFoundView extends BaseView {

    void pageNoFound(String code, String msg);
}
