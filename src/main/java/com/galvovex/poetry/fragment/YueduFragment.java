/*
 * Reading-notes list that loads the user's entries from the match platform API page by page into a
 * pull-to-refresh list. onCreate reads the request parameters from the argument bundle. Each page
 * load builds a request URL from href, percent-encoding its tail when the string contains Chinese
 * characters, and passes the page number from loadMore straight to the API. Results come back
 * through getTotalSererCount and initAdapter, which create the adapter once and then replace its
 * contents. isEvent picks the empty-state image and whether an empty first result shows a toast.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.YueduPrizeFragAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//阅读笔记
public class YueduFragment extends BaseHttpRefreshLoadMoreListFragment<MyProductInfo, MyProductListInfo> {

	private String typeId, userId;
	private final int pageSize = 10;
	private boolean isEvent;
	MyProductInfo info;

	private String href;
	private int  is_young;
	private String type_id;

	public static YueduFragment newInstance(String userId, String typeId) {
		YueduFragment fragment = new YueduFragment();
		fragment.typeId = typeId;
		fragment.userId = userId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeId = getArguments().getString("typeId");
		userId = getArguments().getString("userId");
		// Bundle.getBoolean gives false when the key is missing, so event mode is off by default
		// here.
		isEvent = getArguments().getBoolean("is_myevent"); 
		href = getArguments().getString("race_href"); 
		
		// The KeyUrl value overwrites the race_href value just read, so href ends up holding
		// KeyUrl, or null if that key is absent.
		href = getArguments().getString("KeyUrl"); 
		// Read as an int, so a missing key gives 0.
		is_young = getArguments().getInt("is_young");
		type_id = getArguments().getString("type_id");  
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isEvent == true) {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_match_info);
		} else {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_peom);
		}

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void loadMyEventData(int mCurrentPage) {
		// With no network only a toast is shown and no request is made.
		if (NetUtil.NET_NO == NetUtil.checkNetWork()) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();

		} else {
			MatchPlatFormAPI api = new MatchPlatFormAPI();
			
			// href must be at least 8 characters long, or substring throws. The encoded value is
			// kept in a local copy, so each page load starts from the original href.
			String url=href;
			if(isContainChinese(href)){
				// 含中文时只对末尾8个字符做URL编码
				String sub1=href.substring(0,href.length()-8);
				// Chinese characters that fall before the last 8 characters are left unencoded in
				// sub1.
				String sub2=href.substring(href.length()-8, href.length());
				// Query separators in the tail stay as they are, e.g. "list?k=诗" becomes
				// "list?k=%E8%AF%97".
				String reCode=reCodeing(sub2);
				url=sub1+reCode;
			}
			api.getMyProductNew(getActivity(), typeId, userId,url, pageSize + "", mCurrentPage + "", this,is_young);

		}
	}
	/**
	 * Percent-encodes the string as UTF-8, then restores ?, =, & and / so the URL structure in the
	 * tail stays readable. A space becomes "+". Returns an empty string if the encoding is
	 * unsupported.
	 */
	private String reCodeing(String href) {
		String result="";
		try {
			result=URLEncoder.encode(href,"UTF-8").replace("%3F","?").replace("%3D","=").replace("%26","&").replace("%2F","/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	private boolean isContainChinese(String href2) {

		// Matches one character in the CJK unified ideograph range U+4E00 to U+9FA5. find()
		// returns true as soon as any such character appears anywhere in the string.
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern pat = Pattern.compile(regEx);
		Matcher matcher = pat.matcher(href2);
		boolean flg = false;
		if (matcher.find())
			flg = true;
		return flg;
	
	
	}

	@Override
	public void loadMore(int mCurrentPage) {
		// The page number from the base class is passed through unchanged to the request.
		loadMyEventData(mCurrentPage);
	}

	public void showToastTip(int total) {

	}

	@Override
	public void initAdapter(AsyncResult<MyProductListInfo> result) {
		MyProductListInfo info = result.getObj();
		if (info == null) {
			Log.w("The TemplateColumnListInfo is null.");
			return;
		}

		List<MyProductInfo> list = info.getmList();
		// On the first result the list is made visible before the adapter is set. Later results
		// clear and refill the adapter, and a null list leaves it unchanged.
		if (getAdapter() == null) {
			getContentListView().setVisibility(View.VISIBLE);
			YueduPrizeFragAdapter mAdapter = new YueduPrizeFragAdapter(getActivity(), list);
			mAdapter.notifyDataSetChanged();
			setAdapter(mAdapter);

		} else if (list != null) {
			getAdapter().clearData();
			getAdapter().addData(list, true);
		}
	}

	/**
	 * Keeps the first item for each id and removes later ones, scanning j from the end so removals
	 * do not shift unchecked indices. Example with ids [5,5,7]: i=0 removes index 1, giving [5,7].
	 */
	public void removeDuplicate(List list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (((MyProductInfo) list.get(j)).getId() == ((MyProductInfo) (list.get(i))).getId()) {
					list.remove(j);
				}
			}

		}
	}

	@Override
	public int getTotalSererCount(AsyncResult<MyProductListInfo> result) {
		MyProductListInfo info = result.getObj();
		// Returns the server's total count, or 0 when the result holds no object.
		int count = 0;
		if (info != null) {
			if (info.getCount() == 0 && isEvent == true) {
				// The "no info" toast only appears on the first load, before any adapter exists,
				// and only in event mode.
				if (getAdapter() == null && getActivity() != null) {
					ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
				}
			}
			count = info.getCount();
		} else {
			if (isEvent == true) {
				if (getAdapter() == null && getActivity() != null) {
					ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
				}
			}

		}
		return count;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the list's pull-to-end flag before the base class handles the pull-up.
		getPullToRefreshListView().setPull2End(true);
		super.onPullUpToRefresh(refreshView);

	}

}
