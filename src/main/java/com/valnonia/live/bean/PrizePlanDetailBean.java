/*
 * Holds a prize plan's type, name, counts and CDK as strings, plus a list of LotteryDrawRecordBean
 * entries, each with a nickname, a CDK code and an image string. The outer bean and the nested
 * bean both implement Parcelable: the outer writes its list with writeTypedList and rebuilds it
 * with createTypedArrayList using the nested CREATOR, so the nested writer and reader shape every
 * element. The outer toString includes the list, which prints each element through the nested
 * toString.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;

import java.util.List;

public class PrizePlanDetailBean extends BaseMode implements Parcelable {

    /**
     * Unlike PrizeDetailBean, the type and the counters here are strings, so values are kept as
     * given with no numeric parsing.
     */
    private String type;
    private String name;
    private String lotteryNum;
    private String activityNum;
    private String lotteryCdk;
    private List<LotteryDrawRecordBean> lotteryDrawRecord;

    public PrizePlanDetailBean() {

    }
    /**
     * Reads five strings and then the typed list, in the same order as writeToParcel.
     */
    protected PrizePlanDetailBean(Parcel in) {
        type = in.readString();
        name = in.readString();
        lotteryNum = in.readString();
        activityNum = in.readString();
        lotteryCdk = in.readString();
        // A list written as null by writeTypedList comes back as null, not as an empty list, so
        // callers that iterate the result must check for null.
        lotteryDrawRecord = in.createTypedArrayList(LotteryDrawRecordBean.CREATOR);
    }

    public static final Creator<PrizePlanDetailBean> CREATOR = new Creator<PrizePlanDetailBean>() {
        @Override
        public PrizePlanDetailBean createFromParcel(Parcel in) {
            return new PrizePlanDetailBean(in);
        }

        @Override
        public PrizePlanDetailBean[] newArray(int size) {
            return new PrizePlanDetailBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(String lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getLotteryCdk() {
        return lotteryCdk;
    }

    public void setLotteryCdk(String lotteryCdk) {
        this.lotteryCdk = lotteryCdk;
    }

    public List<LotteryDrawRecordBean> getLotteryDrawRecord() {
        return lotteryDrawRecord;
    }

    public void setLotteryDrawRecord(List<LotteryDrawRecordBean> lotteryDrawRecord) {
        this.lotteryDrawRecord = lotteryDrawRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(lotteryNum);
        dest.writeString(activityNum);
        dest.writeString(lotteryCdk);
        // Writes the list size and then each element's own writeToParcel output; a null list is
        // written as a size of -1.
        dest.writeTypedList(lotteryDrawRecord);
    }

    @Override
    public String toString() {
        return "PrizePlanDetailBean{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", lotteryNum='" + lotteryNum + '\'' +
                ", activityNum='" + activityNum + '\'' +
                ", lotteryCdk='" + lotteryCdk + '\'' +
                ", lotteryDrawRecord=" + lotteryDrawRecord +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance, which its CREATOR needs when
     * the outer bean rebuilds its list.
     */
    public static class LotteryDrawRecordBean extends BaseMode implements Parcelable {

        private String nickName;
        private String cdkCode;
        private String wxImage;

        public LotteryDrawRecordBean() {

        }

        /**
         * Reads nickName, cdkCode and wxImage in the order writeToParcel writes them.
         */
        protected LotteryDrawRecordBean(Parcel in) {
            nickName = in.readString();
            cdkCode = in.readString();
            wxImage = in.readString();
        }

        /**
         * Passed to createTypedArrayList by the outer bean's Parcel constructor to rebuild each
         * list element.
         */
        public static final Creator<LotteryDrawRecordBean> CREATOR = new Creator<LotteryDrawRecordBean>() {
            @Override
            public LotteryDrawRecordBean createFromParcel(Parcel in) {
                return new LotteryDrawRecordBean(in);
            }

            @Override
            public LotteryDrawRecordBean[] newArray(int size) {
                return new LotteryDrawRecordBean[size];
            }
        };

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCdkCode() {
            return cdkCode;
        }

        public void setCdkCode(String cdkCode) {
            this.cdkCode = cdkCode;
        }

        public String getWxImage() {
            return wxImage;
        }

        public void setWxImage(String wxImage) {
            this.wxImage = wxImage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
            dest.writeString(cdkCode);
            dest.writeString(wxImage);
        }

        @Override
        public String toString() {
            return "LotteryDrawRecordBean{" +
                    "nickName='" + nickName + '\'' +
                    ", cdkCode='" + cdkCode + '\'' +
                    ", wxImage='" + wxImage + '\'' +
                    '}';
        }
    }
}
