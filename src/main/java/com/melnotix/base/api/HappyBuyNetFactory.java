/*
 * Singleton factory for HappyBuyNetApi. getInstance returns one shared instance, created once when
 * the JVM initializes the holder class on first use. Each getIHappyBuyNetApi call wraps the given
 * ModelCallback in a new ShopApiClient.
 */
package com.melnotix.base.api;

import com.melnotix.base.AppBase;
import com.melnotix.base.network.callback.ModelCallback;

/**
 * <p>
 * 单例
 * </p>

 */
public final class HappyBuyNetFactory extends AppBase {


    protected HappyBuyNetFactory() {

    }

    public final HappyBuyNetApi getIHappyBuyNetApi(ModelCallback modelCallback) {
        return new ShopApiClient(modelCallback);
    }

    public static HappyBuyNetFactory getInstance() {
        return HappyBuyNetFactoryHolder.instance;
    }

    static final class HappyBuyNetFactoryHolder {
        private static final HappyBuyNetFactory instance = new HappyBuyNetFactory();
    }

}
