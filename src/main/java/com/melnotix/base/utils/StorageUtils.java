/*
 * Static storage helpers for an Android app: locating external storage, building file paths and
 * URIs, copying a bundled database out of assets, deleting directory trees, summing free space and
 * measuring bitmap memory. The cache-text pair writeHomeCacheText and readHomeCacheText both call
 * checkWrite first. checkWrite writes a probe file into the same disk-cache directory, and the
 * cache methods touch their own file only when that probe returns 0. Values are Base64-encoded on
 * write and decoded on read, so the two methods must stay symmetric.
 */
package com.melnotix.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储设备的工具类
 */
public final class StorageUtils {

    public static final String tempDir = "temp" + File.separator;
    /**
     * Evaluated once when the class loads, so a later change in mount state does not update this
     * path.
     */
    public static final String compressDir = getExternalStorePath() + "/zalllive/Compress/";

    /**
     * 判断外接存储设备是否存在
     */
    public static boolean isExistExternalStore() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 在压缩目录下生成以时间戳命名的图片文件，目录无法创建时返回null
     */
    public static File TackPicFilePath() {
        // The name is the current time in milliseconds plus ".jpg", so two calls within the same
        // millisecond yield the same path.
        File dir = new File(compressDir, System.currentTimeMillis() + ".jpg");
        // Because of short-circuiting, mkdirs runs only when the parent is missing, and null comes
        // back only if that creation fails.
        if (!dir.getParentFile().exists() && !dir.getParentFile().mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * 获取外接存储器的路径
     */
    public static String getExternalStorePath() {
        return isExistExternalStore() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * 获取静态Uri
     */
    public static Uri getUri(Context context,String authority,File mTempFile){
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, mTempFile);
        } else {
            return Uri.fromFile(mTempFile);
        }
    }
    /**
     * 将本地的数据库文件拷贝到应用中去
     * 
     * @param context
     */
    public static void copyZallDb(Context context) {
        try {
            copyDbToApplication(context);
            // Reached only after a full copy: it stores a fixed parsed timestamp, then marks the
            // database status true.
            SettingsPreferences.setLongValue(context, "three_level_address_time", TimeUtils.getMilliSecondTime("2015-12-25 18:12:59"));
            SettingsPreferences.setDbStatus(context, true);
            return;
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so both catch branches end the
            // same way, with the status set to false.
            e.printStackTrace();
            SettingsPreferences.setDbStatus(context, false);
        } catch (IOException e) {
            e.printStackTrace();
            SettingsPreferences.setDbStatus(context, false);
        }
    }

    /**
     * 将Assets文件夹下的数据库文件拷贝到应用
     *
     * @throws IOException
     */
    public static void copyDbToApplication(Context context) throws IOException {
        // mkdir creates only the final directory level, before the database file is created under
        // getDatabasePath.
        File sqliteFile = new File("/data/data/com.zallbase.app/databases/");
        if (!sqliteFile.exists()) {
            sqliteFile.mkdir();
        }

        File dbPath = context.getDatabasePath("ZallDb");
        if (!dbPath.exists()) {
            dbPath.createNewFile();
        }
        InputStream is = context.getAssets().open("DBFile/ZallDb");
        OutputStream os = new FileOutputStream(dbPath);
        byte[] buffer = new byte[1024];
        int len;
        // The copy runs in 1 KB chunks, and the loop ends when read returns -1 at end of stream.
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        os.flush();
        os.close();
        is.close();

        // Resets "phone_time" to 0 after each copy.
        SettingsPreferences.setLongValue(context,
                "phone_time", 0L);
    }

    /**
     * 删除文件夹下所有的文件内容
     * 
     * @param file
     *            需要删除的文件或文件夹
     */
    public static void deleteAllFilesOfDir(File file) {
        // 文件不存在则直接返回
        if (!file.exists())
            return;
        // 删除文件的条件
        if (file.isFile()) {
            file.delete();
            return;
        }
        // 删除文件夹内文件
        File[] files = file.listFiles();
        // Children are removed depth-first before their directory, because File.delete only
        // removes empty directories.
        for (int i = 0; i < files.length; i++) {
            deleteAllFilesOfDir(files[i]);
        }
        // 删除文件夹
        file.delete();
    }

    /**
     * 获取sd卡与内部存储的空闲空间总和
     */
    public static long checkStorage() {
        // Stays 0 when external storage is not mounted, so the result then covers internal space
        // only.
        long sdSize = 0;
        // 判断sdcard是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 取得sdcard文件路径
            String path = Environment.getExternalStorageDirectory().getPath();
            // The block size is widened to long before multiplying: for example 4096-byte blocks ×
            // 1,000,000 free = 4,096,000,000 bytes, beyond the int range.
            StatFs fs = new StatFs(path);
            // 获取单个数据块的大小
            long count = fs.getBlockSize();
            // 数据块总数（未使用）
            fs.getBlockCount();
            // 空闲的数据块的数量
            long countAvail = fs.getAvailableBlocks();
            // 返回sd卡空闲大小
            sdSize = count * countAvail;
        }

        // 获取内存空闲
        File root = Environment.getDataDirectory();
        // The same block arithmetic runs for the internal data partition, and its result is added
        // to the external figure.
        StatFs sf = new StatFs(root.getPath());
        // 获取单个数据块的大小
        long blockSize = sf.getBlockSize();
        // 数据块总数（未使用）
        sf.getBlockCount();
        // 空闲的数据块的数量
        long availCount = sf.getAvailableBlocks();
        // 返回内存与sd卡空闲大小之和
        long storage = blockSize * availCount + sdSize;
        return storage;
    }

