/*
 * Models one paged response of merchandise rows attached to a time-bounded topic, together with
 * the topic's image path and its start, end and system times. parseNetworkResponse turns the raw
 * JSON string into a ResultData<NotimeMerch>, filling the nested rows list of RowsBean in the same
 * pass. RowsBean can also travel through an Android Parcel: writeToParcel and the protected Parcel
 * constructor move its fields in one fixed sequence, so the two must always change together. Apart
 * from parsing and parcelling, the class only stores values and checks none of them.
 */
package com.valnonia.cms.bean.happy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.ArrayList;

/**
 * Serves both as the parse entry point, through IApiNetMode, and as the data object the parse
 * produces, so a throwaway instance is enough to call parseNetworkResponse.
 */
public class NotimeMerch implements IApiNetMode<NotimeMerch> {

    private String imgPath;
    /**
     * The topic bounds and systemTime arrive in the same payload; nothing here converts them or
     * checks that start comes before end, so their unit and ordering are whatever the response
     * carries.
     */
    private long topicEndTime;
    private long topicStartTime;
    private long systemTime;
    private int topStatus;
    /**
     * The paging fields are stored independently; no code here checks that total, pageSize,
     * pageNum and currentPage agree with each other or with the size of rows.
     */
    private int total;
    private int pageSize;
    private int pageNum;
    private int currentPage;
    /**
     * Stays null when the response has no rows key, so callers must check for null as well as for
     * an empty list.
     */
    private ArrayList<RowsBean> rows;

