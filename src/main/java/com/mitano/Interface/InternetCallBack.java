package com.mitano.Interface;

/**
 * One implementer can serve several requests and branch on requestCode.
 */
public interface InternetCallBack {

    /**
     * 获取网络请求之后调用的方法，之后的处理都在这里。
     * 
     * @param result
     * @param requestCode
     */
    void onGetting(String result, int requestCode);
}
