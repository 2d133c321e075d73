/*
 * Defines the int status codes used for messages: 0 as the default, -1 for ones needing no
 * handling, 1 to 5 for network failures, 6 and 7 for blocked settings, 999 to 1021 for HTTP, file,
 * storage and query failures, and 10117 for null post data. Each value appears once, and since
 * they are plain ints any new code must be checked against all existing numbers.
 */
package com.galvovex.poetry.net;

public class MessageType {

    /**
     * 默认的类型，非定义消息，因此不需要activity处理的消息都为默认，从1开始，以后逐步增加
     */
    public static final int MSG_DEFAULT = 0;

    /**
     * 不需要activity做任何处理的状态值
     */
    public static final int MSG_NOT_REQUIRED_HANDLE = -1;

    /**
     * 网络相关定义一下状态值
     */
    public static final int MSG_MALFORMED_URL = 1; // 无效URL地址
    public static final int MSG_NETWORK_UNAVAILABLE = 2; // 联网功能不可用
    public static final int MSG_NETWORK_CONNECTED_FAIL = 3; // 联网失败，一般是因为处于飞行模式或系统限制 batch 等导致
    public static final int MSG_NETWORK_UNKNOWN_HOST = 4; // 联网失败，请检查网络。
    public static final int MSG_NETWORK_TIME_OUT = 5;

    /**
     * 系统参数设置状态值
     */
    public static final int MSG_PREFS_NETWORK_SWITCHER_CLOSED = 6; // 当前网络不可用，请连接网络
    public static final int MSG_PREFS_WIFI_ONLY_UNAVAILABLE = 7; // 当前网络不可用，请连接WIFI

    /**
     * WIFI 状态下下载消息状态提醒
     */
    public static final int MSG_HTTP_CONN_IO_EXCEPTION = 1000; // 网络连接错误：1000--1001
    public static final int MSG_HTTP_CONN_FAIL = 999; // 由于网络原因，联网操作失败

    public static final int MSG_HTTP_CLIENT_EXCEPTION = 1001;
    public static final int MSG_HTTP_SERVER_EXCEPTION = 1002;
    public static final int MSG_HTTP_REDIRECTION_EXCEPTION = 1003;

    public static final int MSG_FILE_EXIST = 1004; // 文件已存在
    public static final int MSG_NO_RESPONSE_DATA = 1005; // 无响应内容
    public static final int MSG_FILE_DATA_EXCEPTION = 1006; // 文件数据错误
    /**
     * Source order does not follow numeric order here: 1011 sits among 1004 to 1007, and 999 is
     * declared after 1000.
     */
    public static final int MSG_FILE_NOT_FOUND = 1011; // 文件未找到

    public static final int MSG_FILE_NOT_EXIST = 1007; // 文件不存在
    public static final int MSG_DUPLICATE_DOWNLOAD_TASK = 1008; // 下载任务重复
    public static final int MSG_FILE_IO_EXCEPTION = 1009; // IO异常

    public static final int MSG_XEB_FILE_UNAVAILABLE = 1010; // xeb文件不可用

    public static final int MSG_QUERY_NO_TASK = 1012;
    public static final int MSG_QUERY_HAS_TASK = 1013; // 当前已有下载任务，请稍后

    public static final int MSG_SDCARD_LOW_MEMORY_WARN = 1014; // SDCard内存不足 1014
    public static final int MSG_SDCARD_UNAVAILABLE = 1015; // SdCard不可用 1015
    public static final int MSG_PARSE_XML_EXCEPTION = 1016; // 解析产品包信息出错 1016
    /**
     * The value 1017 is not assigned, so the series jumps from 1016 to 1018.
     */
    public static final int MSG_LOAD_FAIL = 1018;
    public static final int MSG_QUERY_FAIL = 1019;
    public static final int MSG_UPDATE_FAIL = 1020;
    public static final int MSG_DOWNLOAD_PAPER_FAIL = 1021; // 下载期刊信息失败

    /**
     * 10117 lies outside the 999 to 1021 block, so a range test over that block will not match it.
     */
    public static final int MSG_POST_DATA_NULL = 10117;
}
