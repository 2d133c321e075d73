/*
 * Serializable holder for four String counts, each stored and returned unchanged through a plain
 * getter and setter pair, and null until set.
 */
package com.mitano.entity;

import java.io.Serializable;

public class UserCollection implements Serializable{
	private String num;
	private String wz_num;
	private String zp_num;
	private String ht_num;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getWz_num() {
		return wz_num;
	}
	public void setWz_num(String wz_num) {
		this.wz_num = wz_num;
	}
	public String getZp_num() {
		return zp_num;
	}
	public void setZp_num(String zp_num) {
		this.zp_num = zp_num;
	}
	public String getHt_num() {
		return ht_num;
	}
	public void setHt_num(String ht_num) {
		this.ht_num = ht_num;
	}
	
}
