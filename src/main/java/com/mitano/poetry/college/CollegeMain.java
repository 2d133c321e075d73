/*
 * Builds a four-tab college screen: a RadioGroup chooses which list fragment fills the content
 * area. initView sets the layout and a bundled font on the tab buttons, and setListener then wires
 * the group and checks the first button so the first tab loads at once. Each label in tabs is also
 * its fragment's tag, so switchFragmentSupport can reuse a fragment the manager already holds.
 * showPopUp opens a small window above a view, offering two publishing screens.
 */
package com.mitano.poetry.college;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitano.basic.BaseFragmentActivity;
import com.mitano.poetry.college.fragment.AntithesisFragment;
import com.mitano.poetry.college.fragment.RhymeFragment;
import com.mitano.poetry.college.fragment.RhythmFragment;
import com.mitano.poetry.college.fragment.ThemeFragment;
import com.mitano.poetry.complete.PublishActivity;
import com.mitano.poetry.complete.PublishTopicActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

public class CollegeMain extends BaseFragmentActivity {
	private RadioGroup navGroup;
	/**
	 * Labels for radioButton1 to radioButton4 in order; each one is also the FragmentManager tag
	 * of its tab's fragment.
	 */
	private String[] tabs = new String[] { "最新", "话题", "精华", "我的" };
	FragmentManager manager;

	@Override
	public void initView() {
		// Must come before setContentView, because Android only accepts window features before the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.college_main);
		manager = getSupportFragmentManager();
		navGroup = (RadioGroup) findViewById(R.id.navgroup);
		// 所有文字设置字体
		RadioButton rb1 = (RadioButton) findView(R.id.radioButton1);
		RadioButton rb2 = (RadioButton) findView(R.id.radioButton2);
		RadioButton rb3 = (RadioButton) findView(R.id.radioButton3);
		RadioButton rb4 = (RadioButton) findView(R.id.radioButton4);
		// Loads the font from the application's assets through App.mInstance; showPopUp loads the
		// same file again.
		Typeface type = Typeface.createFromAsset(
				App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		rb1.setTypeface(type);
		rb2.setTypeface(type);
		rb3.setTypeface(type);
		rb4.setTypeface(type);
	}

	/**
	 * Looks up the fragment by tag and, if there is none, makes the one for that tab: tabs[0]
	 * gives ThemeFragment, tabs[1] RhythmFragment, tabs[2] RhymeFragment and tabs[3]
	 * AntithesisFragment. Only these four labels lead to a fragment. The result replaces the
	 * contents of R.id.content under the same tag, so the next lookup finds it.
	 */
	public void switchFragmentSupport(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment destFragment = manager.findFragmentByTag(tag);
		// 创建目标Fragmeng对象
		if (destFragment == null) {
			if (tag.equals(tabs[0])) {
				destFragment = new ThemeFragment();
			}

			if (tag.equals(tabs[1])) {
				destFragment = new RhythmFragment();
			}

			if (tag.equals(tabs[2])) {
				destFragment = new RhymeFragment();
			}

			if (tag.equals(tabs[3])) {
				destFragment = new AntithesisFragment();
			}
		}
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}

	@Override
	public void setListener() {

		navGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each button id maps to the label at the same index, so the button order
						// in the layout must match the order of tabs.
						switch (checkedId) {
						case R.id.radioButton1:
								switchFragmentSupport(tabs[0]);
							break;

						case R.id.radioButton2:
									switchFragmentSupport(tabs[1]);
							break;

						case R.id.radioButton3:
									switchFragmentSupport(tabs[2]);
							break;

						case R.id.radioButton4:
									switchFragmentSupport(tabs[3]);
							break;

						default:
							break;
						}
					}
				});
		// 进入加载界面
		RadioButton btn = (RadioButton) navGroup.getChildAt(0);
		btn.toggle();
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	public void onRightButtonClick(View v) {
	}
	
	@SuppressLint("NewApi")
	private void showPopUp(View v) {
		// The popup is inflated from R.layout.popup_publish, as wide as the anchor v and three
		// times its height.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popup_publish, null);
		final PopupWindow popupWindow = new PopupWindow(view, v.getWidth(),
				v.getHeight() * 3);
		popupWindow.setFocusable(true);
		// With the background drawable set next, this lets a touch outside the popup close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Screen position of the anchor. For an anchor at y = 1800 that is 100 pixels tall, the
		// popup is 300 tall and placed at y = 1500, so its bottom edge meets the anchor's top.
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		Button topic = (Button) view.findViewById(R.id.topic);
		Button newworks = (Button) view.findViewById(R.id.newworks);
		Typeface type = Typeface.createFromAsset(
				App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		topic.setTypeface(type);
		newworks.setTypeface(type);

		// Each button starts its publishing activity and then closes the popup.
		topic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CollegeMain.this,
						PublishTopicActivity.class));
				popupWindow.dismiss();
			}
		});
		newworks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CollegeMain.this,
						PublishActivity.class));
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 
				location[0], location[1] - popupWindow.getHeight());
	}

}
