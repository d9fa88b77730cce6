/*
 * Singleton factory using the same holder pattern as HappyBuyNetFactory, with one shared instance
 * created on first getInstance. Each getValnoNiaNetApi call builds a new concrete StoreCreditApi
 * around the given callback.
 */
package com.melnotix.base.api;

import com.melnotix.base.AppBase;
import com.melnotix.base.network.callback.ModelCallback;

public final class ValnoNiaNetFactory extends AppBase {

    protected ValnoNiaNetFactory() {

    }

    public final StoreCreditApi getValnoNiaNetApi(ModelCallback modelCallback) {
        return new StoreCreditApi(modelCallback);
    }

    public static ValnoNiaNetFactory getInstance() {
        return ValnoNiaNetFactoryHolder.instance;
    }

    static final class ValnoNiaNetFactoryHolder {
        private static final ValnoNiaNetFactory instance = new ValnoNiaNetFactory();
    }
}
