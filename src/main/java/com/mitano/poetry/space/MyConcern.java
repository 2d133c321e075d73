/*
 * Lists members fetched from the server for the current uid, sorted by the pinyin initial of each
 * nickname, with a letter index bar and an autocomplete search box for finding a member. setOthers
 * builds the list adapter and then sends the request. The reply comes back under request id 1 to
 * jsonConnection, which stamps each entry's initial, sorts the list and gives it to both adapters.
 * Tapping a row or a suggestion opens that member's space with their uid, and the search-all view
 * opens the friend search screen.
 */
package com.mitano.poetry.space;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class MyConcern extends BaseActivity implements InternetCallBack,View.OnClickListener {
	
	private ListView listView;
	private ConcernItemBeanAdapter mAdapter;
	private FilterConcernAdapter arrayAdapter;
	private MyLetterSortView right_letter;
	private TextView tv_mid_letter;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;
	private List<PrivacyIno> mlist = new ArrayList<PrivacyIno>();
	private View headerView;
	private String identityinfo;
	/**
	 * Created when the activity object is constructed, so App.mInstance must already be set by
	 * then; the same font is applied to the search box.
	 */
	Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");

	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			@SuppressWarnings("unused")
			Intent intent=new Intent();

			switch (arg0.getId()) {
				case R.id.column_title:
					finish();
					break;

			}}};
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_concern);
		listView = (ListView) findViewById(R.id.list);
		right_letter = (MyLetterSortView) findViewById(R.id.right_letter);
		tv_mid_letter = (TextView) findViewById(R.id.tv_mid_letter);
		right_letter.setTextView(tv_mid_letter);
		mc_search_ed = (AutoCompleteTextView)findViewById(R.id.city_search_ed);
		mc_search_ed.setTypeface(type);
		ps_search_cancel= (TextView) findViewById(R.id.city_search_cancel);
        // Starts with the empty list; jsonConnection later hands it the loaded one.
        arrayAdapter=new FilterConcernAdapter(mlist,this);
		mc_search_ed.setAdapter(arrayAdapter);
		findViewById(R.id.search_all).setOnClickListener(this);
	}

	private void getDataCity() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		// Sends the uid with a type of "2"; request id 1 routes the reply through onGetting to
		// jsonConnection.
		params.addBodyParameter("type", "2");
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_member_list", params, 1, MyConcern.this);
		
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
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				hideKeyboard();//强制隐藏键盘
				Intent intent=new Intent();
				intent.setClass(MyConcern.this, OthersSpace.class);
				// The position indexes mlist directly, which lines up because jsonConnection gives
				// the list adapter this same sorted list and no header row is added.
				intent.putExtra("uid", mlist.get(position).getUid());
				startActivity(intent);
			}
		});
		right_letter.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Finds the first row for the touched letter; -1 means no nickname is filed under
				// it, and the list stays where it is.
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
                        // Any failure inside is only printed, and the tap opens nothing.
                        try {
							//强制隐藏键盘
							hideKeyboard();
                            Intent intent = new Intent();
							// 取筛选结果中的对应项，而不是完整列表中的同一位置
							PrivacyIno selected = arrayAdapter.getItem(position);
							// The search text is cleared before leaving, so the box is empty when
							// the user comes back.
							mc_search_ed.setText(null);
                            intent.setClass(MyConcern.this, OthersSpace.class);
                            intent.putExtra("uid", selected.getUid());
                            startActivity(intent);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
	}

	@Override
	public void setOthers() {
		mc_search_ed.setThreshold(1);//从第一个字符开始检测
		mAdapter = new ConcernItemBeanAdapter(this, mlist);
		listView.setEmptyView(findViewById(R.id.citys_list_load));
		listView.setAdapter(mAdapter);
		identityinfo = getIntent().getStringExtra("identityinfo");
		// The request goes out only after mAdapter exists, since jsonConnection calls into it as
		// soon as the reply arrives.
		getDataCity();
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onGetting(String result, int i) {
		switch (i) {
		case 1:
			jsonConnection(result);
			break;

		default:
			break;
		}
	}
	
	private void jsonConnection(String resule){
		try {
			// The "list" field replaces mlist with a new list; if it comes back null, the adapters
			// are left unchanged.
			mlist = (List<PrivacyIno>) JsonPraise.optListData(resule,new TypeToken<List<PrivacyIno>>() {
			}.getType(), "list");
			
			if(mlist!=null){
				// Initials are set before the sort and before either adapter sees the list.
				mlist = setFirstPy(mlist);
				Collections.sort(mlist, new PinyinConcern());
				mAdapter.updateListView(mlist);
				arrayAdapter.setListForAdapter(mlist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sets each entry's initial from the first character CharacterParser gives for its nickname,
	 * changing the entries in place and returning the same list.
	 */
	private List<PrivacyIno> setFirstPy(List<PrivacyIno> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setFirstPY(CharacterParser.getInstance().getFirstChar(list.get(i).getNickname()));
		}
		return list;
	}
	
	
	/** 左侧按钮点击效果 **/
	public void onLeftButtonClick(View v) {
		finish();
	}
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
			case R.id.search_all:
				in =new Intent(this,SearchFriends.class);
				startActivity(in);
				break;
		}

	}

}
