/*
 * Prepares the region address data on the IntentService worker thread. An update flag decides
 * whether the bundled database is copied and the default three-level city list saved, and a ready
 * flag catches a missed save. The province data is then loaded into the in-memory address cache.
 */
package com.valnonia.live.service;

import android.app.IntentService;
import android.content.Intent;

import com.melnotix.base.address.AddressCache;
import com.melnotix.base.address.AddressDao;
import com.melnotix.base.address.AddressDbHelper;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StorageUtils;

/**
 * 地区Service
 *
 */
public class AddressDbService extends IntentService {

    public AddressDbService() {
        // The name given here labels the worker thread that runs onHandleIntent.
        super("InitializeService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("onCreate:" + Thread.currentThread().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("onStartCommand:" + Thread.currentThread().getName());
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        //在工作线程中执行，这里去完成耗时操作
        initAddressDb(intent);
    }

    /**
     * 初始化地址数据库
     */
    public void initAddressDb(Intent intent) {
        boolean dbStatus = SettingsPreferences.getDbStatus(getApplicationContext());
        if (intent != null) {
            // A non-null intent overrides the stored status: isUpdate defaults to true, so an
            // intent without the extra forces the copy, and only isUpdate=false skips it.
            dbStatus = !intent.getBooleanExtra("isUpdate", true);
            LogUtils.d("App有更新：" + intent.getBooleanExtra("isUpdate", true));
        }

        if (!dbStatus) {
            StorageUtils.copyZallDb(this);
            AddressDbHelper.getInstance(this).saveCityListDefault(AddressDao.getInstance(this).getAllThreeLevelAddressFromDb());
            SettingsPreferences.setBooleanValue(this, "city_info_ready", true);
            LogUtils.d("数据库开始初始化");
        } else {
            LogUtils.d("数据库已经初始化");
        }

        //城市数据尚未就绪时重新保存
        if (!SettingsPreferences.getBooleanValue(this, "city_info_ready")) {
            AddressDbHelper.getInstance(this).saveCityListDefault(AddressDao.getInstance(this).getAllThreeLevelAddressFromDb());
            SettingsPreferences.setBooleanValue(this, "city_info_ready", true);

        }

        // The cache is filled on every run, whether or not the database was rebuilt.
        AddressCache cache = AddressCache.getInstance(this);
        cache.initProvinceDatas(cache.getAllThreeLevelAddressFromDb());
    }

    @Override
    public void onDestroy() {
        LogUtils.d("onDestroy:" + Thread.currentThread().getName());
        super.onDestroy();
    }
}
