/*
 * Pairs a list of ColumnInfo with what PageResultInfo carries; getmList returns null until
 * setmList stores a list.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 *
 */
public class ColumnListInfo extends PageResultInfo
{

    private List<ColumnInfo> mList = null;
    
    public List<ColumnInfo> getmList()
    {
        return mList;
    }

    
    public void setmList(List<ColumnInfo> mList)
    {
        this.mList = mList;
    }
}
