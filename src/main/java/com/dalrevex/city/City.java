package com.dalrevex.city;

/**
 * 城市(由XmlUtils从城市列表xml读取)
 */
public class City {

	private String name;
	private String province;
	private String zipcode;
	private String firstPY;// 拼音首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	@Override
	public String toString() {
		return name;
	}
}
