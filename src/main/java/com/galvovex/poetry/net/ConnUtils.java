/*
 * Collects the app's server endpoints as string constants, and keeps the device IMEI and IMSI in
 * two mutable static fields with three checks on them. Most full addresses are built at class
 * level by joining a host prefix to a path. The portal prefixes end in a slash and take paths
 * without one. HOST_BASE and the hosts derived from it end without a slash and take paths that
 * begin with '/'. Fragments that hold only a path or a query carry no host. IMEI and IMSI start as
 * empty strings, so every validity check reports false until other code assigns them.
 */
package com.galvovex.poetry.net;

import android.text.TextUtils;

/**
 * Every member is static, so callers use the class name and need no instance.
 */
public class ConnUtils {
    private static final String TAG_CONN = "conn";

    /**
     * Network type codes are two-digit strings, not numbers, so they must be compared with equals
     * rather than ==.
     */
    public final static String NETWORK_TYPE_UNKNOW = "01";
    public final static String NETWORK_TYPE_WAP = "02";
    public final static String NETWORK_TYPE_NET = "03";
    public final static String NETWORK_TYPE_WIFI = "04";

    /** IMEI地址 */
    public static String IMEI = "";
    /** IMSI地址 */
    public static String IMSI = "";

    /**
     * APP_URL, PUBLIC_HOST_URL, PUBLIC_HOST_URL2 and HOST_BASE_POEM hold the same address but are
     * separate constants, so editing one does not move the URLs built on another; each ends in a
     * slash, so the paths appended to them start without one.
     */
    public final static String APP_URL = "http://poem-portal.example/";
    public final static String PUBLIC_HOST_URL = "http://poem-portal.example/";//线上环境
    public final static String PUBLIC_HOST_URL2 = "http://poem-portal.example/";
    public final static String HOST_BASE = "http://mag-gateway.example:881";
    public final static String HOST_OSSNAIF = HOST_BASE + "/ossnaif";
    public final static String HOST_UPDATE = HOST_BASE + "/sdsif";
    public final static String HOST_ONLINE_NEWS = HOST_BASE + "/sif";
    public final static String HOST_ACCOUNTIF = HOST_BASE + "/accountif";
    public final static String HOST_ORDERIF = HOST_BASE + "/orderif";
    public final static String HOST_DSS = HOST_BASE + "/dss";
    /**
     * HOST_REQ uses another port and is written in full, so a change to HOST_BASE does not reach
     * it.
     */
    public final static String HOST_REQ = "http://mag-gateway.example:10007/req";

    /**
     * HOST_ADAPTERIF has its own host and is not joined to any path within this class.
     */
    public final static String HOST_ADAPTERIF = "http://adapter-gateway.example/adapterif";


    /** 投票提交接口 */
    public static final String SEND_VOTE="http://poem-portal.example/sc_business/cvs.do";

    public static final String HOST_BASE_POEM="http://poem-portal.example/";
    public static final String URL_UPDATE_PAKEGAE=HOST_BASE_POEM + "update/mncp/sds/ver_inp.do";
    /**
     * URL_GET_UID and URL_GET_USERID resolve to the same address, sc_account/account/gid.do on the
     * portal.
     */
    public static final String URL_GET_UID=HOST_BASE_POEM + "sc_account/account/gid.do";
    public static final String URL_GET_USERID=HOST_BASE_POEM + "sc_account/account/gid.do";
    public static final String MATCHPLATFORM_INFO_LIST = HOST_BASE_POEM + "sc_business/gris.do";
    /**
     * This address and the four XML addresses below point at fixed XML documents under
     * dl/test/SCZG on the portal rather than at .do endpoints.
     */
    public static final String URL_TEMPLATE_COLUMN = "http://poem-portal.example/dl/test/SCZG/channels/Match.xml";


