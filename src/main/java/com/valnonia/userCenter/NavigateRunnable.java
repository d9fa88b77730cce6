/*
 * Runs after the binding succeeds and opens the account-safety screen from the callback's
 * activity, with no parameters.
 */
package com.valnonia.userCenter;

final class NavigateRunnable implements Runnable {

    private final BindMobileCallback callback;

    NavigateRunnable(BindMobileCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.startClass(R.string.AccountSafetyActivity, null);
    }
}
