package com.melnotix.base.listener;

/**
 * 成功回调，同 com.melnotix.base.callback.BackHandler
 */
public interface BackHandler<T> extends com.melnotix.base.callback.BackHandler<T> {
}
