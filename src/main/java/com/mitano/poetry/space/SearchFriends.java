/*
 * Shows a searchable member list. Each change to the search box stores the full text as keyword
 * and posts it with the user's uid to the member endpoint, and the JSON reply replaces mlist. Each
 * parsed entry gets a first-letter key from its nickname, the list is sorted with PinyinConcern,
 * and then it is handed to both the ListView adapter and the drop-down filter adapter, so both
 * views and both click handlers read the same mlist. A side letter bar jumps the list to the first
 * row for a touched letter. Tapping a row in either view opens OthersSpace with that member's uid.
 */
package com.mitano.poetry.space;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.ConcernItemBeanAdapter;
import com.mitano.adapter.FilterConcernAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.PrivacyIno;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.CharacterParser;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.PinyinConcern;
import com.dalrevex.city.MyLetterSortView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SearchFriends extends BaseActivity implements InternetCallBack {
	private ListView listView;
	private ConcernItemBeanAdapter mAdapter;
	private String identityinfo;
	private List<PrivacyIno> mlist = new ArrayList<PrivacyIno>();
	private MyLetterSortView right_letter;
	private TextView tv_mid_letter;
	private AutoCompleteTextView mc_search_ed;
	/**
	 * Loaded from the app-wide asset manager when the activity instance is constructed, so
	 * App.mInstance must already exist by then; initView applies it to the search box.
	 */
	Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
			"fonts/FZQKBYSJW.TTF");
	private FilterConcernAdapter arrayAdapter;
	private TextView ps_search_cancel, no;
	private RelativeLayout layout_list;
	/**
	 * Starts empty, so the first request from initView sends an empty keyword.
	 */
	private String keyword = "";
	private View headerView;

//	 下面是搜索
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before,
				int count) {
			// Reads the whole box text rather than the changed span, so every keystroke, and every
			// setText call such as the clears in the click handlers, sends a new request with the
			// complete current keyword.
			keyword = mc_search_ed.getText().toString();
			getData();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Pushes the current mlist to both adapters when a message with what 0 reaches
				// this handler.
				mAdapter.updateListView(mlist);
				arrayAdapter.setListForAdapter(mlist);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_friends);
		listView = (ListView) findViewById(R.id.list);
		right_letter = (MyLetterSortView) findViewById(R.id.right_letter);
		tv_mid_letter = (TextView) findViewById(R.id.tv_mid_letter);
		// Links the letter bar to the centre TextView, which the bar uses to show the touched
		// letter.
		right_letter.setTextView(tv_mid_letter);
		mc_search_ed = (AutoCompleteTextView) findViewById(R.id.city_search_ed);
		mc_search_ed.setTypeface(type);
		ps_search_cancel = (TextView) findViewById(R.id.city_search_cancel);
		arrayAdapter = new FilterConcernAdapter(mlist, this);
		mc_search_ed.setAdapter(arrayAdapter);
		mc_search_ed.addTextChangedListener(watcher);
		layout_list = (RelativeLayout) findViewById(R.id.layout_list);
		no = (TextView) findViewById(R.id.no);
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// Each call posts uid and the current keyword under request code 1, the only code
		// onGetting routes to jsonConnection.
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("keyword", keyword);
		InternetInterface
				.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_all_member", params,
						1, this);

	}

	/**
	 * Mutates each entry in place, storing the first character CharacterParser derives from its
	 * nickname, and returns the same list; the PinyinConcern sort and getPositionForSection both
	 * work on this key.
	 */
	private List<PrivacyIno> setFirstPy(List<PrivacyIno> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setFirstPY(
					CharacterParser.getInstance()
							.getFirstChar(list.get(i).getNickname()));
		}
		return list;
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchFriends.this.hideKeyboard();
				Intent intent = new Intent();
				intent.setClass(SearchFriends.this, OthersSpace.class);
				// position indexes mlist directly, because the list adapter was given that same
				// list.
				intent.putExtra("uid", mlist.get(position).getUid());
				startActivity(intent);
			}
		});
		right_letter.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of s is used, so s must be non-empty; -1 means no row
				// carries that letter, and the list then stays where it is.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});

		findView(R.id.city_search_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SearchFriends.this.hideKeyboard();
						// Clearing the box fires the TextWatcher, which refetches with an empty
						// keyword.
						mc_search_ed.setText(null);
					}
				});
		mc_search_ed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					SearchFriends.this.hideKeyboard();
					Intent intent = new Intent();
					// Clearing the box here also fires the TextWatcher and starts a new request
					// with an empty keyword.
					mc_search_ed.setText(null);
					intent.setClass(SearchFriends.this, OthersSpace.class);
					intent.putExtra("uid", mlist.get(position).getUid());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void setOthers() {
		// jsonConnection, the handler and the letter listener all call mAdapter, so they need this
		// method to have run before them.
		mAdapter = new ConcernItemBeanAdapter(this, mlist);
		listView.setEmptyView(findViewById(R.id.citys_list_load));
		listView.setAdapter(mAdapter);
		identityinfo = getIntent().getStringExtra("identityinfo");
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onGetting(String result, int what) {
		switch (what) {
		case 1:
			jsonConnection(result);
			break;
		default:
			break;
		}
	}

	private void jsonConnection(String resule) {
		try {
			// Replaces the mlist reference with the newly parsed list instead of filling the old
			// one, so both adapters are given the new list below and the click handlers pick it up
			// through the field.
			mlist = (List<PrivacyIno>) JsonPraise.optListData(
					resule,
					new TypeToken<List<PrivacyIno>>() {
					}.getType(), "list");
			// A null result means no list was parsed: the list is hidden and the no-result view
			// shown, which is also what a parse failure does below.
			if (mlist != null) {
				mlist = setFirstPy(mlist);
				Collections.sort(mlist, new PinyinConcern());
				mAdapter.updateListView(mlist);
				arrayAdapter.setListForAdapter(mlist);
				layout_list.setVisibility(View.VISIBLE);
				no.setVisibility(View.GONE);
			} else {
				layout_list.setVisibility(View.GONE);
				no.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			layout_list.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}


	public void onLeftButtonClick(View v) {
		finish();
	}

}
