/*
 * Carries a login reply on top of ResponseResultInfo: user and uc ids, publishing permission,
 * member level, mobile, name, province and password. All are strings with plain accessors and no
 * checks.
 */
package com.galvovex.poetry.api.entity;

/**
 * 用户登陆返回信息
 * 
 */
public class LoginResultInfo extends ResponseResultInfo
{

    private String user_id; // 用户ID
    private String uc_id; // ucId
    /**
     * tone_open and member_level are strings, so any permission or level test has to compare text,
     * not numbers.
     */
    private String tone_open;//发稿权限
    private String member_level;//会员等级
	private String user_mobile;
	private String user_name;//用户名
	private String user_province;//用户省份
	/**
	 * This is the only field here with a default: user_password starts as an empty string, while
	 * every other field starts null until its setter runs.
	 */
	private String user_password = "";

    /**
     * No-argument constructor; fields keep their defaults until the setters fill them.
     */
    public LoginResultInfo()
    {

    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getUc_id()
    {
        return uc_id;
    }

    public void setUc_id(String uc_id)
    {
        this.uc_id = uc_id;
    }

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getTone_open() {
		return tone_open;
	}

	public void setTone_open(String tone_open) {
		this.tone_open = tone_open;
	}

	public String getMember_level() {
		return member_level;
	}

	public void setMember_level(String member_level) {
		this.member_level = member_level;
	}

	public String getUser_province() {
		return user_province;
	}

	public void setUser_province(String user_province) {
		this.user_province = user_province;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
}
