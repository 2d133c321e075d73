/*
 * Award display reply on PageResultInfo holding a type string, the list of WinPrizeInfo awards and
 * a separate MyProductInfo list.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 获奖展示
 *
 */
public class WinPrizeResponse extends PageResultInfo {

    private String type;
    private List<WinPrizeInfo> list;//所有奖项列表
    /**
     * mpifList is independent of list: setting one leaves the other untouched, and both read null
     * until set.
     */
    private List<MyProductInfo> mpifList;//winChildList这个listview需要的数据的集合

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<WinPrizeInfo> getList() {
        return list;
    }

    public void setList(List<WinPrizeInfo> list) {
        this.list = list;
    }



    public List<MyProductInfo> getMpifList() {
        return mpifList;
    }

    public void setMpifList(List<MyProductInfo> mpifList) {
        this.mpifList = mpifList;
    }
}
