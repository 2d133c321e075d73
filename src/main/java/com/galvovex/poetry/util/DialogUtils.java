/*
 * Static helpers that show dialog fragments under one shared tag, "dialog", so that each new
 * dialog replaces the one these helpers showed before. Each show method first removes any fragment
 * holding that tag, then builds a specific dialog fragment, fills in its message, content and
 * button listeners, and shows it under the same tag. Optional button, checkbox and title settings
 * are applied only when their text is non-empty; otherwise the fragment keeps whatever it does by
 * default.
 */
package com.galvovex.poetry.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.galvovex.poetry.fragment.Button1DialogFragment;
import com.galvovex.poetry.fragment.Button2CheckBox1DialogFragment;
import com.galvovex.poetry.fragment.Button2DialogFragment;
import com.galvovex.poetry.fragment.Button2RichTextDialogFragment;
import com.galvovex.poetry.fragment.UpdateCheckDialogFragment;

/**
 * Dialog的显示方法的封装工具
 */
public class DialogUtils {
	/**
	 * 显示一个进度提示框 默认Tag:dialog
	 * 
	 * @param fragmentManager
	 * @param msgRes
	 */
	public static void showPogressDialog(FragmentManager fragmentManager, int msgRes) {
		// Any dialog already shown under the shared tag is removed first, so two helper dialogs do
		// not stack.
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		// 进度提示框
		UpdateCheckDialogFragment dialogFragment = new UpdateCheckDialogFragment();
		// The shared tag lets removeDialogByDefaultTag dismiss this progress dialog later.
		dialogFragment.show(fragmentManager, "dialog");
	}

