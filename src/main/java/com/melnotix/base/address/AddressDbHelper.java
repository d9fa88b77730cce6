/*
 * Keeps a three-level address tree (level 1 province, 2 city, 3 district) in one SQLite table,
 * with every row tagged by a business type so several trees can sit side by side. The two save
 * methods replace the whole tree for one business type inside a single transaction. The query
 * methods read rows back filtered by level, codes and business type. Every public data method
 * opens a shared static handle, uses it and closes it again in finally, so no handle stays open
 * between calls; these methods are synchronized on the helper, while opening and closing use a
 * separate lock for each handle.
 */
package com.melnotix.base.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melnotix.base.bean.address.AreaBusinessType;
import com.melnotix.base.bean.address.AreaListInfo;
import com.melnotix.base.bean.address.BusinessAddressInfoBean;
import com.melnotix.base.bean.address.CityListInfo;
import com.melnotix.base.bean.address.ProvinceListInfo;
import com.melnotix.base.bean.base.AddressArea;

import java.util.ArrayList;

public final class AddressDbHelper extends SQLiteOpenHelper {

    public static AddressDbHelper                    instance     = null;
    private static SQLiteDatabase                    writableDatabase;

    /**
     * writeLock guards every open and close of writableDatabase and readLock those of
     * readableDatabase, so the null check and the assignment happen together.
     */
    private static Object                            writeLock = new Object();
    private static Object                            readLock  = new Object();
    private static SQLiteDatabase                    readableDatabase = null;

    /**
     * Creates the helper on the first call with the application context, so the long-lived object
     * does not hold on to the caller's context; later calls return the same object whatever
     * context they pass.
     */
    public static AddressDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AddressDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the writable handle only when none is held; a second call before closeWrite reuses the
     * same handle.
     */
    private void openWritable() {
        synchronized (writeLock) {
            if (writableDatabase == null) {
                writableDatabase = getWritableDatabase();
            }
        }
    }

    private void openReadable() {
        synchronized (readLock) {
            if (readableDatabase == null) {
                readableDatabase = getReadableDatabase();
            }
        }
    }

