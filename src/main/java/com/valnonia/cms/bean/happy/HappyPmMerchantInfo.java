/*
 * Merchant row data that can keep its own countdown. systemTime is advanced by the amounts passed
 * to onTimeChange. isEnd picks which bound getLeftTime and onTimeEnd compare against. isSend stops
 * onTimeEnd from reporting twice.
 */
package com.valnonia.cms.bean.happy;

import com.valnonia.cms.base.CMSBaseMode;

public class HappyPmMerchantInfo extends CMSBaseMode{
    private long pmId;
    private String pmName;
    private String pmImage;
    private double pmPrice;

    private double price;
    private long pmStock;
    private long buyNum;

    private long topicId;
    private long topicStartTime;
    private long topicEndTime;
    private long topicStock;
    private double pmTopicPrice;
    private long pmTopicStock;
    private long saleAmount;
    private long pmLimit;
    private double topicPrice;
    private long pmTopicSaleAmount;
    private long purchaseTimes = 1;//可购买数量
    private String unitName;//单位名称
    private int withJianXi;// 0不带间隙， 1带间隙
    private boolean hasProgressBar;
    private boolean exclusivePrice;
    private long canSaleStock;

    /**
     * The value 2 is handled too: getLeftTime and onTimeEnd then measure against topicStartTime
     * instead of topicEndTime.
     */
    private int isEnd;//0进行中 1此排表结束

    /**
     * Running clock; starts at whatever setSystemTime gave it and grows with each onTimeChange
     * call.
     */
    private long systemTime;

    public int getWithJianXi() {
        return withJianXi;
    }

    public void setWithJianXi(int withJianXi) {
        this.withJianXi = withJianXi;
    }

    public long getPurchaseTimes() {
        return purchaseTimes;
    }

    public void setPurchaseTimes(long purchaseTimes) {
        this.purchaseTimes = purchaseTimes;
    }

    public boolean isExclusivePrice() {
        return exclusivePrice;
    }

    public void setExclusivePrice(boolean exclusivePrice) {
        this.exclusivePrice = exclusivePrice;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getPmTopicSaleAmount() {
        return pmTopicSaleAmount;
    }

    public void setPmTopicSaleAmount(long pmTopicSaleAmount) {
        this.pmTopicSaleAmount = pmTopicSaleAmount;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicStartTime() {
        return topicStartTime;
    }

    public void setTopicStartTime(long topicStartTime) {
        this.topicStartTime = topicStartTime;
    }

    public long getTopicEndTime() {
        return topicEndTime;
    }

    public void setTopicEndTime(long topicEndTime) {
        this.topicEndTime = topicEndTime;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public long getPmId() {
        return pmId;
    }

    public long getTopicStock() {
        return topicStock;
    }

    public void setTopicStock(long topicStock) {
        this.topicStock = topicStock;
    }

    public void setPmId(long pmId) {
        this.pmId = pmId;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public String getPmImage() {
        return pmImage;
    }

    public void setPmImage(String pmImage) {
        this.pmImage = pmImage;
    }

    public double getPmPrice() {
        return pmPrice;
    }

    public void setPmPrice(double pmPrice) {
        this.pmPrice = pmPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getPmStock() {
        return pmStock;
    }

    public void setPmStock(long pmStock) {
        this.pmStock = pmStock;
    }

    public double getPmTopicPrice() {
        return pmTopicPrice;
    }

    public void setPmTopicPrice(double pmTopicPrice) {
        this.pmTopicPrice = pmTopicPrice;
    }

    public double getTopicPrice() {
        return topicPrice;
    }

    public void setTopicPrice(double topicPrice) {
        this.topicPrice = topicPrice;
    }

    public long getPmTopicStock() {
        return pmTopicStock;
    }

    public void setPmTopicStock(long pmTopicStock) {
        this.pmTopicStock = pmTopicStock;
    }

    public long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(long saleAmount) {
        this.saleAmount = saleAmount;
    }

    public long getPmLimit() {
        return pmLimit;
    }

    public void setPmLimit(long pmLimit) {
        this.pmLimit = pmLimit;
    }

    public boolean isHasProgressBar() {
        return hasProgressBar;
    }

    public void setHasProgressBar(boolean hasProgressBar) {
        this.hasProgressBar = hasProgressBar;
    }

    public long getCanSaleStock() {
        return canSaleStock;
    }

    public void setCanSaleStock(long canSaleStock) {
        this.canSaleStock = canSaleStock;
    }

    /**
     * Time remaining to the bound that isEnd selects; values other than 0, 1 and 2 give 0.
     */
    public long getLeftTime() {
        if (isEnd == 1) {
            return 0;
        } else if (isEnd == 0) {
            // Can go negative once systemTime passes the bound: end 5000 and systemTime 3000 give
            // 2000, systemTime 6000 gives -1000.
            return topicEndTime - systemTime;
        } else if (isEnd == 2) {
            return topicStartTime - systemTime;
        }
        return 0;
    }

    public void onTimeChange(long systemTime) {
        // Adds, not assigns, so the argument is an elapsed amount rather than an absolute time.
        this.systemTime = this.systemTime + systemTime;
    }
    /**
     * Declared here but shared by onTimeEnd and setIsSend below; starts false.
     */
    private boolean isSend = false;

    public boolean onTimeEnd() {
        if (isSend) {
            return false;
        }
        // isEnd 1 marks itself sent and returns false, so an already-ended row never reports an
        // end and stays silent until setIsSend(false).
        if (isEnd == 1) {
            isSend = true;
            return false;
        } else if (isEnd == 0) {
            // For isEnd 0 with topicEndTime 5000, systemTime 4999 returns false and 5000 returns
            // true; the flag is not set here, so true repeats until the caller marks it sent.
            if (systemTime < topicEndTime) {
                return false;
            }
        } else if (isEnd == 2) {
            if (systemTime < topicStartTime) {
                return false;
            }
        }
        // Any isEnd value other than 0, 1 or 2 falls through to here and reports ended at once.
        return true;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
