/*
 * Page result with a package-private list of ThemeResultInfo, null until setmList assigns one.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

public class ThemeResultListInfo extends PageResultInfo {

    List<ThemeResultInfo> mList;

    public List<ThemeResultInfo> getmList() {
        return mList;
    }

    public void setmList(List<ThemeResultInfo> mList) {
        this.mList = mList;
    }
}