    public static final String URL_JIAODIAN = "http://poem-portal.example/dl/test/SCZG/channels/FocusNews.xml";
    public static final String URL_MYPOEM = "http://poem-portal.example/dl/test/SCZG/MyPoem/MyPoem.xml";
    public static final String URL_ZHONGZI_COLUMN = "http://poem-portal.example/dl/test/SCZG/channels/zzzp.xml";
    public static final String URL_ZiXIUKE_COLUMN = "http://poem-portal.example/dl/test/SCZG/zxk/ChannelsZxk.xml";
    /**  继续获取该栏目下的文章内容*/
    public static final String URL_GET_MATCH_LIST_INFO = PUBLIC_HOST_URL + "sc_summary/channels.do";
    /**
     * Some addresses below share a path: URL_GET_POETRY_CONTENT and URL_POETRY_DETAILINFO both end
     * in sc_business/grwd.do, and URL_GET_KEYWORD and URL_GET_PEOTRY_INFO_KEY_WORD both end in
     * sc_business/ghw.do.
     */
    public static final String URL_GET_MATCH_POETRY_INFO = HOST_BASE_POEM + "sc_business/grwl.do";
    /** 获取每条古诗的评论信息*/
    public static final String URL_GET_POETRY_CONTENT = HOST_BASE_POEM + "sc_business/grwd.do";
    /** 首页信息*/
    public static final String URL_GET_MESSAGE_INFO = HOST_BASE_POEM + "sc_business/gpdl.do";//首页
    /** 主题查询入口*/
    public static final String URL_THEME_SEARCH = HOST_BASE_POEM + "sc_business/gtl.do";  //主题查询
    /** 主题查询查询入口*/
    public static final String URL_THEME_SHARCH = HOST_BASE_POEM + "sc_business/gpl.do"; //主题查询内容
    /** 关键词入口*/
    public static final String URL_GET_KEYWORD = HOST_BASE_POEM+"sc_business/ghw.do";

    /** 根据关键词请求古诗信息入口*/
    public static final String URL_GET_PEOTRY_INFO_BY_KEY_WORD = HOST_BASE_POEM + "sc_business/sps.do";
    /** 查询古诗信息入口*/
    public static final String URL_GET_PEOTRY_INFO_KEY_WORD = HOST_BASE_POEM + "sc_business/ghw.do";
    /** 查询古诗详情信息入口*/
    public static final String URL_POETRY_DETAIL_INFO = HOST_BASE_POEM + "sc_business/gpd.do";
    /**  请求古诗详情信息入口*/
    public static final String URL_POETRY_DETAILINFO = HOST_BASE_POEM + "sc_business/grwd.do";///获取古诗的详情信息
    /** 获取古诗类型入口*/
    public static final String URL_GET_POETRY_TYPE = HOST_BASE_POEM + "sc_business/gwt.do";//获取古诗的类型
    /** 提交古诗的入口*/
    public static final String URL_SUMBIT_POETRY = HOST_BASE_POEM + "sc_business/crw.do";
    /** 搜索的入口*/
    public static final String URL_GET_SEARCH = HOST_BASE_POEM + "sc_business/srws.do";
    /**  登陆的入口*/
    public static final String URL_LOGIN = HOST_BASE_POEM + "sc_account/account/login.do";//获取登录的信息
    /**  注册方法*/
    public static final String URL_REGISTER = HOST_BASE_POEM + "sc_account/account/reg.do";//注册方法
    /**  短信的验证码信息*/
    public static final String URL_MSG_VERTIFY = HOST_BASE_POEM + "sc_account/account/gvc.do";
    /**  重置密码*/
    public static final String URL_RESET_PASSSWORD = HOST_BASE_POEM + "sc_account/account/pf.do";
    /**  表示获取反馈意见*/
    public static final String URL_FEEDBACK = HOST_BASE_POEM + "iapintf/mncp/iapwis/review.do";
    /**  获取分享的信息*/
    public static final String URI_GET_SHARE_INFO = "http://poem-portal.example/sc_business/gps.do";
    /**
     * URI_GET_SHARE_INFO above is a full literal, while this share-count address is built from
     * HOST_BASE_POEM, so only this one follows a change to that prefix.
     */
    public static final String URL_UP_SHARE_COUNT = HOST_BASE_POEM + "sc_business/csi.do";
    /**
     * From here on, URI_ constants are host-less paths starting with '/'; the ones used within
     * this class are joined below to HOST_ONLINE_NEWS, HOST_OSSNAIF, HOST_DSS or HOST_ACCOUNTIF,
     * and the rest carry no host of their own.
     */
    public static final String URI_ONLINE_NEWS_LIST = "/news.do";
    public static final String URI_ONLINE_CHANNEL = "/channels.do";
    public static final String URI_ONLINE_NEWS_NOTIFY = "/push.do";

