/*
 * Shows a pinyin-sorted list of cities parsed from a raw XML resource, with a letter index bar for
 * jumping and an autocomplete search box, and returns the chosen name to the caller as a "city"
 * extra under result code 1001. initView binds the views and starts parsing on a worker thread.
 * When parsing is done, the thread posts message 0, and the handler passes the new list to both
 * adapters on the main thread. The list adapter is only created in setOthers, so it has to exist
 * by the time that message is handled.
 */
package com.mitano.poetry.space;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.adapter.CityItemBeanAdapter;
import com.mitano.adapter.FilterCityAdapter;
import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.R;
import com.dalrevex.PinyinComparator;
import com.dalrevex.XmlUtils;
import com.dalrevex.city.City;
import com.dalrevex.city.MyLetterSortView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityChoose extends BaseActivity{
	
	private ListView listView;
	private CityItemBeanAdapter mAdapter;
	private FilterCityAdapter arrayAdapter;
	private MyLetterSortView right_letter;
	private TextView tv_mid_letter;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;
	/**
	 * getDataCity replaces this list with a new one instead of filling it, so the adapters see
	 * loaded data only through the handler.
	 */
	private List<City> mlist = new ArrayList<City>();
	private View headerView;
	private String identityinfo;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent=new Intent();

			switch (arg0.getId()) {
				case R.id.column_title:
					finish();
					break;
					// Picking this entry returns the literal 不限 as the city, under the same result
					// code as a normal pick.
					case R.id.allcity:
						// 返回不限
						intent.putExtra("city", "不限");
						setResult(1001,intent);
						// setResult()传递参数后必须要调用finish()方法，才能实现数值传递！！！！
						finish();
						break;
			}}};

	protected  void init() {
		listView = (ListView) findViewById(R.id.list);
		right_letter = (MyLetterSortView) findViewById(R.id.right_letter);
		tv_mid_letter = (TextView) findViewById(R.id.tv_mid_letter);
		right_letter.setTextView(tv_mid_letter);
		mc_search_ed = (AutoCompleteTextView)findViewById(R.id.city_search_ed);
		ps_search_cancel= (TextView) findViewById(R.id.city_search_cancel);
        // The autocomplete adapter starts with the still-empty list; the handler gives it the
        // loaded one.
        arrayAdapter=new FilterCityAdapter(mlist,this);
		mc_search_ed.setAdapter(arrayAdapter);
	}

	/** 左侧按钮点击效果 **/
	public void onLeftButtonClick(View v) {
		finish();
	}


	private void getDataCity() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream is =getResources().openRawResource(R.raw.province_data);
				mlist=XmlUtils.xmlPullParser(is);
				// Sorting also happens on the worker thread, so the main thread only receives the
				// finished list.
				Collections.sort(mlist, new PinyinComparator());
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mAdapter.updateListView(mlist);
				arrayAdapter.setListForAdapter(mlist);
				break;
			}
		}
	};

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_choose);
		init();
		getDataCity();
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
					// 传回地址
					intent.putExtra("city",((City) mAdapter.getItem(position)).getName());
					setResult(1001, intent);
					// setResult()传递参数后必须要调用finish()方法，才能实现数值传递！！！！
					finish();
			}
		});
		right_letter.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Finds the first row for the touched letter; -1 means no city is filed under it,
				// and the list does not scroll.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {listView.setSelection(position);}
			}
		});
		findView(R.id.city_search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();//强制隐藏键盘
				mc_search_ed.setText(null);
			}});

        mc_search_ed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
							hideKeyboard();
							// 传回地址
								Intent intent = new Intent();
								// The value returned is the filtered adapter's item at the clicked
								// position, turned into text with toString, not a row of the full
								// list.
								intent.putExtra("city", arrayAdapter.getItem(position).toString());
								setResult(1001, intent);
								// setResult()传递参数后必须要调用finish()方法，才能实现数值传递！！！！
								finish();
						}catch (Exception e){e.printStackTrace();}
                    }
                });
	}

	@Override
	public void setOthers() {
		mc_search_ed.setThreshold(1);//从第一个字符开始检测
		mAdapter = new CityItemBeanAdapter(this, mlist);
		// The loading view stands in for the list while the adapter has no rows.
		listView.setEmptyView(findViewById(R.id.citys_list_load));
		listView.setAdapter(mAdapter);
		identityinfo = getIntent().getStringExtra("identityinfo");
	}

	@Override
	public void addActivity() {
	}

}
