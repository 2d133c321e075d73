/*
 * Serializable user profile that holds text fields for profile details and counters, plus three
 * nested count objects. Almost every accessor passes its field through unchanged. The one
 * exception is getFace, which builds a full address by putting a fixed host prefix in front of the
 * stored path. All values are Strings except the three nested objects and the isChange flag.
 */
package com.mitano.entity;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private String  nickname;
	private String  sex;
	private String  city;
	private String  zhuangtai;
	private String  guanzhu_num;
	private String  fensi_num;
	private String  birthday;
	private UserZuoPin zuopin;
	private UserCollection shoucang;
	private UserHuati huati;
	private String  msg_num;
	private String  mail_num;
	private String face;
	private String is_guanzhu;
	private String mobile;
	/**
	 * Starts as false rather than null, so getIsChange returns a non-null value unless setIsChange
	 * was passed null; because it is a boxed Boolean, unboxing a null value would throw.
	 */
	private Boolean isChange = false;
	public Boolean getIsChange() {
		return isChange;
	}
	public void setIsChange(Boolean isChange) {
		this.isChange = isChange;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIs_tongzhi() {
		return is_tongzhi;
	}
	public void setIs_tongzhi(String is_tongzhi) {
		this.is_tongzhi = is_tongzhi;
	}
	public String getIs_telbook() {
		return is_telbook;
	}
	public void setIs_telbook(String is_telbook) {
		this.is_telbook = is_telbook;
	}
	/**
	 * These two fields are declared after their accessors, which Java allows; field order in the
	 * class has no effect on the getters above.
	 */
	private String is_tongzhi;
	private String is_telbook;
	/**
	 * Returns the fixed host prefix followed directly by the stored value with no separator, so
	 * face should begin with a slash: a stored /a.jpg yields the prefix then /a.jpg. The stored
	 * field itself is never changed.
	 */
	public String getFace() {
		return "http://203.0.113.10" + face;
	}
	public String getIs_guanzhu() {
		return is_guanzhu ;
	}
	public void setIs_guanzhu(String is_guanzhu) {
		this.is_guanzhu = is_guanzhu;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	public String getGuanzhu_num() {
		return guanzhu_num;
	}
	public void setGuanzhu_num(String guanzhu_num) {
		this.guanzhu_num = guanzhu_num;
	}
	public String getFensi_num() {
		return fensi_num;
	}
	public void setFensi_num(String fensi_num) {
		this.fensi_num = fensi_num;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public UserZuoPin getZuopin() {
		return zuopin;
	}
	public void setZuopin(UserZuoPin zuopin) {
		this.zuopin = zuopin;
	}
	public String getMsg_num() {
		return msg_num;
	}
	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}
	public String getMail_num() {
		return mail_num;
	}
	public void setMail_num(String mail_num) {
		this.mail_num = mail_num;
	}
	public UserHuati getHuati() {
		return huati;
	}
	public void setHuati(UserHuati huati) {
		this.huati = huati;
	}
	public UserCollection getShoucang() {
		return shoucang;
	}
	public void setShoucang(UserCollection shoucang) {
		this.shoucang = shoucang;
	}
}