    /** 启动应用时，推荐杂志准备安装包---所用接口 */
    public static final String URI_RECOMMEND_MAG_NOTIFY = "/naif/recommend.do";
    public static final String URI_PUSH_RECOMMEND_NEWS = "?isPush=1";
    public static final String URI_PUSH_RECOMMEND_MAGAZINE = "&isPush=1";
    /** 推荐阅读网页内容 */
    public static final String URL_PUSH_PANEL_RECOMMEND = HOST_ONLINE_NEWS + URI_ONLINE_NEWS_NOTIFY + URI_PUSH_RECOMMEND_NEWS;

    /** 杂志列表 图片服务器地址*/
    public static final String URI_IMG = "/naif/img.do";

    /** 从图片服务器上下载期刊材料地址 */
    public static final String URI_ONLINE_UPDATE_FLAG = "/judge.do";
    /** 通过productflag获取产品包信息 */
    public static final String URI_PRODUCT_CONTEXT = "/naif/cl.do";
    /** 历史期刊下载重定向地址 */
    public static final String URI_ABSTRACT_PRODUCT = "/naif/p.do";

    /** 获取下载能力URL地址 call=cmcc */
    public static final String URI_SOFTWARE_UPGRADE = "/mncp/sds/ver_inp.do?clientVer=";

    /** 设备激活接口 */
    public static final String URI_UID = "/account/gid.do";

    /** 登录接口 */
    public static final String URI_ACCOUNT_LOGIN = "/account/login.do";

    /** APP注册 */
    public static final String URI_ACCOUNT_REGISTER = "/account/reg.do";

    /** 获取验证码 */
    public static final String URI_ACCOUNT_SEND_MESSAGE = "/account/gvc.do";

    /** 重置密码 */
    public static final String URI_ACCOUNT_RESET_PASSWORD = "/account/pf.do";

    public static final String URI_ACCOUNT_APPWALL = "/naif/aw.do";

    public static final String URI_CLIENT_TRANS = "/adapter/client_trans.do";

    /** 下载时查询用户是否已购买服务 */
    public static final String URI_DOWNLOAD_ENQUIRY = "/mncp/npdis/dl_inq.do";

    /** wifi下载得到下载路径(显示当前页广告) */
    public static final String URI_MAG = "/naif/mag.do";
    /**
     * These three report paths begin with /mncp/dss and are not joined to a host within this
     * class.
     */
    public static final String URI_MDL_REP = "/mncp/dss/mdl_rep.do";
    public static final String URI_MBLOG_REP = "/mncp/dss/mblog_rep.do";
    public static final String URI_STAT_REP = "/mncp/dss/stat_rep.do";

    /** 杂志列表 */
    public static final String URI_HOME_PAGE = "/naif/na.do";

    /** 设备激活接口 */
    public static final String URI_STATISTICS = "/mncp/dss/open_rep.do";

    /** 接口：下载接口，获取下载包信息 */
    public static final String URI_RS = "/naif/rs.do";

    /** 接口：搜索、集团号 */
    public static final String URI_SEARCH = "/naif/search.do";

    /** 调用QCI接口，做相关审核 */
    public static final String URI_ORDERIF_SUB = "/orderif/sub.do";

    /** 主题阅读接口 --- 获取授权码 */
    public static final String URI_OPEN_MAG = "/mncp/dss/open_mag.do";

    /** 给用户默认订购全免订购 */
    public static final String URI_DEFAULT_ORDER = "/account/default_order.do";

    /** 开通彩铃服务的接口 */
    public static final String URI_OPEN_TONE = "/naif/ot.do";

    /** 推荐阅读 */
    public static final String URI_ORDER_RECOMMEND = "/naif/recommend.do?show_id=986";

    // 这里IP使用域名
    public final static String URL_HOME_PAGE = HOST_OSSNAIF + URI_HOME_PAGE;  //杂志社

    public static final String URL_MAG = HOST_OSSNAIF + URI_MAG;

    /** 主题阅读接口 --- 获取授权码 */
    public static final String URL_OPEN_MAG = HOST_DSS + URI_OPEN_MAG;

    /** 获取推荐杂志通告上网址 */
    public final static String URL_RECOMMEND_MAG_NOTIFY = HOST_OSSNAIF + URI_RECOMMEND_MAG_NOTIFY + "?show_id=1040";

