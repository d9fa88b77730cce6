/*
 * Pairs a Fragment subclass type with a LiveDetailsBean, both supplied to the constructor and
 * replaceable through the setters.
 */
package com.valnonia.live.bean.event;

import androidx.fragment.app.Fragment;

import com.valnonia.live.bean.LiveDetailsBean;

public class LiveCountdownStatisicsEvent {
    private Class <? extends Fragment> clazz;

    private LiveDetailsBean liveDetailsBean;

    public LiveCountdownStatisicsEvent(Class <? extends Fragment> clazz, LiveDetailsBean liveDetailsBean) {
        this.clazz = clazz;
        this.liveDetailsBean = liveDetailsBean;
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    /**
     * Accepts only Class<Fragment>, so a subclass token such as a concrete fragment's class will
     * not compile here, although the constructor accepts one.
     */
    public void setClazz(Class<Fragment> clazz) {
        this.clazz = clazz;
    }

    public LiveDetailsBean getLiveDetailsBean() {
        return liveDetailsBean;
    }

    public void setLiveDetailsBean(LiveDetailsBean liveDetailsBean) {
        this.liveDetailsBean = liveDetailsBean;
    }
}
