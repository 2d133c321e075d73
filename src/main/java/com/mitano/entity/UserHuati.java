/*
 * Serializable holder for three String counts; each getter returns exactly what its setter stored,
 * and null before any call, with no parsing or checks.
 */
package com.mitano.entity;

import java.io.Serializable;

public class UserHuati implements Serializable{
	private String num;
	private String faqi_num;
	private String canyu_num;
	public String getFaqi_num() {
		return faqi_num;
	}
	public void setFaqi_num(String faqi_num) {
		this.faqi_num = faqi_num;
	}
	public String getCanyu_num() {
		return canyu_num;
	}
	public void setCanyu_num(String canyu_num) {
		this.canyu_num = canyu_num;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	
}
