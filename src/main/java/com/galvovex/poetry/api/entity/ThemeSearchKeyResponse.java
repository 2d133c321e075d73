/*
 * Page result that exposes its ThemePoemBean list both as a public field and through getList and
 * setList, which read and write that same field.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 短语搜索主题诗词
 *
 */
public class ThemeSearchKeyResponse extends PageResultInfo {
    public List<ThemePoemBean> list;

    public List<ThemePoemBean> getList() {
        return list;
    }

    public void setList(List<ThemePoemBean> list) {
        this.list = list;
    }

}
