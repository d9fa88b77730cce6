/*
 * Reads and writes the threeLevelAddress table as AddressArea objects through three operations: a
 * sorted read of all rows, a transactional bulk upsert and a delete of every row. The read path
 * turns each row into an object through readAddress and fillAddress, in the same way as
 * AddressCache. The private constructor leaves getInstance as the only way to reach the single
 * shared instance, and its synchronized methods run one at a time on that instance.
 */
package com.melnotix.base.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.melnotix.base.bean.base.AddressArea;
import com.melnotix.base.cache.db.SqliteDbBase;

import java.util.ArrayList;

/**
 * 地址信息的缓存
 */
public final class AddressDao extends SqliteDbBase {
	private AddressDao(Context context) {
		super(context);
	}

	/**
	 * 从数据库中获取三级地址缓存
	 */
	public synchronized ArrayList<AddressArea> getAllThreeLevelAddressFromDb() {
		ArrayList<AddressArea> threeAddress = new ArrayList<>();
		Cursor cursor = null;
		try {
			String selectionArgs[] = null, groupBy = null, having = null, orderBy = "code asc";
			cursor = readableDb.query("threeLevelAddress", null, null, selectionArgs, groupBy, having, orderBy);
			if (cursor == null)
				return threeAddress;

			while (cursor.moveToNext()) {
				// 每一条address就是三级地址的其中某级中的数据！
				AddressArea address = readAddress(cursor);
				threeAddress.add(address);
			}

		} catch (Exception e) {
			// Any failure, such as a missing column, is logged, and the rows read before it are
			// still returned.
			Log.e("EmotionHeadPartsDb", "getSceneListFromDB error");
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return threeAddress;
	}

	@SuppressWarnings("resource")
	private synchronized AddressArea readAddress(Cursor cursor) {
		AddressArea address = new AddressArea();
		fillAddress(cursor, address);
		return address;
	}

	private synchronized void fillAddress(Cursor cursor, AddressArea address) {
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
	
	public synchronized boolean bulkInsertThreeLevelAddress(ArrayList<AddressArea> list) {
        // replace into removes any existing row with the same _id primary key before inserting, so
        // re-importing an id overwrites it; placeholders 1 to 8 follow the column order listed
        // here.
        String sql = "replace into threeLevelAddress(_id,name,code,enable,level1,level2,level3,updateTime) values(?,?,?,?,?,?,?,?)";
        SQLiteStatement stmt = null;
        try {
            stmt = writableDb.compileStatement(sql);
            // All rows share one transaction, so a batch is either committed whole or rolled back
            // whole.
            writableDb.beginTransaction();
            boolean hasError = false;
            for (AddressArea a : list) {
                // 清除上一条的绑定值，空字段保持为null
                stmt.clearBindings();
                if (!TextUtils.isEmpty(a.getId()))
                	stmt.bindString(1, a.getId());
                if (!TextUtils.isEmpty(a.getName()))
                	stmt.bindString(2, a.getName());
                if (!TextUtils.isEmpty(a.getCode()))
                	stmt.bindString(3, a.getCode());
                // enable is bound for every row, so a stored value other than 1 is kept in the
                // table even though fillAddress reports 1 when reading.
                stmt.bindLong(4, a.getEnable());
                if (!TextUtils.isEmpty(a.getLevel1()))
                	stmt.bindString(5, a.getLevel1());
                if (!TextUtils.isEmpty(a.getLevel2()))
                	stmt.bindString(6, a.getLevel2());
                if (!TextUtils.isEmpty(a.getLevel3()))
                	stmt.bindString(7, a.getLevel3());
                if (!TextUtils.isEmpty(a.getUpdateTime()))
                	stmt.bindString(8, a.getUpdateTime());
                // executeInsert returns -1 when the row is not written, and the loop stops at the
                // first such row.
                if (stmt.executeInsert()<0) {
					hasError = true;
					break;
				}
            }
            if (!hasError) {
            	// Without this mark, endTransaction in the finally block rolls back every row of
            	// the batch; an empty list commits nothing and returns true.
            	writableDb.setTransactionSuccessful();
			}
            return !hasError;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writableDb != null)
                    writableDb.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, for example from a null list, once the transaction has
        // been rolled back.
        return false;
    }
	
	public synchronized void clear(){
		// A null where clause deletes every row of the table.
		writableDb.delete("threeLevelAddress", null, null);
	}

	private static AddressDao instance;

	public static synchronized AddressDao getInstance(Context context) {
		if (instance == null) {
			instance = new AddressDao(context.getApplicationContext());
		}
		return instance;
	}
}
