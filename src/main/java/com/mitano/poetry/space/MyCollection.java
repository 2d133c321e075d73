/*
 * Hosts three collection tabs behind a radio group and swaps the matching fragment into the
 * content area when a button is checked. Each radio id maps to one label in tabs, and that label
 * also serves as the fragment tag, so a fragment already held by the manager is reused rather than
 * created again. setOthers chooses the first tab shown from the "toward" extra, and the right
 * button opens the works search screen.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitano.basic.BaseFragmentActivity;
import com.mitano.poetry.complete.WorksSearch;
import com.mitano.poetry.space.fragment.Collection_article;
import com.mitano.poetry.space.fragment.Collection_topic;
import com.mitano.poetry.space.fragment.Collection_works;
import com.galvovex.poetry.R;

public class MyCollection extends BaseFragmentActivity {
	/**
	 * These labels are the fragment tags compared by equals in switchFragmentSupport, so they must
	 * stay distinct.
	 */
	private String[] tabs ={"作品","话题","文章"};
	RadioButton btn,btn1,btn2;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycollection);
		RadioGroup navGroup1 = (RadioGroup) findViewById(R.id.navgroup);
		navGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
				default:
					break;
				}
				
			}
		});
		btn = (RadioButton) findView(R.id.radioButton1);
		btn1 = (RadioButton) findView(R.id.radioButton2);
		btn2 = (RadioButton) findView(R.id.radioButton3);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void setOthers() {
		String toward=getIntent().getStringExtra("toward");
		// A toward of "1", "2" or "3" checks that button, whose check event loads its fragment;
		// null falls back to the first tab, and any other value checks nothing.
		if (toward != null) {
			if (toward.equals("1"))
				btn.toggle();

			if (toward.equals("2"))
				btn1.toggle();

			if (toward.equals("3"))
				btn2.toggle();
		} else {
			btn.toggle();
		}
	}

	@Override
	public void addActivity() {
	}
	
	/** 切换 fragment，替换当前显示的fragment **/  
    public void switchFragmentSupport(String tag) {  
		FragmentManager manager = getSupportFragmentManager();
    	Fragment destFragment = manager.findFragmentByTag(tag);  
           
        //不存在  
        if(destFragment == null) {   
        	if(tag.equals(tabs[0])){
        		destFragment = new Collection_works();
			}
			if(tag.equals(tabs[1])){
				destFragment = new Collection_topic();
			}
			if(tag.equals(tabs[2])){
				destFragment = new Collection_article();
			}
        }  
       
        //实例化Transaction  
        FragmentTransaction ft = manager.beginTransaction();  
               
        // replace swaps out whatever the content container holds and registers the new fragment
        // under its tag, which later lookups by that tag find.
        ft.replace(R.id.content, destFragment, tag);  
       
        ft.commit();  
    }
	
	/** 左侧按钮点击效果 **/
	public void onLeftButtonClick(View v) {
		finish();
	}
	
	/** 右侧按钮点击效果 **/  
	public void onRightButtonClick(View v) {
		//创建意图对象
		Intent intent = new Intent();
		//设置要启动的界面
		intent.setClass(this, WorksSearch.class);
		//启动指定界面
		startActivity(intent);
	}


}
