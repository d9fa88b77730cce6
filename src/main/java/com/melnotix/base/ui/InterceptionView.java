/*
 * BaseView that also receives a code and a message through Interception.
 */
package com.melnotix.base.ui;

public interface InterceptionView extends BaseView {
    void Interception(String code, String msg);
}
