/*
 * Carries one page of PushNewsInfo records together with the chat partner and a total count kept
 * as a string, on top of the paging data inherited from PageResultInfo.
 */
package com.galvovex.poetry.api.entity.pushnews;

import com.galvovex.poetry.api.entity.PageResultInfo;

import java.util.ArrayList;

public class PushNewsListInfo extends PageResultInfo {

    private String chatwith;

    public String getChatwith() {
        return chatwith;
    }

    public void setChatwith(String chatwith) {
        this.chatwith = chatwith;
    }

    /**
     * The getter returns this same ArrayList instance, so a caller that edits the list changes
     * this object's contents.
     */
    private ArrayList<PushNewsInfo> mList;

    public ArrayList<PushNewsInfo> getmList() {
        return mList;
    }

    public void setmList(ArrayList<PushNewsInfo> mList) {
        this.mList = mList;
    }

    private String totalcount;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
