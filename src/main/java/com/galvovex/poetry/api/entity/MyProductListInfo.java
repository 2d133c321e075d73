/*
 * Page result holding a MyProductInfo list with counters for the items on this page, the total and
 * the current page.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

public class MyProductListInfo extends PageResultInfo {

    private List<MyProductInfo> mList = null;
    /**
     * The counters are public as well as wrapped by getters and setters, which read and write the
     * same fields; each starts at 0, and mList starts null.
     */
    public int curNumber;//当前页数据条数
    public int count;//总数
    public int currPage;//当前页

    public int getCurNumber() {
        return curNumber;
    }

    public void setCurNumber(int curNumber) {
        this.curNumber = curNumber;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public List<MyProductInfo> getmList() {
        return mList;
    }


    public void setmList(List<MyProductInfo> mList) {
        this.mList = mList;
    }
}
