/*
 * Holds one parsed response: an int response code, a display string, an interval, a result string,
 * several user-profile strings, URL fields and an optional list of XmlResponseItem entries. The
 * RESPONSE_* constants list code values for general success or failure and for subscribe and
 * unsubscribe outcomes, but nothing in this class checks response_code against them. The elements
 * list stays null until it is assigned or until addElement first creates it. Every accessor is a
 * plain read or write, with no validation.
 */
package com.galvovex.poetry.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通返回信息体
 * 
 */
public class XmlResponse extends XmlObject {

    /**
     * This equals the default of response_code, so a response whose code is never set reads the
     * same as RESPONSE_SUCCESS.
     */
    public static final int RESPONSE_SUCCESS = 0;
    public static final int RESPONSE_FAILURE = 1;

    // 退订成功
    public static final int RESPONSE_UNSUB_SUCCESS = 100;
    // 退订已经存在
    public static final int RESPONSE_UNSUB_EXIST = 101;
    // 退订未定购该产品
    public static final int RESPONSE_UNSUB_NOSUB = 102;
    // 退订失败
    public static final int RESPONSE_UNSUB_FAILURE = -101;

    // 订购成功
    public static final int RESPONSE_SUB_SUCCESS = 110;
    // 订购已经存在
    public static final int RESPONSE_SUB_EXIST = 111;
    // 订购失败
    public static final int RESPONSE_SUB_FAILURE = -111;
    // 续订成功
    public static final int RESPONSE_SUB_CONTINUE_SUCCESS = 200;
    // 续订失败
    public static final int RESPONSE_SUB_CONTINUE_FAIL = 201;

    /**
     * 返回代码
     */
    private int response_code = 0;
    /**
     * 要显示的字符串内容
     */
    private String show_info = null;

    /**
     * 返回真实结果
     */
    private String result;

    /**
     * 下次请求时间间隔
     */
    private long interval = 0;

    /**
     * 手机号码
     * 
     */
    private String phoneNumber = null;

    /**
     * 用户唯一识别标识Id
     */
    private String uid = null;

    /**
     * 用户手机号码
     * 
     */
    private String userMobile = null;
    /**
     * 唯一标识
     * 
     */
    private String ucId = null;
    /**
     * 用户名
     * 
     */
    private String userName = null;
    /**
     * 彩铃状态
     * 
     */
    private String toneOpen = null;

    /**
     * 会员类型
     * 
     */
    private String memberLevel = null;
    /**
     * 用户所属省份
     * 
     */
    private String userProvince = null;

    /**
     * The accessors for this field are getDownUrl and setDownUrl, in camel case, unlike the field
     * name.
     */
    private String down_url =  null;
    // 用户Id
    private String userId = null;
    private String url = null;
    private String bid = null;

    /**
     * 响应内容
     */
    private List<XmlResponseItem> elements = null;

    /*
    用户是否在免费时长内 true(免费),false(非免费)
     */

    private boolean inFreeTime;

    /**
     * Passes 8 to the XmlObject constructor; the four-argument constructor chains through here, so
     * both ways of building an instance set up the superclass alike.
     */
    public XmlResponse() {
        super(8);
    }

    public XmlResponse(int code, String info, long interval,
                       List<XmlResponseItem> rsps) {
        this();
        this.response_code = code;
        this.show_info = info;
        this.interval = interval;
        // Keeps the caller's list reference itself, so later changes to rsps show through
        // getElements. A null rsps leaves elements null until addElement is called.
        this.elements = rsps;
    }

    /**
     * @return the response_code
     */
    public int getResponse_code() {
        return response_code;
    }

    /**
     * @param response_code the response_code to set
     */
    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult() {

        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @return the show_info
     */
    public String getShow_info() {
        return show_info;
    }

    /**
     * @param show_info the show_info to set
     */
    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the interval
     */
    public long getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the elements
     */
    public List<XmlResponseItem> getElements() {
        // Returns null while no list has been set and no element has been added, otherwise the
        // live list that addElement appends to.
        return elements;
    }

    /**
     * @param elements the elements to set
     */
    public void setElements(List<XmlResponseItem> elements) {
        // Setting null here makes the next addElement start a fresh empty list.
        this.elements = elements;
    }

    public void addElement(XmlResponseItem e) {
        // Lazy creation: the first add on a null list makes an ArrayList. Duplicate and null items
        // are kept, since ArrayList allows both.
        if (elements == null) {
            elements = new ArrayList<XmlResponseItem>();
        }
        elements.add(e);
    }


    public boolean isInFreeTime() {
        // An unset value reads false, the Java default for a boolean field.
        return inFreeTime;
    }

    public void setInFreeTime(boolean inFreeTime) {
        this.inFreeTime = inFreeTime;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToneOpen() {
        return toneOpen;
    }

    public void setToneOpen(String toneOpen) {
        this.toneOpen = toneOpen;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getDownUrl() {
        return down_url;
    }

    public void setDownUrl(String down_url) {
        this.down_url = down_url;
    }


}
