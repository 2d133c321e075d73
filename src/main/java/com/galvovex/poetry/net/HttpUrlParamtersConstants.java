/*
 * Names the request parameter keys sent to the server, grouped by feature: paging, daily-word
 * lists, poetry search and upload, comments and login. It also holds the four int values 0 to 3
 * that choose the daily-word listing order. Callers read the static fields directly by name.
 */
package com.galvovex.poetry.net;

/**
 * KEY_POETYID and KEY_PEOTRY_ID both hold "poetry_id", so either name produces the same request
 * parameter.
 */
public class HttpUrlParamtersConstants {

    //----------------------通用的参数--------------------
    //请求的参数标志
    public static String KEY_TYPE = "type";

    //请求的用户id
    public static String KEY_USER_ID = "user_id";

    //当前请求的页码
    public static String KEY_PAGENUM = "pageNum";

    //当前请求一共有多少
    public static String KEY_PAGESIZE = "pageSize";

    //-----------------------每日一词---------------------
    //每日一词 new
    public static int VALUE_DOGGEREL_TYPE_NEW =0;
    //每日一词 hot
    public static int VALUE_DOGGEREL_TYPE_HOT =1;
    //每日一词 精华
    public static int VALUE_DOGGEREL_TYPE_ESSENCE =2;
    //每日一词 随机
    public static int VALUE_DOGGEREL_TYPE_RANDOM =3;

    //-----------------------搜索诗词---------------------
    //诗词请求参数 --诗词id
    public static String KEY_POETYID  ="poetry_id";
    //诗词请求参数 --关键词
    public static String KEY_NAME  = "name";
    //诗词请求参数 --关键词
    public static String KEY_CONTENT  = "content";


    //----------------------上传诗词----------------------
    //提交诗词请求参数，用户id
    public static String KEY_WID = "wid";
    //用户种族id、国籍
    public static String KEY_RACE_ID = "race_id";
    //诗词分类
    public static String KEY_CATEGORY_ID = "category_id";
    //诗词详细分类
    public static String KEY_TYPE_ID = "type_id";
    //诗词标题
    public static String KEY_WORK_NAME = "work_name";
    // 诗词内容中
    public static String KEY_WORK_CONTENT = "work_content";

    //----------------------发表评论----------------------
    public static String KEY_COMMENT  = "comment";
    /**
     * Sits in the comment-posting group with KEY_COMMENT; its value is the parameter name as sent,
     * so changing the string changes the request while renaming the field does not.
     */
    public static String KEY_DOGGEREL_ID  = "doggerel_id";


    //----------------------登录----------------------
    public static String KEY_MBE = "mbe";
    //请求的诗词id
    public static String KEY_PEOTRY_ID = "poetry_id";


    public static String KEY_CID = "cid";  //cid



}