    /**
     * 获取Bitmap的内存占用
     * 
     * @param bitmap
     */
    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bitmap) {
        // getAllocationByteCount reports the full backing buffer, which can exceed getByteCount
        // when a bitmap is reused for a smaller image. The oldest path computes, for example,
        // 100×50 ARGB_8888 as 400 row bytes × 50 = 20,000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();                       //earlier version
    }



    /**
     * 写入需要长久保留的数据
     * @param context
     * @param fileName
     * @param value
     */
    public static void writeHomeCacheText(Context context, String fileName, String value) {
        // Any probe result other than 0 skips the write without signalling the caller.
        if (checkWrite(context) != 0) {
            return;
        }
        String growCacheDir = DiskCacheHelper.getDiskCacheDir(context, tempDir);
        String cacheName = growCacheDir + fileName + ".txt";
        File file = new File(cacheName);
        try {
            if (!file.exists()) {
                File tempF = new File(file.getParent());
                tempF.mkdirs();
                file.createNewFile();
            } else {
                // An existing file is deleted and then recreated by FileOutputStream, so the old
                // content is always replaced, never appended to.
                file.delete();
            }

            FileOutputStream stream = new FileOutputStream(file);
            value= Base64Utils.encode(value);
            stream.write(value.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取需要长久保留的数据
     * @param context
     * @param fileName
     */
    public static String readHomeCacheText(Context context, String fileName) {
        // Returns "" without decoding when the probe fails.
        if(checkWrite(context) !=0 ){
            return  "";
        }
        StringBuffer sb = new StringBuffer();
        String growCacheDir = DiskCacheHelper.getDiskCacheDir(context, tempDir);
        String cacheName = growCacheDir + fileName + ".txt";
        File file = new File(cacheName);
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String str ;
                // readLine strips line terminators, so any line breaks in the stored Base64 text
                // are removed before decoding.
                while ((str = reader.readLine())!= null ){
                    sb.append(str);
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing file or a failed read still reaches decode, with whatever text was collected.
        return Base64Utils.decode(sb.toString());
    }

    /**
     * 验证写入权限是否被开启
     * @param context
     * <p/>
     * 0 完全可读写
     * 1：IOException
     * 2：No FileFound
     * 3：其他异常或文件不可读写
     */
    public static int checkWrite(Context context){
        // The probe writes "test" to temp.txt in the same cache directory that the cache-text
        // methods use.
        String growCacheDir = DiskCacheHelper.getDiskCacheDir(context, tempDir);
        String cacheName = growCacheDir + "temp.txt";
        File file = new File(cacheName);
        File parent = new File(file.getParent());
        try {
            if(!parent.exists()){
                parent.mkdir();
            }
            if(!file.exists()){
                file.createNewFile();
            }else{
                file.delete();
            }
            FileOutputStream     outputStream = new FileOutputStream(file);
            BufferedOutputStream buffer =  new BufferedOutputStream(outputStream);
            try {
                buffer.write("test".getBytes());
                buffer.flush();
            } finally {
                // Closing the buffered stream in finally also closes the underlying
                // FileOutputStream, even when the write throws.
                buffer.close();
            }

        } catch (FileNotFoundException e) {
            // This catch must come before IOException: it is a subclass, so putting it later would
            // make it unreachable and fail to compile.
            e.printStackTrace();
            return  2;
        } catch (IOException e) {
            e.printStackTrace();
            return  1;
        }catch (Exception e){
            e.printStackTrace();
            return 3;
        }
        // A successful write is not enough for 0; the file must also exist and be readable and
        // writable afterwards.
        boolean status = file.exists() && file.canRead() && file.canWrite();
        return status?0:3;
    }

}
