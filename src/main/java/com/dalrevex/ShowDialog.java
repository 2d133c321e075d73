/*
 * Builds four Android dialogs: a photo source picker, a share target picker, a sign-out
 * confirmation and a share/follow menu. Each is inflated from a layout, shown, and then styled as
 * a full-width window. The buttons of each dialog route through one listener, which reports the
 * choice to a single static DialogCallBack as a label string and an int code and then dismisses.
 * All dialogs share that callback, set through setOnSettingListener on any instance. Until it is
 * set, clicks do nothing, cancel included.
 */
package com.dalrevex;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.Interface.DialogCallBack;
import com.galvovex.poetry.R;

public class ShowDialog {
	/**
	 * Static so that a callback set on any ShowDialog instance serves the static dialog methods;
	 * setting a new one replaces it for every dialog.
	 */
	private static DialogCallBack dialogCallBack = null;

	public static void showImageDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_imageselect, null);
		final Dialog dialog = new Dialog(context, R.style.common_dialog);

		dialog.setContentView(view);
		// The window styling below is applied after show(), so the dialog is already visible when
		// animation, width and gravity are set.
		dialog.show();

		LinearLayout album = (LinearLayout) view.findViewById(R.id.album);
		LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both picker choices use code 1, so the receiver must tell album from camera by
				// the label string.
				if(dialogCallBack != null){
					switch (v.getId()) {
						case R.id.cancel:
							dialog.dismiss();
							break;
						case R.id.album:
							dialogCallBack.onSetting("相册", 1);
							dialog.dismiss();
							break;
						case R.id.camera:
							dialogCallBack.onSetting("拍照", 1);
							dialog.dismiss();
							break;
						default:
							break;
					}
				}
			}
		};
		
		album.setOnClickListener(listener);
		camera.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		Window window = dialog.getWindow();

		// 设置显示动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the picker span
		// the full screen width at its bottom edge.
		window.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		// 设置显示位置
		window.setAttributes(wl);
	}

	public static void share(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.common_dialog);

		dialog.setContentView(view);
		dialog.show();

		LinearLayout xinlang = (LinearLayout) view.findViewById(R.id.xinlang);
		LinearLayout tencent = (LinearLayout) view.findViewById(R.id.tencentQQ);
		LinearLayout weixin = (LinearLayout) view.findViewById(R.id.weixin);
		LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);
		Button cancel = (Button) view.findViewById(R.id.cancel);

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogCallBack != null) {
					switch (v.getId()) {
					case R.id.cancel:
						dialog.dismiss();
						break;
					// This target and the pengyouquan one only close the dialog and report
					// nothing.
					case R.id.xinlang:
						
						dialog.dismiss();
						break;
					case R.id.tencentQQ:
						// QQ and weixin send the same label and differ only in the code: 1 for QQ
						// and 2 for weixin.
						dialogCallBack.onSetting("QQ", 1);
						dialog.dismiss();
						break;
					case R.id.weixin:
						dialogCallBack.onSetting("QQ", 2);
						dialog.dismiss();
						break;
					case R.id.pengyouquan:
						
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			}
		};

		xinlang.setOnClickListener(listener);
		tencent.setOnClickListener(listener);
		weixin.setOnClickListener(listener);
		pengyouquan.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		Window window = dialog.getWindow();

		// 设置显示动画
		window.getDecorView().setPadding(12, 12, 12,12);
		window.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		// 设置显示位置

		window.setAttributes(wl);
	}
	public static void signout(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.sign_out, null);
		final Dialog dialog = new Dialog(context, R.style.common_dialog);

		dialog.setContentView(view);
		dialog.show();

		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView signout = (TextView) view.findViewById(R.id.signout);

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogCallBack != null) {
					switch (v.getId()) {
					case R.id.cancel:
						dialog.dismiss();
						break;
					case R.id.signout:
						// Here dismiss runs before the callback, the reverse of the picker
						// branches; the callback receives code 3.
						dialog.dismiss();
						dialogCallBack.onSetting("退出",3);
						break;
					default:
						break;
					}
				}
			}
		};

		cancel.setOnClickListener(listener);
		signout.setOnClickListener(listener);

		Window window = dialog.getWindow();

		// 设置显示动画
		window.getDecorView().setPadding(40, 12, 40,12);
		window.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// CENTER gravity with horizontal padding of 40 shows this confirmation as a centred panel
		// inset from the screen sides, unlike the bottom sheets above.
		wl.gravity = Gravity.CENTER;
		// 设置显示位置

		window.setAttributes(wl);
	}
	public static void showDrop(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_drop, null);
		final Dialog dialog = new Dialog(context, R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		TextView share = (TextView) view.findViewById(R.id.share);
		TextView guanzhu = (TextView) view.findViewById(R.id.guanzhu);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogCallBack != null) {
					switch (v.getId()) {
					case R.id.guanzhu:
						dialog.dismiss();
						// Both menu items send code 0, so only the label separates follow from
						// share.
						dialogCallBack.onSetting("关注",0);
						break;
					case R.id.share:
						dialogCallBack.onSetting("分享",0);
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			}
		};
		share.setOnClickListener(listener);
		guanzhu.setOnClickListener(listener);
		Window window = dialog.getWindow();

		// 设置显示动画
		window.getDecorView().setPadding(40, 12, 40, 12);
		window.setWindowAnimations(R.style.mypopwindow_anim_style);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.CENTER;
		// 设置显示位置

		window.setAttributes(wl);
	}
	/**
	 * 实现接口，监听对话框中的选择
	 * 
	 * @param dialogCallBack
	 *            选择回调
	 */
	public void setOnSettingListener(DialogCallBack dialogCallBack) {
		// Writes the static field, so the listener outlives this instance and stays referenced
		// until it is replaced.
		ShowDialog.dialogCallBack = dialogCallBack;
	}

}
