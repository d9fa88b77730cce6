/*
 * Describes one live-room message whose type decides which of the other fields matter, such as a
 * like count, a prize list, a live status or a product. It is a plain mutable holder with getters
 * and setters and no validation.
 */
package com.valnonia.livestream.bean;

import java.util.List;

public class IMMessageBean {

    /**
     * The TYPE_ constants are the values that type takes, numbered 1 to 8; nothing in this class
     * checks that type holds one of them.
     */
    public static final int TYPE_NORMAL = 1; //普通文字消息

    public static final int TYPE_WARNING = 2;//各种警告消息

    public static final int TYPE_PRESS_NUM = 3;

    public static final int TYPE_WIN_LIST = 4;//中奖名单

    public static final int TYPE_LIVE_STATUE = 5;

    public static final int TYPE_lOTTERY_BOX = 6;

    public static final int TYPE_GOODS_TOP = 7;//商品置顶
    public static final int TYPE_CANCEL_GOODS_TOP = 8;//取消商品置顶


    /**
     * Compare against the TYPE_ constants above; the default 0 matches none of them.
     */
    private int type;//消息类型

    private int hasBox;//是否有抽奖红包

    private String msg;//内容

    private int likeNum;//点赞数量

    private int formClickNum;//表单点击数量

    private int prodClickNum;//商品点击数量

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<WinBean> prizeList;//中奖名单

    private int liveStatue;//直播状态

    private String activityId;

    /**
     * Named like its own type, so inside this class the bare name ProductInfo means the field; the
     * getter and setter therefore write the type fully qualified.
     */
    private ProductInfo ProductInfo;

    private int viewNum;

    /**
     * systemTime and endTime are stored as raw longs; this class does no unit conversion on them.
     */
    private long systemTime;//系统时间

    private long endTime;

    private int status;


    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getFormClickNum() {
        return formClickNum;
    }

    public void setFormClickNum(int formClickNum) {
        this.formClickNum = formClickNum;
    }

    public int getProdClickNum() {
        return prodClickNum;
    }

    public void setProdClickNum(int prodClickNum) {
        this.prodClickNum = prodClickNum;
    }

    public List<WinBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<WinBean> prizeList) {
        this.prizeList = prizeList;
    }


    public int getLiveStatue() {
        return liveStatue;
    }

    public void setLiveStatue(int liveStatue) {
        this.liveStatue = liveStatue;
    }

    public com.valnonia.livestream.bean.ProductInfo getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(com.valnonia.livestream.bean.ProductInfo productInfo) {
        ProductInfo = productInfo;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getHasBox() {
        return hasBox;
    }

    public void setHasBox(int hasBox) {
        this.hasBox = hasBox;
    }

    @Override
    public String toString() {
        // Prints only type and msg, so log lines leave out counts, lists and product data.
        return "IMMessageBean{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                '}';
    }
}
