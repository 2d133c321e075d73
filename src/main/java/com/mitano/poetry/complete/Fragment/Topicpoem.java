/*
 * Hosts two child tabs, labelled by the tabs array, that switch via a RadioGroup inside this
 * fragment's content container. init attaches the listener and then checks the first button, which
 * shows the first tab at start.
 */
package com.mitano.poetry.complete.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitano.basic.BaseFragment;
import com.galvovex.poetry.R;

/**
 * 热门帖子
 * 
 */
public class Topicpoem extends BaseFragment {
	private View layoutView;
	/**
	 * These labels double as fragment tags, so switchFragmentSupport can find an existing tab
	 * fragment by name.
	 */
	private String[] tabs = new String[] { "发起", "参与" };
	private FragmentManager fragmentManager;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_topic_poem, null);
		init();
		return layoutView;
	}

	private void init() {
		fragmentManager=getChildFragmentManager();
		RadioGroup _navGroup = (RadioGroup) layoutView
				.findViewById(R.id.navgroup);
		_navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					switchFragmentSupport(R.id.content, tabs[0]);
					break;
				case R.id.radioButton2:
					switchFragmentSupport(R.id.content, tabs[1]);
					break;
				}

			}
		});

		RadioButton btn = (RadioButton) layoutView
				.findViewById(R.id.radioButton1);
		// toggle runs after the listener is set, so checking the first button already fires
		// onCheckedChanged and loads HotTopic.
		btn.toggle();
	}
    //控制fragment的显示的方法
	public void switchFragmentSupport(int containerId, String tag) {
		// A fragment still registered under this tag is reused. Otherwise a new HotTopic or
		// HotAnswer is built, depending on which tab label the tag matches.
		Fragment _destFragment = fragmentManager.findFragmentByTag(tag);
		if (_destFragment == null)
		 {
			if (tag.equals(tabs[0])) {	
				_destFragment = new HotTopic();
			}
			if (tag.equals(tabs[1])) {	
				_destFragment = new HotAnswer();
			}
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace stores the tag with the fragment, and that tag is what findFragmentByTag looks
		// up on later switches.
		ft.replace(containerId, _destFragment, tag);
		ft.commit();
	}
}
