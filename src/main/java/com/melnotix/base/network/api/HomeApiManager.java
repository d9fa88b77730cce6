/*
 * Hands out HomeApi instances from one lazily created manager; each getHomeApi call builds a new
 * HomeApiImpl bound to the given callback.
 */
package com.melnotix.base.network.api;

import com.melnotix.base.AppBase;
import com.melnotix.base.network.callback.ModelCallback;

public final class HomeApiManager extends AppBase {
	protected HomeApiManager(){}
	public final HomeApi getHomeApi(ModelCallback callback) {
		return new HomeApiImpl(callback);
	}
    public static HomeApiManager getInstance() {
        return HomeApiManager.InstanceHolder.INSTANCE;
    }

    /**
     * This holder class is loaded on the first getInstance call, so the JVM creates INSTANCE once.
     */
    static final class InstanceHolder {
        private static final HomeApiManager INSTANCE = new HomeApiManager();
    }

}
