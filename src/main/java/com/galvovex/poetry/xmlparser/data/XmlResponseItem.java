/*
 * Describes one entry inside a response. It carries message, product and paper identifiers, titles
 * and dates, update metadata (title, type, info text, file size, md5, ver, href, download URL),
 * classification id and name, and the pt, repeat, point and vType values. Most String fields start
 * as empty strings, so their getters never return null unless null is set. md5, ver, href, the
 * classification fields and vType start as null. info is a public field as well as having
 * accessors, so writing it directly and calling setInfo do the same thing.
 */
package com.galvovex.poetry.xmlparser.data;

public class XmlResponseItem extends XmlObject {


    /**
     * These are the two named values for updateType, which defaults to UPDATE_TYPE_OPTIONAL.
     * setUpdateType does not restrict the value, so any int can be stored.
     */
    public static final int UPDATE_TYPE_OPTIONAL = 0;
    public static final int UPDATE_TYPE_COMPULSORILY = 1;
    /**
     * 消息标识
     */
    private String msgId = "";
    /**
     * 产品标识
     */
    private String productId = "";
    /**
     * 产品名称
     */
    private String productName = "";
    /**
     * 电子报标题
     */
    private String paperTitle = "";
    /**
     * 发布日期
     */
    private String pubTime = "";
    /**
     * 电子报路径
     */
    private String paperUrl = "";
    /*
    更新内容标题
     */
    private String title = "";
    /*
    文件大小
     */
    private long fileSize = 1;
    /*
     * 使用该皮肤id
     */
    private int skinId = 0;
    /** md5: 客户端下载文件后校验时使用。*/
    private String md5;
    private String ver;
    /** href: 客户端下载的地址。*/
    private String href;
    /*
    更新类型
     */
    private int updateType = UPDATE_TYPE_OPTIONAL;
    /*
    更新信息
     */
    public String info = "";
    /*
    分类id
     */
    private String classificationId;

    /*
    分类名字
     */
    private String classificationName;

    /*
    下载url
     */
    private String downloadUrl = "";

    /**
     * No constructor sets these: pt, repeat and point start at 0 and vType starts as null until
     * their setters run.
     */
    private int pt;
    private int repeat;
    private int point;
    private String vType;




    /**
     * Passes 9 to the XmlObject constructor; the six-argument constructor chains through here.
     */
    public XmlResponseItem() {
        super(9);
    }

    /**
     * Sets only these six fields. The rest keep their defaults, for example fileSize stays 1 and
     * updateType stays optional. Passing null for an argument replaces its empty-string default
     * with null.
     */
    public XmlResponseItem(String msgId, String productId, String productName, String paperTitle, String pubTime,
                           String paperUrl) {
        this();
        this.msgId = msgId;
        this.productId = productId;
        this.productName = productName;
        this.paperTitle = paperTitle;
        this.pubTime = pubTime;
        this.paperUrl = paperUrl;
    }

    /**
     * @return the msgId
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * @return the md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * @param md5 the md5 to set
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * @return the ver
     */
    public String getVer() {
        return ver;
    }

    /**
     * @param ver the ver to set
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * @return the href
     */
    public String getHref() {
        return href;
    }

    /**
     * @param href the href to set
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @param msgId the msgId to set
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * @return the ProductId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @param ProductId the ProductId to set
     */
    public void setProductId(String ProductId) {
        // The parameter is capitalised as ProductId, but it is assigned to the lowercase productId
        // field.
        this.productId = ProductId;
    }

    /**
     * @return the ProductName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param ProductName the ProductName to set
     */
    public void setProductName(String ProductName) {
        this.productName = ProductName;
    }

    /**
     * @return the paperTitle
     */
    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    /**
     * @return the pubTime
     */
    public String getPubTime() {
        return pubTime;
    }

    /**
     * @param pubTime the pubTime to set
     */
    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    /**
     * @return the paperUrl
     */
    public String getPaperUrl() {
        return paperUrl;
    }

    /**
     * @param paperUrl the paperUrl to set
     */
    public void setPaperUrl(String paperUrl) {
        this.paperUrl = paperUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        // Stores the value as given, with no check against the UPDATE_TYPE_* constants.
        this.updateType = updateType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getFileSize() {
        // Reads 1, not 0, when the size was never set, so callers cannot tell an unset size from a
        // one-unit file.
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getSkinId() {
        return skinId;
    }

    public void setSkinId(int skinId) {
        this.skinId = skinId;
    }

    /**
     * 设置支付类型
     */
    public void setPt(int pt) {
        this.pt = pt;
    }

    /**
     * pt 获取支付类型
     */
    public int getPt() {
        return pt;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPoint() {
        return point;
    }

    /**
     * The accessor names keep the field's lowercase v, so callers use getvType and setvType.
     */
    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }
}