    @Override
    public ResultData<NotimeMerch> parseNetworkResponse(String s, int flag) {
        // Starts as null so that any parse failure below ends in a null return rather than an
        // exception.
        ResultData<NotimeMerch> response = null;
        try {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultData<NotimeMerch>, so the nested data and its rows are built as typed objects
            // rather than generic maps.
            response = JsonParser.parseFromJson(s,
                    new TypeToken<ResultData<NotimeMerch>>() {
                    }.getType());
        } catch (Exception e) {
            // A malformed string is only logged here; the caller receives null. The flag argument
            // is not read by this method.
            e.printStackTrace();
        }
        return response;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public long getTopicEndTime() {
        return topicEndTime;
    }

    public void setTopicEndTime(long topicEndTime) {
        this.topicEndTime = topicEndTime;
    }

    public long getTopicStartTime() {
        return topicStartTime;
    }

    public void setTopicStartTime(long topicStartTime) {
        this.topicStartTime = topicStartTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public ArrayList<RowsBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One merchandise row of the topic list; it implements Parcelable so a row can be put into an
     * Intent or Bundle and rebuilt on the other side.
     */
    public static class RowsBean implements Parcelable {

        private int id;
        private int topicId;
        private int typeId;
        private String typeMark;
        private String pmImage;
        private int pmId;
        private String pmCode;
        private String unitName;
        private String pmName;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        private double pmPrice;
        private long pmTopicStock;
        private double pmTopicPrice;
        private int pmSort;
        private int userLimitNum;
        private long pmTopicSaleAmount;
        private long buyNumber;
        private int maxSale;
        /**
         * The two booleans in this class cross the Parcel as a single byte each, since the write
         * and read methods below encode them by hand.
         */
        private boolean hasProgressBar;
        private long canSaleStock;
        private boolean exclusivePrice;
        private long purchaseTimes;
        private int withTopicId;
        private long pmStock;

        /**
         * Last field in both parcel methods; a new field added after it must also be written after
         * it and read after it.
         */
        private int topicLimit;

        /**
         * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
         * names, so adding, removing or reordering one line here without the matching change there
         * shifts every later value into the wrong field.
         */
        protected RowsBean(Parcel in) {
            id = in.readInt();
            topicId = in.readInt();
            typeId = in.readInt();
            typeMark = in.readString();
            pmImage = in.readString();
            pmId = in.readInt();
            pmCode = in.readString();
            unitName = in.readString();
            pmName = in.readString();
            pmPrice = in.readDouble();
            pmTopicStock = in.readLong();
            pmTopicPrice = in.readDouble();
            pmSort = in.readInt();
            userLimitNum = in.readInt();
            pmTopicSaleAmount = in.readLong();
            buyNumber = in.readLong();
            maxSale = in.readInt();
            // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0, so a round
            // trip keeps the value unchanged.
            hasProgressBar = in.readByte() != 0;
            canSaleStock = in.readLong();
            exclusivePrice = in.readByte() != 0;
            purchaseTimes = in.readLong();
            withTopicId = in.readInt();
            pmStock = in.readLong();
            topicLimit = in.readInt();
        }

        public int getTopicLimit() {
            return topicLimit;
        }

        public void setTopicLimit(int topicLimit) {
            this.topicLimit = topicLimit;
        }

        /**
         * Android looks up this static CREATOR by name when unparcelling RowsBean;
         * createFromParcel hands the Parcel to the constructor above.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the Parcel
                // framework fills it.
                return new RowsBean[size];
            }
        };

        public long getPmTopicStock() {
            return pmTopicStock;
        }

        public void setPmTopicStock(long pmTopicStock) {
            this.pmTopicStock = pmTopicStock;
        }

        public long getPmTopicSaleAmount() {
            return pmTopicSaleAmount;
        }

        public void setPmTopicSaleAmount(long pmTopicSaleAmount) {
            this.pmTopicSaleAmount = pmTopicSaleAmount;
        }

        public long getPmStock() {
            return pmStock;
        }

        public void setPmStock(long pmStock) {
            this.pmStock = pmStock;
        }

        public int getWithTopicId() {
            return withTopicId;
        }

        public void setWithTopicId(int withTopicId) {
            this.withTopicId = withTopicId;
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

        public long getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(long buyNumber) {
            this.buyNumber = buyNumber;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeMark() {
            return typeMark;
        }

        public void setTypeMark(String typeMark) {
            this.typeMark = typeMark;
        }

        public String getPmImage() {
            return pmImage;
        }

        public void setPmImage(String pmImage) {
            this.pmImage = pmImage;
        }

        public int getPmId() {
            return pmId;
        }

        public void setPmId(int pmId) {
            this.pmId = pmId;
        }

        public String getPmCode() {
            return pmCode;
        }

        public void setPmCode(String pmCode) {
            this.pmCode = pmCode;
        }

        public String getPmName() {
            return pmName;
        }

        public void setPmName(String pmName) {
            this.pmName = pmName;
        }

        public double getPmPrice() {
            return pmPrice;
        }

        public void setPmPrice(double pmPrice) {
            this.pmPrice = pmPrice;
        }

        public double getPmTopicPrice() {
            return pmTopicPrice;
        }

        public void setPmTopicPrice(double pmTopicPrice) {
            this.pmTopicPrice = pmTopicPrice;
        }

        public int getPmSort() {
            return pmSort;
        }

        public void setPmSort(int pmSort) {
            this.pmSort = pmSort;
        }

        public int getUserLimitNum() {
            return userLimitNum;
        }

        public int getMaxSale() {
            return maxSale;
        }

        public void setMaxSale(int maxSale) {
            this.maxSale = maxSale;
        }

        public void setUserLimitNum(int userLimitNum) {
            this.userLimitNum = userLimitNum;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcelled data holds no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract for the Parcel constructor: int, int, int, then
            // five strings interleaved with pmId, then prices, stocks and limits down to
            // topicLimit.
            dest.writeInt(id);
            dest.writeInt(topicId);
            dest.writeInt(typeId);
            dest.writeString(typeMark);
            dest.writeString(pmImage);
            dest.writeInt(pmId);
            dest.writeString(pmCode);
            dest.writeString(unitName);
            dest.writeString(pmName);
            dest.writeDouble(pmPrice);
            dest.writeLong(pmTopicStock);
            dest.writeDouble(pmTopicPrice);
            dest.writeInt(pmSort);
            dest.writeInt(userLimitNum);
            dest.writeLong(pmTopicSaleAmount);
            dest.writeLong(buyNumber);
            dest.writeInt(maxSale);
            // A true value is written as 1 and false as 0, matching the nonzero test in the
            // constructor.
            dest.writeByte((byte) (hasProgressBar ? 1 : 0));
            dest.writeLong(canSaleStock);
            dest.writeByte((byte) (exclusivePrice ? 1 : 0));
            dest.writeLong(purchaseTimes);
            dest.writeInt(withTopicId);
            dest.writeLong(pmStock);
            dest.writeInt(topicLimit);
        }
    }
}
