/*
 * Full poem record: text fields for the work and its metadata, plus four note lists for name,
 * content, preface (xu) and subtitle notes. Scalars are set one at a time through setters. Notes
 * are appended through the four add methods, which are the only way this class modifies the lists.
 */
package com.galvovex.poetry.api.entity;

import com.galvovex.poetry.xmlparser.data.XmlContentNote;
import com.galvovex.poetry.xmlparser.data.XmlNameNote;
import com.galvovex.poetry.xmlparser.data.XmlSubTitleNote;
import com.galvovex.poetry.xmlparser.data.XmlXuNote;

import java.util.ArrayList;
import java.util.List;

/**
 * 诗词内容，含四种注释
 */
public class PoetryContentInfo {

	private String annotation;
	private String author;
	private String content;
	private String dynasty;
	private String id;
	/**
	 * last_price_type and prize_level are plain Strings, with no link between them enforced here.
	 */
	private String last_price_type;
	private String name;
	private String preface;
	private String prize_level;
	private String quyuan;
	private String shareUrl;
	private String source;
	private String status;
	private String sub_title;
	private String submitTime;
	private String userMobile;
	/**
	 * vote_count is text, so numeric comparisons need parsing.
	 */
	private String vote_count;
	/**
	 * Each note list is created empty at construction rather than left null, so the add methods
	 * work right away without a null check.
	 */
	private List<XmlNameNote> nameNotes = new ArrayList<XmlNameNote>();
	private List<XmlContentNote> contentNotes = new ArrayList<XmlContentNote>();
	private List<XmlXuNote> xuNotes = new ArrayList<XmlXuNote>();
	private List<XmlSubTitleNote> subTitleNotes = new ArrayList<XmlSubTitleNote>();

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLast_price_type(String last_price_type) {
		this.last_price_type = last_price_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreface(String preface) {
		this.preface = preface;
	}

	public void setPrize_level(String prize_level) {
		this.prize_level = prize_level;
	}

	public void setQuyuan(String quyuan) {
		this.quyuan = quyuan;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setVote_count(String vote_count) {
		this.vote_count = vote_count;
	}

	/**
	 * Appends without checking for null or duplicates. ArrayList keeps insertion order, so notes
	 * stay in the order they were added.
	 */
	public void addNameNote(XmlNameNote note) {
		nameNotes.add(note);
	}

	public void addContentNote(XmlContentNote note) {
		contentNotes.add(note);
	}

	/**
	 * Same append rules as addNameNote, applied to the preface note list.
	 */
	public void addXuNote(XmlXuNote note) {
		xuNotes.add(note);
	}

	/**
	 * Same append rules as addNameNote, applied to the subtitle note list.
	 */
	public void addSubTitleNote(XmlSubTitleNote note) {
		subTitleNotes.add(note);
	}
}
