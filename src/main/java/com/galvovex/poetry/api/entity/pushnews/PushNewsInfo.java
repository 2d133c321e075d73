/*
 * Holds one message record (sender, receiver, content, time, unread count and block flag, plus an
 * id, a poetry id and self-sent and first-message markers) and moves it between components as a
 * Parcelable. Only the six fields written in writeToParcel cross a Parcel. A record rebuilt by
 * CREATOR has null id, mbe, poetryId, sendbyself and isfirstmsg. Identity in equals and hashCode
 * rests on id and pubtime alone, so two records with the same id and time count as the same
 * message even if their content differs.
 */
package com.galvovex.poetry.api.entity.pushnews;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 系统推送类
 *
 */
public class PushNewsInfo implements Parcelable {

    private static final long serialVersionUID = -4759205753812738097L;

    private String id;
    private String mbe;
    //发送人
    private String msgfrom;
    //接收人
    private String msgto;
    //消息记录内容
    private String content;
    //记录时间
    private String pubtime;
    //未读消息条数
    private String unreadcount;
   //是否屏蔽消息
    private String isBlind;
    private String poetryId;
    //是否为自己发送的消息
    private String sendbyself;
    //是否是第一条消息
    private String isfirstmsg;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; reordering one side
     * without the other shifts every value into the wrong field.
     */
    public static final Creator<PushNewsInfo> CREATOR = new Creator<PushNewsInfo>() {
        @Override
        public PushNewsInfo createFromParcel(Parcel p) {
            PushNewsInfo info = new PushNewsInfo();
            info.msgfrom = p.readString();
            info.msgto = p.readString();
            info.content = p.readString();
            info.pubtime = p.readString();
            info.unreadcount = p.readString();
            info.isBlind = p.readString();
            return info;
        }

        @Override
        public PushNewsInfo[] newArray(int size) {
            return new PushNewsInfo[size];
        }
    };


    public String getIsBlind() {
        return isBlind;
    }

    public void setIsBlind(String isBlind) {
        this.isBlind = isBlind;
    }

    public String getPoetryId() {
        return poetryId;
    }

    public void setPoetryId(String poetryId) {
        this.poetryId = poetryId;
    }



    /**
     * Ignores every field except id and pubtime; TextUtils.equals treats two nulls as equal, so
     * two records with null id and null pubtime are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PushNewsInfo)) return false;
        PushNewsInfo s = (PushNewsInfo)obj;
        return TextUtils.equals(this.id, s.id) && TextUtils.equals(this.pubtime, s.pubtime);
    }

    @Override
    public int hashCode() {
        // Concatenation turns a null field into the text "null", e.g. id null and pubtime "12"
        // hash as "null12"; equal id and pubtime always give the same string, which keeps this
        // consistent with equals.
        String in = this.id + this.pubtime;
        return in.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMbe() {
        return mbe;
    }

    public void setMbe(String mbe) {
        this.mbe = mbe;
    }

    public String getSendbyself() {
        return sendbyself;
    }

    public void setSendbyself(String sendbyself) {
        this.sendbyself = sendbyself;
    }

    public String getIsfirstmsg() {
        return isfirstmsg;
    }

    public void setIsfirstmsg(String isfirstmsg) {
        this.isfirstmsg = isfirstmsg;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getMsgto() {
        return msgto;
    }

    public void setMsgto(String msgto) {
        this.msgto = msgto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(String unreadcount) {
        this.unreadcount = unreadcount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel: msgfrom, msgto, content, pubtime, unreadcount,
     * isBlind.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgfrom);
        dest.writeString(msgto);
        dest.writeString(content);
        dest.writeString(pubtime);
        dest.writeString(unreadcount);
        dest.writeString(isBlind);
    }
}
