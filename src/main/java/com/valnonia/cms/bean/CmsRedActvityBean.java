/*
 * Mutable red packet activity content. topicId has only a getter, so its value comes from parsing.
 * Every display and share field has a setter, so it can be filled after the per-topic request.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 红包活动楼层的内容。楼层只下发活动 topicId 与背景；展示类型、文案、剩余次数和分享信息由
 * CMSPresenter 按 topicId 另行请求后填入 (isAsync 标记已请求)。position 存放所属模块的 id。
 */
public class CmsRedActvityBean extends CMSBaseMode {
    private long topicId;
    /**
     * The display type is 0 until it is filled in.
     */
    private int type;
    private String resultTitle;
    private String resultDesc;
    /**
     * The count is 0 before filling, which looks the same as a real zero by value alone.
     */
    private int num;
    /**
     * Share fields stay null until they are set.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareIcon;
    private String shareUrl;
    /**
     * False by default, meaning the details request has not yet been marked.
     */
    private boolean async;

    public long getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
