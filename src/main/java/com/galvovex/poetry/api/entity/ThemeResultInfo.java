package com.galvovex.poetry.api.entity;

/**
 * 主题搜索结果
 */
public class ThemeResultInfo {
}
