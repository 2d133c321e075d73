/*
 * Wraps an ArrayList of CommentInfo as a page result; getmList returns null until setmList stores
 * a list.
 */
package com.galvovex.poetry.api.entity;

import java.util.ArrayList;

public class CommentListInfo extends PageResultInfo
{

    private ArrayList<CommentInfo> mList = null;
    
    public ArrayList<CommentInfo> getmList()
    {
        return mList;
    }

    
    public void setmList(ArrayList<CommentInfo> mList)
    {
        this.mList = mList;
    }
}
