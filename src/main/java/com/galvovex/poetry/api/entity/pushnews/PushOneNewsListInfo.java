/*
 * Carries one page of PushNewsInfo records for a single conversation, together with paging
 * counters, the poetry name and id, the chat partner and a blocked marker. All of these extra
 * values are kept as strings and are not parsed here. Extending PageResultInfo lets
 * LoadDataBaseRequest compare a cached page with a fresh one.
 */
package com.galvovex.poetry.api.entity.pushnews;

import com.galvovex.poetry.api.entity.PageResultInfo;

import java.util.List;

public class PushOneNewsListInfo extends PageResultInfo {

    /**
     * Kept as raw text, so callers must parse it before doing any arithmetic on it, as with count
     * and currPage.
     */
    private String curNumber;

    public String getCurNumber() {
        return curNumber;
    }

    public void setCurNumber(String curNumber) {
        this.curNumber = curNumber;
    }

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private String currPage;

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    private String poetryname;

    public String getPoetryname() {
        return poetryname;
    }

    public void setPoetryname(String poetryname) {
        this.poetryname = poetryname;
    }

    private String poetryid;

    public String getPoetryid() {
        return poetryid;
    }

    public void setPoetryid(String poetryid) {
        this.poetryid = poetryid;
    }
    private String chatwith;

    public String getChatwith() {
        return chatwith;
    }

    public void setChatwith(String chatwith) {
        this.chatwith = chatwith;
    }

    /**
     * Stored as text, so any check on it has to compare strings.
     */
    private String isblocked;

    public String getIsblocked() {
        return isblocked;
    }

    public void setIsblocked(String isblocked) {
        this.isblocked = isblocked;
    }

    /**
     * Declared as List rather than ArrayList, unlike PushNewsListInfo, so callers receive whatever
     * list implementation was set.
     */
    private List<PushNewsInfo> mList;

    public List<PushNewsInfo> getmList() {
        return mList;
    }

    public void setmList(List<PushNewsInfo> mList) {
        this.mList = mList;
    }
}
