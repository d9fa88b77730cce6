/*
 * First-level category entry that can be written to and read from a Parcel; only checked can
 * change after parsing.
 */
package com.melnotix.base.modulebean.cms.zjw;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类 CMS 页面左侧的一级分类：名称、角标图片；checked 为当前选中项 (本地状态)。
 * 通过 Bundle 传给分类 Fragment，所以是 Parcelable。
 */
public class ValnoniaCmsFirstCategory implements Parcelable {

	private long id;
	private String name;
	private String cornerUrl;
	private boolean checked;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCornerUrl() {
		return cornerUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, name, cornerUrl, checked; the Parcel constructor must read in the same
		// order or the values shift.
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(cornerUrl);
		// The boolean goes into the Parcel as one byte: 1 for true, 0 for false.
		dest.writeByte((byte) (checked ? 1 : 0));
	}

	protected ValnoniaCmsFirstCategory(Parcel in) {
		id = in.readLong();
		name = in.readString();
		cornerUrl = in.readString();
		// Any nonzero byte reads back as true.
		checked = in.readByte() != 0;
	}

	/**
	 * The platform uses this Creator to rebuild single instances and arrays when unparceling.
	 */
	public static final Creator<ValnoniaCmsFirstCategory> CREATOR = new Creator<ValnoniaCmsFirstCategory>() {
		@Override
		public ValnoniaCmsFirstCategory createFromParcel(Parcel in) {
			return new ValnoniaCmsFirstCategory(in);
		}

		@Override
		public ValnoniaCmsFirstCategory[] newArray(int size) {
			return new ValnoniaCmsFirstCategory[size];
		}
	};
}