    public AddressDbHelper(Context context) {
        // onCreate runs only when this database file does not exist yet; with the version fixed at
        // 1 no upgrade step is triggered.
        super(context, "db_business_address", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Codes are stored as numbers, and the save methods write -1 for any code a level does not
        // use, so a city row is (province, city, -1) and a province row is (province, -1, -1).
        db.execSQL("CREATE TABLE table_business_address(_id integer primary key autoincrement,province_code long,city_code long,country_code long,value string,level long,business long);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Nulling the field after closing makes the next openReadable open a fresh handle instead of
     * reusing a closed one.
     */
    public void closeRead() {
        synchronized (readLock) {
            if (readableDatabase != null) {
                readableDatabase.close();
                readableDatabase = null;
            }
        }

    }

    public void closeWrite() {
        synchronized (writeLock) {
            if (writableDatabase != null) {
                writableDatabase.close();
                writableDatabase = null;
            }
        }
    }

    /**
     * Replaces the rows of business type ALL with a flat list of AddressArea entries, telling each
     * entry's level by which of level2 and level3 are empty: neither set means province, level2
     * only means city, level3 set means district. Level2 holds the parent province id and level3
     * the parent city id, each with its one-letter prefix removed before parsing. Example: id
     * "a110101", level2 "p11", level3 "c1101" becomes the row (11, 1101, 110101, name, 3, ALL).
     */
    public synchronized void saveCityListDefault(ArrayList<AddressArea> clist) {
        try {
            openWritable();
            String[] st = { "" };
            st[0] = AreaBusinessType.ALL.toString();
            // One compiled insert is reused for every row; each branch binds all six parameters,
            // so no value carries over from the previous row.
            SQLiteStatement stat = writableDatabase.compileStatement("insert into table_business_address(province_code,city_code,country_code,value,level,business) values(?,?,?,?,?,?)");
            // Deleting inside the transaction means the old rows disappear only if every insert
            // succeeds; a failure rolls back the delete too.
            writableDatabase.beginTransaction();
            writableDatabase.delete("table_business_address", "business=?", st);
            for (AddressArea lc : clist) {
                if (TextUtils.isEmpty(lc.getLevel3())) {
                    if (TextUtils.isEmpty(lc.getLevel2())) {
                        // 省
                        stat.bindLong(1, Long.valueOf(lc.getId().replace("p", "")));
                        stat.bindLong(2, -1l);
                        stat.bindLong(3, -1l);
                        stat.bindString(4, lc.getName());
                        stat.bindLong(5, 1l);
                        stat.bindLong(6, AreaBusinessType.ALL.initValue());
                    } else {
                        // 城市
                        String citycode;
                        citycode = lc.getId().replace("c", "");
                        stat.bindLong(1, Long.valueOf(lc.getLevel2().replace("p", "")));
                        stat.bindLong(2, Long.valueOf(citycode));
                        stat.bindLong(3, -1l);
                        stat.bindString(4, lc.getName());
                        stat.bindLong(5, 2l);
                        stat.bindLong(6, AreaBusinessType.ALL.initValue());
                    }
                } else {
                    String id = lc.getId().replace("a", "");
                    String citycode = lc.getLevel3().replace("c", "");
                    stat.bindLong(1, Long.valueOf(lc.getLevel2().replace("p", "")));
                    stat.bindLong(2, Long.valueOf(citycode));
                    stat.bindLong(3, Long.valueOf(id));
                    stat.bindString(4, lc.getName());
                    stat.bindLong(5, 3l);
                    stat.bindLong(6, AreaBusinessType.ALL.initValue());
                }
                stat.executeInsert();
            }
            writableDatabase.setTransactionSuccessful();
            // Ending here after marking success commits, and leaves inTransaction false so the
            // finally block does not end the transaction a second time.
            writableDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // An open transaction is still present here only when an exception came before the
            // commit; ending it without the success mark rolls it back.
            if (writableDatabase != null && writableDatabase.inTransaction()) {
                writableDatabase.endTransaction();
            }
            closeWrite();
        }
    }

    /**
     * Replaces every row of the given business type with a nested province, city, area tree,
     * writing each node before its children. The resulting _id order follows the input order,
     * which the list queries return through "_id ASC". Example: province 11 with city 1101 holding
     * areas 110101 and 110102, then city 1102, yields rows (11,-1,-1,L1), (11,1101,-1,L2),
     * (11,1101,110101,L3), (11,1101,110102,L3), (11,1102,-1,L2). A null city or area list adds no
     * children; a null clist throws after the delete and is rolled back.
     */
    public synchronized void saveCityList(ArrayList<ProvinceListInfo> clist, long businessType) {
        try {
            openWritable();
            SQLiteStatement stat = writableDatabase.compileStatement(
                    "insert into table_business_address(province_code,city_code,country_code,value,level,business) values(?,?,?,?,?,?)");
            String[] where = new String[] { "" };
            where[0] = String.valueOf(businessType);
            writableDatabase.beginTransaction();
            writableDatabase.delete("table_business_address", "business=?", where);
            int size = clist.size();
            for (int i = 0; i < size; i++) {
                ProvinceListInfo cinfo = clist.get(i);
                stat.bindLong(1, cinfo.getProvinceId());
                stat.bindLong(2, -1l);
                stat.bindLong(3, -1l);
                stat.bindString(4, cinfo.getProvinceName());
                stat.bindLong(5, 1l);
                stat.bindLong(6, businessType);
                stat.executeInsert();
                ArrayList<CityListInfo> ctlist = cinfo.getCityList();
                if (ctlist != null) {
                    for (CityListInfo ctinfo : ctlist) {
                        stat.bindLong(1, cinfo.getProvinceId());
                        stat.bindLong(2, ctinfo.getCityId());
                        stat.bindLong(3, -1l);
                        stat.bindString(4, ctinfo.getCityName());
                        stat.bindLong(5, 2l);
                        stat.bindLong(6, businessType);
                        stat.executeInsert();
                        ArrayList<AreaListInfo> alist = ctinfo.getAreaList();
                        if (alist != null) {
                            for (AreaListInfo ainfo : alist) {
                                stat.bindLong(1, cinfo.getProvinceId());
                                stat.bindLong(2, ctinfo.getCityId());
                                stat.bindLong(3, ainfo.getAreaId());
                                stat.bindString(4, ainfo.getAreaName());
                                stat.bindLong(5, 3l);
                                stat.bindLong(6, businessType);
                                stat.executeInsert();
                            }
                        }
                    }
                }
            }
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (writableDatabase != null && writableDatabase.inTransaction()) {
                writableDatabase.endTransaction();
            }
            closeWrite();
        }
    }

    /**
     * Looks up each column by name and throws IllegalArgumentException if one is missing, so
     * callers must query all columns. _id, level and business are read as int, the three codes as
     * long.
     */
    private static BusinessAddressInfoBean cursorToBean(Cursor c) {
        int _ID = c.getColumnIndexOrThrow("_id");
        int PROVINCECODE = c.getColumnIndexOrThrow("province_code");
        int CITYCODE = c.getColumnIndexOrThrow("city_code");
        int COUNTRYCODE = c.getColumnIndexOrThrow("country_code");
        int VALUE = c.getColumnIndexOrThrow("value");
        int LEVEL = c.getColumnIndexOrThrow("level");
        int BUSINESS = c.getColumnIndexOrThrow("business");
        int _id = c.getInt(_ID);
        long province_code = c.getLong(PROVINCECODE);
        long city_code = c.getLong(CITYCODE);
        long country_code = c.getLong(COUNTRYCODE);
        String value = c.getString(VALUE);
        int level = c.getInt(LEVEL);
        int business = c.getInt(BUSINESS);
        BusinessAddressInfoBean bean = new BusinessAddressInfoBean(_id, province_code, city_code, country_code, value, level, business);
        return bean;
    }

    /**
     * Returns the level-1 rows of one business type in insertion order; when nothing matches or
     * any error occurs, the list is empty rather than null.
     */
    public synchronized ArrayList<BusinessAddressInfoBean> getProvinceList(int businessType) {
        ArrayList<BusinessAddressInfoBean> list = new ArrayList<BusinessAddressInfoBean>();
        Cursor cursor = null;
        try {
            openReadable();
            String[] where = new String[] { "", "" };
            where[0] = String.valueOf(businessType);
            where[1] = "1";
            // Passing null as the column list selects all columns, which cursorToBean needs.
            cursor = readableDatabase.query("table_business_address", null, "business=? and level=?", where, null, null, "_id ASC", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BusinessAddressInfoBean bean = cursorToBean(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeRead();
        }
        return list;
    }

    /**
     * Returns the first level-2 row whose city_code matches, or null if none matches or the query
     * fails; the level filter keeps out district rows, which repeat their city's code.
     */
    public synchronized BusinessAddressInfoBean getCityInfoByCode(long citycode, int businessType) {
        BusinessAddressInfoBean bean = null;
        Cursor c = null;
        try {
            openReadable();
            String[] where = new String[] { "", "", "" };
            where[0] = String.valueOf(citycode);
            where[1] = "2";
            where[2] = String.valueOf(businessType);
            // No order is given, so when several rows match, SQLite decides which one comes first.
            c = readableDatabase.query("table_business_address", null, "city_code=? and level=? and business=?", where, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    bean = cursorToBean(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeRead();
        }
        return bean;
    }

    /**
     * Works like getCityInfoByCode but matches level-3 rows by country_code, returning null when
     * none matches.
     */
    public synchronized BusinessAddressInfoBean getCountryInfoByCode(long countrycode, int businessType) {
        BusinessAddressInfoBean bean = null;
        Cursor c = null;
        try {
            openReadable();
            String[] where = new String[] { "", "", "" };
            where[0] = String.valueOf(countrycode);
            where[1] = "3";
            where[2] = String.valueOf(businessType);
            c = readableDatabase.query("table_business_address", null, "country_code=? and level=? and business=?", where, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    bean = cursorToBean(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeRead();
        }
        return bean;
    }

    /**
     * Matches level-1 rows by province_code; the level filter matters because every city and
     * district row repeats its province code.
     */
    public synchronized BusinessAddressInfoBean getProvinceInfoByCode(long provincecode, int businessType) {
        BusinessAddressInfoBean bean = null;
        Cursor c = null;
        try {
            openReadable();
            String[] where = new String[] { "", "", "" };
            where[0] = String.valueOf(provincecode);
            where[1] = "1";
            where[2] = String.valueOf(businessType);
            c = readableDatabase.query("table_business_address", null, "province_code=? and level=? and business=?", where, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    bean = cursorToBean(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeRead();
        }
        return bean;
    }

    /**
     * Returns the level-2 rows under one province for one business type in insertion order, or an
     * empty list.
     */
    public synchronized ArrayList<BusinessAddressInfoBean> getCityListByProvinceID(long provinceCode, int businessType) {
        ArrayList<BusinessAddressInfoBean> list = new ArrayList<BusinessAddressInfoBean>();
        Cursor c = null;
        try {
            openReadable();
            String[] where = new String[] { "", "", "" };
            where[0] = String.valueOf(businessType);
            where[1] = "2";
            where[2] = String.valueOf(provinceCode);
            c = readableDatabase.query("table_business_address", null, "business=? and level=? and province_code=?", where, null, null, "_id ASC", null);
            if (c != null) {
                while (c.moveToNext()) {
                    BusinessAddressInfoBean bean = cursorToBean(c);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeRead();
        }
        return list;
    }

    /**
     * Needs both the province and the city code, and returns the level-3 rows under them in
     * insertion order, or an empty list when nothing matches or an error occurs.
     */
    public synchronized ArrayList<BusinessAddressInfoBean> getDistrictListByCity(long provinceCode, long cityCode, int BusinessType) {
        ArrayList<BusinessAddressInfoBean> list = new ArrayList<BusinessAddressInfoBean>();
        Cursor c = null;
        try {
            openReadable();
            String[] where = new String[] { "", "", "", "" };
            where[0] = String.valueOf(BusinessType);
            where[1] = "3";
            where[2] = String.valueOf(provinceCode);
            where[3] = String.valueOf(cityCode);
            c = readableDatabase.query("table_business_address", null, "business=? and level=? and province_code=? and city_code=?", where, null, null, "_id ASC", null);
            if (c != null) {
                while (c.moveToNext()) {
                    BusinessAddressInfoBean bean = cursorToBean(c);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            closeRead();
        }
        return list;
    }
}
