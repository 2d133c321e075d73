package com.galvovex.poetry.api.entity;

/**
 * 打油诗栏目
 */
public class DaYouColumnInfo {
}
