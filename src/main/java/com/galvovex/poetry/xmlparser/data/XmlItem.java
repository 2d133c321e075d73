/*
 * Read-only typed accessors over an item's attributes. PageTypeXmlParser fills them from both XML
 * attributes and attribute-style child elements, so a getter such as getContent works with either
 * form. The elements list holds nested objects in document order. Most getters return the raw
 * string; getAttr and getcType go through getInt, and isEssence and isTop through getBoolean.
 */
package com.galvovex.poetry.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据项：&lt;item&gt;，属性名即 getter 去掉 get/is 后首字母小写（getTopImg -> topImg，getvType -> vType）；
 * 子元素为嵌套的 XmlItem、XmlText 和四种注释
 */
public class XmlItem extends XmlObject {

	/**
	 * Filled by PageTypeXmlParser as child item, text and note elements are read; getElements
	 * hands out this same list.
	 */
	private List<XmlObject> elements = new ArrayList<XmlObject>();

	public XmlItem() {
		super(3);
	}

	public List<XmlObject> getElements() {
		return elements;
	}

	public String getAnnotation() {
		return getAttribute("annotation");
	}

	public int getAttr() {
		return getInt("attr");
	}

	public String getAuthor() {
		return getAttribute("author");
	}

	public String getBlocktype() {
		return getAttribute("blocktype");
	}

	public String getCloseUserId() {
		return getAttribute("closeUserId");
	}

	public String getCloseUserMbe() {
		return getAttribute("closeUserMbe");
	}

	/**
	 * cnum and comment_num are read separately; neither getter falls back to the other.
	 */
	public String getCnum() {
		return getAttribute("cnum");
	}

	public String getComment_num() {
		return getAttribute("comment_num");
	}

	public String getCommentUrl() {
		return getAttribute("commentUrl");
	}

	public String getContent() {
		return getAttribute("content");
	}

	public String getCover_img() {
		return getAttribute("cover_img");
	}

	public int getcType() {
		return getInt("cType");
	}

	public String getCurtime() {
		return getAttribute("curtime");
	}

	public String getDynasty() {
		return getAttribute("dynasty");
	}

	/**
	 * end_date, end_time and endTime are three distinct keys; names are matched exactly, including
	 * case and underscores.
	 */
	public String getEnd_date() {
		return getAttribute("end_date");
	}

	public String getEnd_time() {
		return getAttribute("end_time");
	}

	public String getEndTime() {
		return getAttribute("endTime");
	}

	public String getHref() {
		return getAttribute("href");
	}

	public String getId() {
		return getAttribute("id");
	}

	public String getImg() {
		return getAttribute("img");
	}

	public String getIs_show() {
		return getAttribute("is_show");
	}

	public String getIsBlind() {
		return getAttribute("isBlind");
	}

	public String getIsEnd() {
		return getAttribute("isEnd");
	}

	public String getIsfirstmsg() {
		return getAttribute("isfirstmsg");
	}

	public String getJdt_list() {
		return getAttribute("jdt_list");
	}

	public String getLast_price_type() {
		return getAttribute("last_price_type");
	}

	public String getLastmodify() {
		return getAttribute("lastmodify");
	}

	public String getLevel() {
		return getAttribute("level");
	}

	public String getMatchType() {
		return getAttribute("matchType");
	}

	public String getMonth() {
		return getAttribute("month");
	}

	public String getMsgfrom() {
		return getAttribute("msgfrom");
	}

	public String getMsgto() {
		return getAttribute("msgto");
	}

	public String getName() {
		return getAttribute("name");
	}

	public String getPoetryId() {
		return getAttribute("poetryId");
	}

	public String getPreface() {
		return getAttribute("preface");
	}

	public String getPrice_type() {
		return getAttribute("price_type");
	}

	public String getPrize_level() {
		return getAttribute("prize_level");
	}

	public String getProductName() {
		return getAttribute("productName");
	}

	public String getPubTime() {
		return getAttribute("pubTime");
	}

	public String getQuyuan() {
		return getAttribute("quyuan");
	}

	/**
	 * Returned as the raw string here, whereas XmlBlock.getRace_id converts the same attribute
	 * name with getInt.
	 */
	public String getRace_id() {
		return getAttribute("race_id");
	}

	public String getRace_title() {
		return getAttribute("race_title");
	}

	public String getResp_code() {
		return getAttribute("resp_code");
	}

	public String getSendbyself() {
		return getAttribute("sendbyself");
	}

	public String getSeqid() {
		return getAttribute("seqid");
	}

	public String getShare_url() {
		return getAttribute("share_url");
	}

	public String getSource() {
		return getAttribute("source");
	}

	public String getSpell() {
		return getAttribute("spell");
	}

	public String getStatus() {
		return getAttribute("status");
	}

	public String getSubmit_time() {
		return getAttribute("submit_time");
	}

	public String getSubTitle() {
		return getAttribute("subTitle");
	}

	public String getTitle() {
		return getAttribute("title");
	}

	/**
	 * top_img and topImg are separate attributes; each getter sees only its own.
	 */
	public String getTop_img() {
		return getAttribute("top_img");
	}

	public String getTopicUrl() {
		return getAttribute("topicUrl");
	}

	public String getTopImg() {
		return getAttribute("topImg");
	}

	public String getUnreadcount() {
		return getAttribute("unreadcount");
	}

	public String getUserMobile() {
		return getAttribute("userMobile");
	}

	public String getVote_count() {
		return getAttribute("vote_count");
	}

	public String getvType() {
		return getAttribute("vType");
	}

	public String getWinPrizetype() {
		return getAttribute("winPrizetype");
	}

	public String getYear() {
		return getAttribute("year");
	}

	public String getZwid() {
		return getAttribute("zwid");
	}

	/**
	 * Goes through getBoolean, so how the text is turned into true or false is decided by
	 * XmlObject, not by this class.
	 */
	public boolean isEssence() {
		return getBoolean("essence");
	}

	public boolean isTop() {
		return getBoolean("top");
	}
}
