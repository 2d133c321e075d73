/*
 * Empty base type for raw API results; UidResultInfo extends it and adds a uid field.
 */
package com.galvovex.poetry.api.entity;

/**
 * 原始返回值，不包含错误信息。
 * 其他API返回相应请求需要继承这个类
 *
 */
public class BaseApiInfo
{

    public BaseApiInfo()
    {

    }

}
