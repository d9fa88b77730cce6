/*
 * Base activity that passes navigation, dialogs, toasts, login checks and URL parameters to one
 * CommonDialogHelper built around this activity. onCreate reads extras, starts tracking, measures
 * the screen and registers on the event bus; onDestroy unregisters and closes any dialog.
 * superViews caches the fragment manager and sets up the title bar and status bar style. A
 * TextHolder event on the main thread logs the user out and opens the login screen, at most once
 * per second and only while this activity is the running one.
 */
package com.melnotix.component.baseui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.statusbar.util.StatusBarHelper;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.holder.TextHolder;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.ActivityTracker;
import com.melnotix.base.utils.ActivityUtils;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.R;
import com.melnotix.component.widget.title.ValnoNiaTitle;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类
 */
public abstract class ValnoNiaActivity extends ActivityBase implements BaseView{

    private static final String TAG = "ValnoNiaActivity";
    /**
     * Built when the activity instance is constructed, before onCreate, and used by every
     * delegating method below.
     */
    CommonDialogHelper activityPresent=new CommonDialogHelper(this);
    public   ValnoNiaTitle valnoNiaTitle;
    protected   FragmentManager mFragmentManager;

    @Override
    public void superViews() {
        super.superViews();
        // The fragment manager is cached before the try, so it is set even if the title or status
        // bar setup throws. An exception in the try is printed and swallowed, which can leave
        // valnoNiaTitle null.
        mFragmentManager=getSupportFragmentManager();
        try {
            valnoNiaTitle = (ValnoNiaTitle) findViewById(R.id.valnonia_title);
            initStatusBarColor();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getThisHost() { //本页面
        return activityPresent.getThisHost();
    }
    @Override
    public String getThisHostUrl() {
        return activityPresent.getThisHostUrl();
    }
    @Override
    public String getLastHost() {  //上一个
        return activityPresent.getLastHost();
    }

    @Override
    public String getLastHostUrl() {
        return activityPresent.getLastHostUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read right after the superclass onCreate and before event bus registration
        // and beforeOnCreate, so those later steps see them.
        loadExtraData(savedInstanceState);
        //初始化各种服务
        ActivityTracker.onActivityStart(this);
        ScreenUtils.getScreenParam(this);
        LogUtils.d(TAG, "DEBUG=false");
        initEventBus();
        beforeOnCreate();
    }

    /**
     * 初始化状态栏颜色
     * 继承修改
     */
    protected void initStatusBarColor() {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setColorNoTranslucent(this, getStatusBarColor());
        // Mode 0 gives light mode and mode 1 gives dark mode; any other value applies neither
        // call.
        if (getStatusBarMode()==0){
            StatusBarHelper.setLightMode(this);
        }else if (getStatusBarMode()==1){
            StatusBarHelper.setDarkMode(this);
        }
    }

    protected int getStatusBarMode(){
        return 0;
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(this,R.color.white);
    }

    @Override
    public void beforeOnCreate(){

    }

    /**
     * 入口额外数据的读取
     * @param savedInstanceState
     */
    protected void loadExtraData(Bundle savedInstanceState) {

    }

    /**
     * 初始化event总线
     */
    protected void initEventBus() {

        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy(){
        // Undoes the event bus registration made in onCreate and closes the helper's dialog before
        // the superclass tears down.
        EventBusUtils.unregister(this);
        closeDialog();
        super.onDestroy();
    }

    @Override
    public HashMap<String,String> getUrlParam(){
        return activityPresent.getParams();
    }

    @Override
    public Bundle getBundleParams(){
        return activityPresent.getBundleParams();
    }

    public Bundle getResultBundleParams(Intent intent){
        return activityPresent.getResultBundleParams(intent);
    }

    @Override
    public void setResult(int resultCode,Bundle bundle) {
        activityPresent.setResult(resultCode,bundle);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
    //统计
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.onResume(this);
    }
    //统计
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.onPause(this);
    }

    @Override
    public void goToDefActivity() {
        activityPresent.goToDefActivity();
    }
    public void startClass(@StringRes int classNameID,HashMap urlData,Bundle extras){
        // This overload always requires login and passes null flags.
        activityPresent.startClass(getString(classNameID),urlData,true,extras,null);
    }

    @Override
    public void goToMainActivity(@IdRes int resID){
        // When resID equals 20, the activity returned by the helper's getContext is finished
        // before navigating.
        if (resID== 20){ //先关闭主页面
            activityPresent.getContext().finish();
        }
        activityPresent.goToMainActivity(resID);
    }
    @Override
    public void goToMainActivity(@IdRes int resID, HashMap<String, String> urlData){
        activityPresent.goToMainActivity(resID,urlData);
    }

    @Override
    public void goToLoginActivity() {
        activityPresent.goToLoginActivity();
    }

    @Override
    public void startClass(String className,HashMap urlData){
        activityPresent.startClass(className,urlData);
    }
    public void startClass(@StringRes int classNameID,HashMap urlData){
        activityPresent.startClass(getString(classNameID),urlData);
    }
    public void startClassNoCheckLogin(String className,HashMap urlData){
        // Passes needLogin false, so the target opens without a login check.
        activityPresent.startClass(className,urlData,false,null);
    }
    public void startClassNoCheckLogin(String className,HashMap urlData,int ...flags){
        activityPresent.startClass(className,urlData,false,flags);
    }
    @Override
    public  void startClass(String className,HashMap urlData,boolean needLogin,Bundle extras, int... flags){
        activityPresent.startClass(className,urlData,needLogin,extras,flags);
    }
    @Override
    public void startClassForResult(String className, HashMap urlData, int reqCode, boolean needLogin, Bundle extras, int... flags){
        activityPresent.startClassForResult(className,urlData,reqCode,needLogin,extras,flags);
    }
    @Override
    public void startClassWithFlag(String className,HashMap urlData, int ...flags){
        activityPresent.startClass(className,urlData,flags);
    }


    @Override
    public void startClassForResult(String className, HashMap urlData, int reqCode){
        activityPresent.startClassForResult(className,urlData,reqCode);
    }
    public void startClassForResult(String className, HashMap urlData, int reqCode,Bundle extras){
        // Requires login and passes null flags.
        activityPresent.startClassForResult(className,urlData,reqCode,true,extras,null);
    }
    @Override
    public void showDialog(String title,boolean canCancelable){
        activityPresent.showDialog(title,canCancelable);
    }
    @Override
    public void closeDialog() {
        activityPresent.closeDialog();
    }
    @Override
    public void toast(String msg,int icon){
        activityPresent.toast(msg,icon);
    }
    public void toast(String msg){
        // An icon of -1 is passed when no icon is given.
        toast(msg,-1);
    }

    @Override
    public void toastSuccess(String msg) {
        activityPresent.toastSuccess(msg);
    }

    @Override
    public void toastInfo(String msg) {
        activityPresent.toastInfo(msg);
    }

    @Override
    public void toastWarning(String msg) {
        activityPresent.toastWarning(msg);
    }

    @Override
    public void toastError(String msg) {
        activityPresent.toastError(msg);
    }

    public void showDialog() {
        showDialog("", false);
    }
    public void showDialog(String msg){
        showDialog(msg,false);
    }


    @Override
    public boolean checkLogin(){
        return activityPresent.checkLogin();
    }

    /**
     * 未登录时 使用
     * @param className
     * @param hashMap
     * @return
     */
    @Override
    public boolean checkLogin(String className,HashMap hashMap){
        return activityPresent.checkLogin(className,hashMap);
    }
    public String getToken(){
        return SettingsPreferences.getToken(this);
    }

    private Long lastTime= 0L;

    /**
     * event总线方法
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder holder) {
        try {
            // lastTime is reset to 0 when null, so the subtraction below never unboxes a null.
            if (lastTime==null)
                lastTime=0L;
            ComponentName cn = this.getComponentName();
            String className = cn.getClassName();
            String runningActivityName = ActivityUtils.getRunningActivityName(this);
            // Only the activity reported as running reacts, so several activities registered on
            // the bus do not each log out.
            if (className.equals(runningActivityName)){
                synchronized (lastTime){
                    long beginTime = Calendar.getInstance().getTimeInMillis();
                    // Events within 1000 ms of the last handled one are dropped. E.g. with last at
                    // 5000, an event at 5800 gives 800 and is ignored; one at 6200 is handled and
                    // lastTime becomes 6200.
                    if (beginTime-lastTime>1000){
                        LogUtils.e("loginOut",holder.text+"name="+cn.getClassName()+"time="+beginTime);
                        tokenTimeOut(holder);
                        lastTime=beginTime;
                    }
                }
            }
        }catch (Exception e){
            // Any failure is printed and swallowed, so the event handler never throws on the main
            // thread.
            e.printStackTrace();
        }
    }

    /**
     * 处理token超时，额外操作
     * @param holder
     */
    public void tokenTimeOut(TextHolder holder){
        // A null holder is ignored; otherwise the message is toasted, the stored login is cleared
        // and the login screen is opened with isTokenTimeOut set to 1.
        if (holder==null)
            return;

        toast(holder.text);
        SettingsPreferences.exitLogin(this);
        startClass(getString(R.string.UserLoginActivity), UrlUtils.getHashObj(new String[]{"isTokenTimeOut", "1"}));
    }

    /**
     * 获取辅助测量值
     * @return
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        // Fresh metrics are filled from the default display on each call, so getScreenWidth reads
        // the current width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    public int getScreenWidth(){
        return getDisplayMetrics().widthPixels;
    }

    public HashMap<String,String> getHashObj(String... entityArray){
        return  UrlUtils.getHashObj(entityArray);
    }

    /** ===================================================================================通用对话框*/
    @Override
    public void showCommonDialog(String title, String message, String rightStr, String leftStr, View.OnClickListener rightLisenter,View.OnClickListener leftLisenter) {
        activityPresent.showCommonDialog(title,message,rightStr,leftStr,rightLisenter,leftLisenter);
    }

    @Override
    public void closeCommonDialog() {
        activityPresent.closeCommonDialog();
    }
}
