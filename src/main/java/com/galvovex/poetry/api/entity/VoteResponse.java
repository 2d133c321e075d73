/*
 * Vote reply built on PageResultInfo with three strings: a response code, a result and show_info.
 */
package com.galvovex.poetry.api.entity;

/**
 * 投票响应
 *
 */
public class VoteResponse extends PageResultInfo {
    private String resp_code;//返回码
    private String result;// 进度成绩
    private String show_info;//投票字符串

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Overrides the inherited show_info accessors so the value is kept in this class's own field;
     * callers using the supertype type also read and write this field.
     */
    @Override
    public String getShow_info() {
        return show_info;
    }

    @Override
    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }
}
