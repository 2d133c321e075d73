/*
 * Holds a response made of String fields: code, img, two limit/durl pairs and info. Nothing is
 * parsed or checked. code stays a String here, unlike the int code in XmlResponse. The
 * six-argument constructor fills every field except info, which stays null until setInfo is
 * called.
 */
package com.galvovex.poetry.xmlparser.data;

public class XmlRsp extends XmlObject{
    private String code;
    private String img;
    private String limit1;
    private String durl1;
    private String limit2;
    private String durl2;
    private String info;

    public XmlRsp(){
        // Passes 22 to the XmlObject constructor; the six-argument constructor chains through
        // here.
        super(22);
    }

    /**
     * info is not among the parameters and stays null after this constructor.
     */
    public XmlRsp(String code ,String img ,String limit1 ,String durl1 ,String limit2 ,String durl2){
        this();
        this.code =code;
        this.img = img;
        this.limit1 = limit1;
        this.durl1 = durl1;
        this.limit2 = limit2;
        this.durl2 = durl2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLimit1() {
        return limit1;
    }

    public void setLimit1(String limit1) {
        this.limit1 = limit1;
    }

    public String getDurl1() {
        return durl1;
    }

    public void setDurl1(String durl1) {
        this.durl1 = durl1;
    }

    public String getLimit2() {
        return limit2;
    }

    public void setLimit2(String limit2) {
        this.limit2 = limit2;
    }

    public String getDurl2() {
        return durl2;
    }

    public void setDurl2(String durl2) {
        this.durl2 = durl2;
    }
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
