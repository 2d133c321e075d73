package com.mitano.Interface;

/**
 * Each screen splits its setup into these four steps.
 */
public interface BaseUI {

    /** 初始化布局 */
    void initView();

    /** 添加Activity */
    void addActivity();

    /** 设置监听器等 */
    void setListener();

    /** 设置其他 网络请求等 */
    void setOthers();
}
