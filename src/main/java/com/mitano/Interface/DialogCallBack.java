/*
 * Callback that receives a message string and request code from a dialog.
 */
package com.mitano.Interface;

public interface DialogCallBack {

    void onSetting(String msg, int requestCode);
}
