/*
 * Static helpers for a running-task check, a login check backed by UserSqlManager, MD5 hashing of
 * files and streams, mapping an image URL to a local path, and a rotating supply of grid item
 * backgrounds. The two getFileMD5 overloads differ in letter case for the same file: the File
 * version returns lowercase, and the String version, through getFileMD5ByStream2 and byte2hex,
 * returns uppercase. The background helpers share static state, so every caller draws from one
 * sequence.
 */
package com.galvovex.poetry.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Util {
    private static List<Integer> themDrawableList = null;
    private static int drawableItemPosition = 0;

    /**
     * 检查本应用是否在运行的任务中
     * */
    public static boolean isTopPackage(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running tasks and returns true if any task's top or base activity
        // belongs to the hard-coded package, not only the frontmost task.
        List<RunningTaskInfo> task = am.getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME = "com.galvovex.poetry";
        for (RunningTaskInfo info : task) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                    || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 判断用户是否登录成功
     * */
    public static boolean isLogin(Context context) {
        boolean isLogined = false;
        UserSqlManager userManager = new UserSqlManager(context);
        User user;
        try {
            // A SQLException from the lookup is logged and leaves isLogined false, so a database
            // failure reads as logged out.
            user = userManager.getCurrentUser();
            if (!userManager.isDefaultUser(user)) {// 判断用户是否是注销的用户
                // 如果不是默认用户判定其登录成功
                isLogined = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isLogined;
    }

    /**
     * 获取文件的md5值
     * 
     * @return
     */
    public static String getFileMD5(String path) {
        String filemd5 = null;
        if (path != null) {
            FileInputStream fs;
            try {
                // A missing file is logged and yields null; on success, getFileMD5ByStream2 closes
                // the stream after reading it.
                fs = new FileInputStream(new File(path));
                filemd5 = getFileMD5ByStream2(fs);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return filemd5;
    }

    /**
     * 获取文件md5值
     * 
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // Directories and nonexistent paths return null before any reading starts.
        if (!file.isFile()) {
            return null;
        }
        String RESULT = null;
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 makes the digest a non-negative number, and %032x restores the leading zero
        // digits that BigInteger drops, so the result is 32 lowercase hex digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        RESULT = String.format("%032x", bigInt);
        return RESULT;
    }

    // 获取MD5，结果为大写16进制字符串
    public static String getFileMD5ByStream2(InputStream in) {
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Reads in 1024-byte chunks so the whole input is never held in memory; any read
            // failure returns null.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return byte2hex(digest.digest());
    }

    // 字节数组转16进制字符串
    private static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // & 0XFF turns the signed byte into 0–255; for example, -1 becomes 255, giving "ff". A
            // single digit such as "a" for 10 is padded to "0a", so each byte becomes two
            // characters.
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    /***************************************************************************
     * 根据图片的url生成固定的文件路径
     * */
    public static String urlToFilePath(String url) {
        String imagePath = Constant.imageWebViewPath;
        String imageName = url.replace("http://", "").replace("/", "")
                .replace("&", "").replace("?", "");
        imagePath += imageName;
        return imagePath;
    }

    /***************************************************************************
     * 根据规则获取图片列表条目的背景
     * */
    public static void addItemDrawable() {
        if (themDrawableList == null) {
            themDrawableList = new ArrayList<Integer>();
        }
        // Appends the six backgrounds in this order; getItemDrawable hands them out from the head,
        // so this is the sequence callers see.
        themDrawableList.add(R.drawable.bg_grid_item_one);
        themDrawableList.add(R.drawable.bg_grid_item_two);
        themDrawableList.add(R.drawable.bg_grid_item_three);
        themDrawableList.add(R.drawable.bg_grid_item_four);
        themDrawableList.add(R.drawable.bg_grid_item_five);
        themDrawableList.add(R.drawable.bg_grid_item_six);
    }

    public static int getItemDrawable() {
        if (themDrawableList == null || themDrawableList.size() <= 0) {
            addItemDrawable();
        }
        // drawableItemPosition is only ever set to 0, so this takes and removes the head of the
        // list. Six calls return one through six; the seventh finds the list empty, refills it and
        // restarts the cycle.
        int drawableInterger = themDrawableList.get(drawableItemPosition);
        themDrawableList.remove(drawableItemPosition);
        return drawableInterger;
    }

    /**
     * Empties the shared list and resets the index, so the next getItemDrawable starts again from
     * bg_grid_item_one.
     */
    public static void clearItemDrawable() {
        if (themDrawableList != null) {
            themDrawableList.clear();
        }
        drawableItemPosition = 0;
    }

}
