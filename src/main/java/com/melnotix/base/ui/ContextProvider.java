/*
 * Lets implementers expose an Android Context to code that needs one.
 */
package com.melnotix.base.ui;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
