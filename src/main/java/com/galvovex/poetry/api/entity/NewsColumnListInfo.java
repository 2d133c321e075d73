/*
 * Page result holding NewsColumnInfo entries and a totalNumber int; totalNumber reads 0 and the
 * list reads null until their setters run.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 *
 */
public class NewsColumnListInfo extends PageResultInfo
{

    private List<NewsColumnInfo> mList = null;
    private int totalNumber;

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public List<NewsColumnInfo> getmList()
    {
        return mList;
    }

    
    public void setmList(List<NewsColumnInfo> mList)
    {
        this.mList = mList;
    }
}
