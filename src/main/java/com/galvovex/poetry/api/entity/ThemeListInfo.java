/*
 * Page result holding ThemeInfo items in mThemeList, a package-private field with no initializer,
 * so it reads null until set.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 诗人工坊主题列表
 *
 */
public class ThemeListInfo extends PageResultInfo {

    List<ThemeInfo> mThemeList;

    public List<ThemeInfo> getmThemeList() {
        return mThemeList;
    }

    public void setmThemeList(List<ThemeInfo> mThemeList) {
        this.mThemeList = mThemeList;
    }
}
