/*
 * Page result for one contest: its numeric id, its title and the list of MatchPlatformInfo
 * entries, each with plain accessors.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 大赛平台
 *
 */
public class MatchPlatformResponse extends PageResultInfo {

    /**
     * race_id is an int and reads 0 until set; raceTitle and list read null until set.
     */
    private int race_id;//大赛id
    private String raceTitle;//大赛名称
    private List<MatchPlatformInfo> list;//大赛平台列表

    public int getRace_id() {
        return race_id;
    }

    public void setRace_id(int race_id) {
        this.race_id = race_id;
    }

    public String getRaceTitle() {
        return raceTitle;
    }

    public void setRaceTitle(String raceTitle) {
        this.raceTitle = raceTitle;
    }

    public List<MatchPlatformInfo> getList() {
        return list;
    }

    public void setList(List<MatchPlatformInfo> list) {
        this.list = list;
    }
}
