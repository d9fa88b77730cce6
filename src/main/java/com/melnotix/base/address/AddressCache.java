/*
 * Loads every row of the threeLevelAddress table into AddressArea objects sorted by code, then
 * sorts such a list into public in-memory indexes. Provinces go into an ordered list plus a
 * name-to-id map, cities into lists keyed by their level2 value, and districts into lists keyed by
 * their level3 value. getAllThreeLevelAddressFromDb supplies the list that initProvinceDatas
 * classifies through getAreaType. getInstance hands out one shared instance, and each non-empty
 * call to initProvinceDatas rebuilds that instance's indexes from scratch.
 */
package com.melnotix.base.address;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.melnotix.base.bean.base.AddressArea;
import com.melnotix.base.cache.db.SqliteDbBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址信息的缓存
 */
public final class AddressCache extends SqliteDbBase {
	public AddressCache(Context context) {
		super(context);
	}

	/**
	 * 从数据库中获取三级地址缓存
	 */
	public synchronized ArrayList<AddressArea> getAllThreeLevelAddressFromDb() {
		ArrayList<AddressArea> threeAddress = new ArrayList<>();
		Cursor cursor = null;
		try {
			// code is a TEXT column, so rows sort as text, e.g. "110000" before "120000"; the null
			// columns and null selection return every column of every row.
			String selectionArgs[] = null, groupBy = null, having = null, orderBy = "code asc";
			cursor = readableDb.query("threeLevelAddress", null, null, selectionArgs, groupBy, having, orderBy);
			if (cursor == null)
				return threeAddress;

			while (cursor.moveToNext()) {
				// 每一条address就是三级地址的其中某级中的数据！
				AddressArea address = getSingleAddress(cursor);
				threeAddress.add(address);
			}

		} catch (Exception e) {
			// On any failure, including a column that getColumnIndexOrThrow cannot find, the rows
			// read before it are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return threeAddress;
	}

	@SuppressWarnings("resource")
	public synchronized AddressArea getSingleAddress(Cursor cursor) {
		AddressArea address = new AddressArea();
		getSingleAddress(cursor, address);

		return address;
	}

	/**
	 * The cursor must already sit on a row; each getColumnIndexOrThrow call throws
	 * IllegalArgumentException when its column is absent.
	 */
	public synchronized void getSingleAddress(Cursor cursor, AddressArea address) {
		String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
		String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
		cursor.getInt(cursor.getColumnIndexOrThrow("enable"));
		String level1 = cursor.getString(cursor.getColumnIndexOrThrow("level1"));
		String level2 = cursor.getString(cursor.getColumnIndexOrThrow("level2"));
		String level3 = cursor.getString(cursor.getColumnIndexOrThrow("level3"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String updateTime = cursor.getString(cursor.getColumnIndexOrThrow("updateTime"));
		address.setId(id);
		address.setCode(code);
		// 读出的地址一律标记为可用
		address.setEnable(1);
		address.setLevel1(level1);
		address.setLevel2(level2);
		address.setLevel3(level3);
		address.setName(name);
		address.setUpdateTime(updateTime);
	}

	/**
	 * 将地址列表按级别写入内存
	 */
	public synchronized void initProvinceDatas(ArrayList<AddressArea> list) {
		// A null or empty list returns early and leaves the previous indexes untouched.
		if (list == null || list.size() == 0)
			return;

		if (areas != null || areaIdByName != null || areasByLevel3 != null || areasByLevel2 != null) {
			try {
				// All four indexes are emptied before rebuilding, so entries never pile up across
				// calls.
				areas.clear();
				areaIdByName.clear();
				areasByLevel3.clear();
				areasByLevel2.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Type 3 entries match no branch and are dropped; rows read from the database never reach
		// type 3 because they are read with enable set to 1.
		for (int i = 0; i < list.size(); i++) {
			AddressArea area = list.get(i);

			// areas按照正确的顺序存入，类似指针
			if (getAreaType(area) == 0) {
				areas.add(area);
				// A repeated province name keeps the id of the last entry with that name.
				areaIdByName.put(area.getName(), area.getId());
			}
			else if (getAreaType(area) == 1) {
				ArrayList<AddressArea> areasBylevel2 = areasByLevel2.get(area.getLevel2());
				if (areasBylevel2 == null) {
					areasBylevel2 = new ArrayList<AddressArea>();
					areasBylevel2.add(area);
					areasByLevel2.put(area.getLevel2(), areasBylevel2);
				} else {
					areasBylevel2.add(area);
				}
			} else if (getAreaType(area) == 2) {
				ArrayList<AddressArea> areasBylevel3 = areasByLevel3.get(area.getLevel3());
				if (areasBylevel3 == null) {
					areasBylevel3 = new ArrayList<AddressArea>();
					areasBylevel3.add(area);
					areasByLevel3.put(area.getLevel3(), areasBylevel3);
				} else {
					areasBylevel3.add(area);
				}
			}
		}
	}

	/**
	 * 省0，市1，区2，无效3
	 */
	public int getAreaType(AddressArea area) {
		// Checks run in order: enable other than 1 gives 3; level1 set with level2 empty gives 0;
		// level1 empty, level2 empty or level3 set gives 2; anything else gives 1. E.g. level1
		// "11", level2 "01", level3 empty gives city 1, and the same entry with level3 "02" gives
		// district 2.
		int type;// 1市,2区
		if (area.getEnable() != 1)
			type = 3;
		else if (!TextUtils.isEmpty(area.getLevel1()) && TextUtils.isEmpty(area.getLevel2()))// 省
			type = 0;
		else if (TextUtils.isEmpty(area.getLevel1()) || TextUtils.isEmpty(area.getLevel2()) || !TextUtils.isEmpty(area.getLevel3()))// 区
			type = 2;
		else
			// 市
			type = 1;
		return type;
	}

	private static AddressCache instance;
	public ArrayList<AddressArea> areas = new ArrayList<AddressArea>();// 省地址
	public HashMap<String, ArrayList<AddressArea>> areasByLevel2 = new HashMap<String, ArrayList<AddressArea>>();// 以level2为key，保存市地址
	public HashMap<String, ArrayList<AddressArea>> areasByLevel3 = new HashMap<String, ArrayList<AddressArea>>();// 以level3为key，保存区地址
	public HashMap<String, String> areaIdByName= new HashMap<String, String>();// 以地址名为key，地址id为值，保存了全部省地址

	/**
	 * Builds the instance lazily under the class lock, on the application context, so no Activity
	 * is held by the long-lived instance.
	 */
	public static synchronized AddressCache getInstance(Context context) {
		if (instance == null) {
			instance = new AddressCache(context.getApplicationContext());
		}
		return instance;
	}
}