    /** 推荐阅读 */
    public static final String URL_ORDER_RECOMMEND = HOST_OSSNAIF + URI_ORDER_RECOMMEND;

    /** <font color=red>设备激活检测上报地址</font> */
    public static final String URL_STATISTICS = HOST_DSS + URI_STATISTICS;

    /** 首次使用应用时查询网络支持模式，并在本地总灌入该数据--- 第二上网模式 */
    public static final String URL_RS = HOST_OSSNAIF + URI_RS;

    /** 搜索 */
    public static final String URL_SEARCH = HOST_OSSNAIF + URI_SEARCH;

    /** 用户反馈 */
    public static final String URL_USER_FEEDBACK = "http://poem-portal.example/sc_business/cfb.do";

    /** IMEI是否有效 */
    public static boolean isImeiValid() {
        // TextUtils.isEmpty counts both null and "" as empty, so this is false until IMEI is set
        // to a non-empty value, and false again if it is set to null.
        return !TextUtils.isEmpty(IMEI);
    }

    /** IMSI是否有效 */
    public static boolean isImsiValid() {
        // Same rule as the IMEI check, applied to IMSI, whose default is also empty.
        return !TextUtils.isEmpty(IMSI);
    }

    /**
     * True only when both identifiers are non-empty; since && short-circuits, the IMEI check is
     * skipped when IMSI is empty.
     */
    public static boolean isImsiAndImeiValid() {
        return isImsiValid() && isImeiValid();
    }

    /** 默认订购接口 */
    public static final String URL_DEFAULT_ORDER = HOST_ACCOUNTIF + URI_DEFAULT_ORDER;

    /** 开通彩铃请求接口 */
    public static final String URL_OPEN_TONE = HOST_OSSNAIF + URI_OPEN_TONE;

    // 推送打开推荐阅读
    public static final String URL_ONLINE_NEWS_NOTIFY = HOST_ONLINE_NEWS + URI_ONLINE_NEWS_NOTIFY;

    /** 在线频道列表 */
    public static final String URL_ONLINE_CHANNEL = HOST_ONLINE_NEWS + URI_ONLINE_CHANNEL;

    // 每日一词
    public static final String URL_DOGGEREL_MAIN =PUBLIC_HOST_URL+"sc_business/gdl.do";
    // 每日一词详情
    public static final String URL_DOGGEREL_DETAIL =PUBLIC_HOST_URL+"sc_business/gdd.do";
    // 每日一词评论
    public static final String URL_COMMENT_DOGGEREL =PUBLIC_HOST_URL+"sc_business/ccs.do";
    // 每日一词评论 提交
    public static final String URL_COMMIT_DOGGEREL =PUBLIC_HOST_URL+"sc_business/ctd.do";
    // 每日一词搜索
    public static final String URL_GET_SEARCH_DOGGEREL =PUBLIC_HOST_URL+"sc_business/sds.do";

    // 获取推送内容列表
    public static final String URL_GET_PUSHNEWSLIST = PUBLIC_HOST_URL + "sc_account/msg/gumls.do";
    // 删除推送内容列表
    public static final String URL_GET_DELETUSERNEWSINFO = PUBLIC_HOST_URL + "sc_account/msg/delmls.do";
    //提交发送推送消息
    public static final String URL_POST_SENDPUSHNEWS = PUBLIC_HOST_URL + "sc_account/msg/cmtms.do";
    // 关于与用户之间交互消息
    public static final String URL_GET_OPENORCLOSENEWS = PUBLIC_HOST_URL + "sc_account/msg/bus.do";
    //获取与用户之间交互消息列表
    public static final String URL_GET_PUSHONENEWSLIST = PUBLIC_HOST_URL + "sc_account/msg/gcmls.do";
    //获取收到推送消息的用户列表
    public static final String URL_GET_CLOSEUSERLIST = PUBLIC_HOST_URL + "sc_account/msg/gbuls.do";


    /**
     * These two summary addresses build on PUBLIC_HOST_URL, not HOST_BASE_POEM, so they follow
     * that constant even though both hold the same address.
     */
    public static final String NEWS_HISTERY=PUBLIC_HOST_URL+"sc_summary/gjl.do";
    public static final String JDT_URL =PUBLIC_HOST_URL+"sc_summary/gcjs.do";
}
