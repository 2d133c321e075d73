/*
 * Describes one article-column entry with string fields for ids, titles, images, links, times and
 * flags, and with istop, attr and curTime as numbers. Identity comes only from id and cid: equals
 * and hashCode ignore every other field. Two entries with the same pair therefore count as one in
 * a HashSet or as a HashMap key, even when their titles or times differ.
 */
package com.galvovex.poetry.api.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 文章频道
 * 
 */
public class NewsColumnInfo implements Serializable {

	private String id = "";
	/**
	 * cid has no initializer and starts null, unlike id and most other strings here, which start
	 * empty.
	 */
	private String cid;//稿件id
	private String  title = "";
	private String  subtitle = "";
	private String img = "";
	private String topimg = "";//头像
	private String href = "";
	private String pn = "";
	private int istop = 0;
	private int attr = 0;
	private String cnum = "";
	/**
	 * curTime has no initializer and reads 0 until setCurTime runs.
	 */
	private long curTime;
	private String end_time = "";
	private String topicUrl = "";
	private String commentUrl = "";
	private String pubtime = "";
	private String isNew = "";
	private String isEnd = "";
	/**
	 * jdt_list holds a single String, not a List; it is null until setJdt_list runs.
	 */
	private String jdt_list;//轮播列表

	public String getJdt_list() {
		return jdt_list;
	}

	public void setJdt_list(String jdt_list) {
		this.jdt_list = jdt_list;
	}

	/**
	 * Matches only another NewsColumnInfo whose id and cid both match. TextUtils.equals treats two
	 * nulls as equal, so entries whose cid was never set still compare by id alone. Example: id
	 * "7" with null cid equals another entry with id "7" and null cid.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NewsColumnInfo)) return false;
		NewsColumnInfo other = (NewsColumnInfo) o;
		return TextUtils.equals(id, other.id) && TextUtils.equals(cid, other.cid);
	}

	/**
	 * Hashes the concatenation of id and cid. A null part becomes "null" in the string, so id "7"
	 * with an unset cid hashes the string "7null". Objects that are equal build the same string,
	 * so they get the same hash.
	 */
	@Override
	public int hashCode() {
		return (id+cid).hashCode();
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public long getCurTime() {
		return curTime;
	}

	public void setCurTime(long curTime) {
		this.curTime = curTime;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}


	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}


	
	public String getId()
    {
        return id;
    }

    
    public void setId(String id)
    {
        this.id = id;
    }

    
    public String getTitle()
    {
        return title;
    }

    
    public void setTitle(String title)
    {
        this.title = title;
    }

    
    public String getSubtitle()
    {
        return subtitle;
    }

    
    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    
    public String getImg()
    {
        return img;
    }

    
    public void setImg(String img)
    {
        this.img = img;
    }

    
    public String getHref()
    {
        return href;
    }

    
    public void setHref(String href)
    {
        this.href = href;
    }

    
    public String getPn()
    {
        return pn;
    }

    
    public void setPn(String pn)
    {
        this.pn = pn;
    }

    
    public int getIstop()
    {
        return istop;
    }

    
    public void setIstop(int istop)
    {
        this.istop = istop;
    }

    public String getTopimg() {
        return topimg;
    }

    public void setTopimg(String topimg) {
        this.topimg = topimg;
    }

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }
}