	/**
	 * 通过默认Tag关闭fragment
	 * 
	 * @param fragmentManager
	 */
	public static void removeDialogByDefaultTag(FragmentManager fragmentManager) {
		// Finds whichever fragment currently holds the shared tag; when there is none, nothing is
		// done.
		Fragment fragment = fragmentManager.findFragmentByTag("dialog");
		if (fragment != null) {
			// The removal goes through a committed transaction, which the FragmentManager applies
			// asynchronously, and commit() throws if the host's state has already been saved.
			fragmentManager.beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * 显示2个按钮的Dialog
	 * 
	 * @param fragmentManager
	 * @param msg
	 * @param mOkListener
	 * @param mCancelListener
	 */
	public static void show2ButtonDialog(FragmentManager fragmentManager, String msg,
			View.OnClickListener mOkListener,
			View.OnClickListener mCancelListener) {
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		Button2DialogFragment mFragment = new Button2DialogFragment();
		mFragment.setMsg(msg);
		// Unlike the overloads that take label text, both listeners are always attached here, with
		// null label text.
		mFragment.setOkButtonStyle(null, mOkListener);
		mFragment.setCancelButtonStyle(null, mCancelListener);

		// 显示出来
		mFragment.show(fragmentManager, "dialog");
	}

	/**
	 * 显示2个按钮的Dialog
	 * 
	 * @param fragmentManager
	 * @param msg
	 * @param mOkListener
	 * @param mCancelListener
	 */
	public static void show2ButtonDialog(FragmentManager fragmentManager, String msg,
			View.OnClickListener mOkListener,
			String mOkText,
			View.OnClickListener mCancelListener,
			String mCancelText) {
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		Button2DialogFragment mFragment = new Button2DialogFragment();
		mFragment.setMsg(msg);
		// The listener is tied to its label: with mOkText "" or null, setOkButtonStyle is skipped
		// and mOkListener is never attached.
		if (!TextUtils.isEmpty(mOkText))
			mFragment.setOkButtonStyle(mOkText, mOkListener);
		if (!TextUtils.isEmpty(mCancelText))
			mFragment.setCancelButtonStyle(mCancelText, mCancelListener);
		// 显示出来
		mFragment.show(fragmentManager, "dialog");
	}

	/**
	 * 显示2个按钮的Dialog
	 * 
	 * @param fragmentManager
	 * @param msg
	 * @param mOkListener
	 * @param mCancelListener
	 */
	public static void show2ButtonRichTextDialog(FragmentManager fragmentManager, String msg, String contnet,
			View.OnClickListener mOkListener,
			String mOkText,
			View.OnClickListener mCancelListener,
			String mCancelText) {
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		// Same flow as show2ButtonDialog, but this fragment gets a separate content string in
		// addition to the message.
		Button2RichTextDialogFragment mFragment = new Button2RichTextDialogFragment();
		mFragment.setMsg(msg);
		mFragment.setContent(contnet);
		if (!TextUtils.isEmpty(mOkText))
			mFragment.setOkButtonStyle(mOkText, mOkListener);
		if (!TextUtils.isEmpty(mCancelText))
			mFragment.setCancelButtonStyle(mCancelText, mCancelListener);
		// 显示出来
		mFragment.show(fragmentManager, "dialog");
	}

	/**
	 * 显示2个按钮的Dialog
	 * 
	 * @param fragmentManager
	 * @param msg
	 * @param mOkListener
	 * @param mCancelListener
	 */
	public static void show2Button1CheckBoxDialog(FragmentManager fragmentManager, String msg, String contnet,
			CompoundButton.OnCheckedChangeListener mCbListener, boolean defaultChecked, String mCbText,
			View.OnClickListener mOkListener,
			String mOkText,
			View.OnClickListener mCancelListener,
			String mCancelText) {
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		Button2CheckBox1DialogFragment mFragment = new Button2CheckBox1DialogFragment();
		// In this variant msg becomes the title and contnet the body text.
		mFragment.setTitle(msg);
		mFragment.setContent(contnet);
		if (!TextUtils.isEmpty(mOkText))
			mFragment.setOkButtonStyle(mOkText, mOkListener);
		if (!TextUtils.isEmpty(mCancelText))
			mFragment.setCancelButtonStyle(mCancelText, mCancelListener);
		// The checkbox is configured only with non-empty text; otherwise mCbListener and
		// defaultChecked are ignored.
		if (!TextUtils.isEmpty(mCbText))
			mFragment.setCheckBoxStyle(mCbText, mCbListener, defaultChecked);
		// 显示出来
		mFragment.show(fragmentManager, "dialog");
	}

	/**
	 * Behaves like the show2ButtonDialog overload with label texts, plus a title that is set only
	 * when it is non-empty.
	 */
	public static void show2ButtonHasTitleDialog(FragmentManager fragmentManager, String msg,
			View.OnClickListener mOkListener,
			String mOkText,
			View.OnClickListener mCancelListener,
			String mCancelText, String title) {
		DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

		Button2DialogFragment mFragment = new Button2DialogFragment();
		mFragment.setMsg(msg);
		if (!TextUtils.isEmpty(mOkText))
			mFragment.setOkButtonStyle(mOkText, mOkListener);
		if (!TextUtils.isEmpty(mCancelText))
			mFragment.setCancelButtonStyle(mCancelText, mCancelListener);
		if (!TextUtils.isEmpty(title))
			mFragment.setTitle(title);
		// 显示出来
		mFragment.show(fragmentManager, "dialog");
	}

	/**
	 * 一个按钮的Dialog
	 * 
	 * @param fragmentManager
	 * @param msg
	 * @param mOkListener
	 */
	public static void show1ButtonDialog(FragmentManager fragmentManager, String msg, View.OnClickListener mOkListener) {
		// The whole remove-and-show sequence is wrapped, so a failure is printed rather than
		// thrown and the caller gets no sign that no dialog appeared.
		try {
			DialogUtils.removeDialogByDefaultTag(fragmentManager); // 先关闭

			Button1DialogFragment mFragment = new Button1DialogFragment();
			mFragment.setMsg(msg);

			// 显示出来
			mFragment.show(fragmentManager, "dialog");

			// 显示之后再设置按钮
			mFragment.setOkButtonStyle(null, mOkListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
