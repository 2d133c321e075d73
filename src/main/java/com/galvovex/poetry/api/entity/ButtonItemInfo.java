/*
 * Holds one button's settings as plain mutable fields, each with a getter and a setter; nothing is
 * validated or derived from other fields.
 */
package com.galvovex.poetry.api.entity;

/**
 * 今日诗词按钮
 */
public class ButtonItemInfo {
	
	
	/**
	 * The no-argument constructor leaves the field defaults in place: type 0, empty name and href,
	 * not shown, and dl and price null.
	 */
	public ButtonItemInfo() {
		
	}
	private String dl;//生成条件
	private int buttonType = 0;//按钮类型,0为任务按钮;1为在App打开按钮;2为站外打开;
	private String name = "";//按钮名称
	private boolean show = false;//是否显示
	private String href = "";//按钮打开连接
	/**
	 * Unlike name and href, which default to an empty string, price defaults to null, so readers
	 * must handle null.
	 */
	private String price = null;//按钮点击价格
	
	
	
	public String getDl() {
		return dl;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public int getButtonType() {
		return buttonType;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isShow() {
		return show;
	}
	
	public String getHref() {
		return href;
	}
	
	public String getPrice() {
		return price;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow(boolean show) {
		this.show = show;
	}


	public void setHref(String href) {
		this.href = href;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
