/*
 * Models a paged topic response: topic times, status and paging counts, plus a list of RowsBean
 * product rows and an image path. parseNetworkResponse turns a JSON string into a ResultData
 * wrapping this type through JsonParser and a Gson TypeToken. Both classes implement Parcelable,
 * so they can be written to an Android Parcel and rebuilt from it. The rows travel inside the
 * outer parcel through RowsBean.CREATOR, so each class's write order must match its own Parcel
 * constructor.
 */
package com.valnonia.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.ArrayList;

public class TopicMerch implements Parcelable, IApiNetMode<TopicMerch> {



    /**
     * The anonymous TypeToken subclass captures ResultData<TopicMerch> as a full generic Type,
     * which a plain class literal cannot express because of erasure. Any exception is printed and
     * swallowed, and the method then returns null, so callers must check for null.
     */
    @Override
    public ResultData<TopicMerch> parseNetworkResponse(String json, int flag) {
        try {
            return JsonParser.parseFromJson(json, new TypeToken<ResultData<TopicMerch>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    private long topicEndTime;
    private long topicStartTime;
    private long currentTime;
    private int status;
    private int total;
    private int pageSize;
    private int pageNum;
    private int currentPage;
    private ArrayList<RowsBean> rows;
    private String topicImagePath;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three longs, five ints, the
     * typed row list, then the image path. Changing a field on one side only would shift every
     * later read.
     */
    protected TopicMerch(Parcel in) {
        topicEndTime = in.readLong();
        topicStartTime = in.readLong();
        currentTime = in.readLong();
        status = in.readInt();
        total = in.readInt();
        pageSize = in.readInt();
        pageNum = in.readInt();
        currentPage = in.readInt();
        // Pairs with writeTypedList in writeToParcel. A null rows list is written as a marker and
        // read back as null, so null survives the round trip.
        rows = in.createTypedArrayList(RowsBean.CREATOR);
        topicImagePath = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. The platform uses it to rebuild instances,
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TopicMerch> CREATOR = new Creator<TopicMerch>() {
        @Override
        public TopicMerch createFromParcel(Parcel in) {
            return new TopicMerch(in);
        }

        @Override
        public TopicMerch[] newArray(int size) {
            return new TopicMerch[size];
        }
    };

    /**
     * Leaves every number at zero and the list and image path null until setters or parsing fill
     * them.
     */
    public TopicMerch() {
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

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getTopicImagePath() {
        return topicImagePath;
    }

    public void setTopicImagePath(String topicImagePath) {
        this.topicImagePath = topicImagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's read order field for field, with matching types, so
        // a long written here is read with readLong there.
        dest.writeLong(topicEndTime);
        dest.writeLong(topicStartTime);
        dest.writeLong(currentTime);
        dest.writeInt(status);
        dest.writeInt(total);
        dest.writeInt(pageSize);
        dest.writeInt(pageNum);
        dest.writeInt(currentPage);
        dest.writeTypedList(rows);
        dest.writeString(topicImagePath);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content this value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }






    /**
     * One product row of the topic: prices as doubles, amounts and ids as longs, and text as
     * strings. It is parceled on its own so that the outer class can write the list with
     * writeTypedList.
     */
    public static class RowsBean implements Parcelable {

        private int isLimited;
        private int limitedAmount;
        private double marketPrice;
        private long originAmount;
        private long pmInfoId;
        private String productCname;
        private long salesAmount;
        private String topicName;
        private double topicPrice;
        private String topicProductImage;
        private String unit;

        /**
         * Reads eleven fields in the order writeToParcel writes them, and each must use the read
         * call that matches its type.
         */
        protected RowsBean(Parcel in) {
            isLimited = in.readInt();
            limitedAmount = in.readInt();
            marketPrice = in.readDouble();
            originAmount = in.readLong();
            pmInfoId = in.readLong();
            productCname = in.readString();
            salesAmount = in.readLong();
            topicName = in.readString();
            topicPrice = in.readDouble();
            topicProductImage = in.readString();
            unit = in.readString();
        }

        /**
         * Used both by the platform and by TopicMerch's createTypedArrayList to rebuild each row.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };

        public RowsBean() {
        }

        public int getIsLimited() {
            return isLimited;
        }

        public void setIsLimited(int isLimited) {
            this.isLimited = isLimited;
        }

        public int getLimitedAmount() {
            return limitedAmount;
        }

        public void setLimitedAmount(int limitedAmount) {
            this.limitedAmount = limitedAmount;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public long getOriginAmount() {
            return originAmount;
        }

        public void setOriginAmount(long originAmount) {
            this.originAmount = originAmount;
        }

        public long getPmInfoId() {
            return pmInfoId;
        }

        public void setPmInfoId(long pmInfoId) {
            this.pmInfoId = pmInfoId;
        }

        public String getProductCname() {
            return productCname;
        }

        public void setProductCname(String productCname) {
            this.productCname = productCname;
        }

        public long getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(long salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public double getTopicPrice() {
            return topicPrice;
        }

        public void setTopicPrice(double topicPrice) {
            this.topicPrice = topicPrice;
        }

        public String getTopicProductImage() {
            return topicProductImage;
        }

        public void setTopicProductImage(String topicProductImage) {
            this.topicProductImage = topicProductImage;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * No file descriptors are written, so 0 is returned.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the Parcel constructor. For example, moving unit before
            // topicPrice here but not there would read a string where a double is expected.
            dest.writeInt(isLimited);
            dest.writeInt(limitedAmount);
            dest.writeDouble(marketPrice);
            dest.writeLong(originAmount);
            dest.writeLong(pmInfoId);
            dest.writeString(productCname);
            dest.writeLong(salesAmount);
            dest.writeString(topicName);
            dest.writeDouble(topicPrice);
            dest.writeString(topicProductImage);
            dest.writeString(unit);
        }
    }
}
