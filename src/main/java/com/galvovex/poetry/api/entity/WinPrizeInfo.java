/*
 * Describes one award entry: its last_price_type, level description, year and list of
 * WinPrizeSubInfo items, all as plain fields with accessors.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;
import java.util.List;

//大赛所有奖项
public class WinPrizeInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized data readable while the fields stay compatible;
     * changing the value makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 4462672177525243994L;
    private String last_price_type;
    public String getLast_price_type() {
        return last_price_type;
    }

    public void setLast_price_type(String last_price_type) {
        this.last_price_type = last_price_type;
    }

    private String prize_level;//奖项描述
    private String year;//年份

    /**
     * list starts null until setList runs, so callers must check for null before iterating.
     */
    private List<WinPrizeSubInfo> list;//list中的一条数据

    public String getPrize_level() {
        return prize_level;
    }

    public void setPrize_level(String prize_level) {
        this.prize_level = prize_level;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<WinPrizeSubInfo> getList() {
        return list;
    }

    public void setList(List<WinPrizeSubInfo> list) {
        this.list = list;
    }
}
