/*
 * Shows doggerel search results ten at a time, with the query read from the fragment arguments.
 * loadMore forwards each page number to loadMyEventData, which sends the keyword, type, type id,
 * young flag and search scope to the search API. initAdapter builds the adapter on the first page
 * and appends later pages that have a non-null list. getTotalSererCount reports the size of the
 * returned page and shows a toast when nothing was found. Outside event mode a tap opens
 * DoggerelDetailActivity, and the tapped item is kept so onResume can refresh the rows afterwards.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.DoggerelDetailActivity;
import com.galvovex.poetry.adapters.DoggerelInfoAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.api.entity.DaYouListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.util.List;

/**
 * Doggerel search results. In event mode rows show no press state and items cannot be
 * clicked.
 */
public class DoggerelSearchResultFragment extends 
	BaseHttpRefreshLoadMoreListFragment<DaYouInfo, DaYouListInfo>{

	private String typeId;
	public String type_id;
	private String userId;
	private String href;
	private String vote;
	private String key_word;
	private String type;
	private String typeid;
	private String search_scop;
	/**
	 * Stays 0 unless the is_young argument holds a number.
	 */
	private int is_young;
	
	String tempYoung;
	
	/**
	 * Overwritten in onCreate, where a missing is_myevent argument gives false.
	 */
	private boolean isEvent = true;
	
	/**
	 * The last tapped item; it is non-null only after a tap, and onResume uses that as its
	 * trigger.
	 */
	DaYouInfo info;
	
	private final int pageSize = 10;

	/**
	 * The values set here are replaced in onCreate by values from the arguments bundle, which must
	 * also be supplied.
	 */
	public static DoggerelSearchResultFragment newInstance(
			String userId, String typeId) {
		DoggerelSearchResultFragment fragment = new DoggerelSearchResultFragment();
		fragment.typeId = typeId;
		fragment.userId = userId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeId = getArguments().getString("typeId");
		userId = getArguments().getString("userId");
		isEvent = getArguments().getBoolean("is_myevent");
		href =  getArguments().getString("race_href");
		type_id =  getArguments().getString("type_id");
		System.out.println("type_id : "+type_id+ "   typeId:"+typeId);
		vote = getArguments().getString("vote");
		key_word =  getArguments().getString("key_word");
		type =  getArguments().getString("type");
		typeid =  getArguments().getString("typeid");
		search_scop =  getArguments().getString("search_scop");
		tempYoung =  getArguments().getString("is_young");
		// A null, empty or "null" value (in any case) leaves is_young at 0; any other non-numeric
		// text makes parseInt throw.
		if(tempYoung!=null && !"".equals(tempYoung) && !"null".equalsIgnoreCase(tempYoung)){
			is_young = Integer.parseInt(tempYoung);
		}
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(isEvent) {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_doggerel);
		} else {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_doggerel);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!isEvent)
		{
			info=(DaYouInfo) ((Adapter)parent.getAdapter()).getItem(position);
			Intent intent=new Intent(getActivity(),
					DoggerelDetailActivity.class);
			
			// The same id goes out under three keys, and the title, content, count and author keys
			// match those sent by DoggerelFragment.
			intent.putExtra("wid", info.getId());
			intent.putExtra(Constant.INTENT_POETRY_ID, info.getId());
			intent.putExtra(Constant.INTENT_ID, info.getId());
			intent.putExtra("comment_num", info.getComment_num());
			intent.putExtra("vote",vote);
			intent.putExtra("POETRY_TETIL", info.getName());
			intent.putExtra("POETRY_CONTENT", info.getContent());
			intent.putExtra("POETRY_COMMENT_NUM", info.getComment_num());
			intent.putExtra("AUTHOR", info.getmUserMobile());
			intent.putExtra("POETRY_COMMENT_URL", info.getcomment_url());
			startActivity(intent);
		}
	}

	public void loadMyEventData(int pageNo) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {

			ShiciAPI api = new ShiciAPI();
			// Page size and page number are sent as strings; unlike the loaders in the other
			// doggerel fragments, this one shows no progress dialog.
			api.loadDoggerelSearchData(getActivity(), key_word,type,typeid,is_young,search_scop,String.valueOf(pageSize), String.valueOf(pageNo), this);
		}
	}

	@Override
	public void loadMore(int currentPage) {
		loadMyEventData(currentPage);
	}
	
	public void showToastTip(int votenum) {
		
	}

	@Override
	public void initAdapter(AsyncResult<DaYouListInfo> result) {
		DaYouListInfo info = result.getObj();
		if(info == null) {
			Log.w("The TemplateColumnListInfo is null.");
		} else {

			List<DaYouInfo> list = info.getmList();
			if(getAdapter() == null) {
				ListView contentListView = getContentListView();
				if(getActivity()!=null&&contentListView!=null){
					contentListView.setDivider(getActivity().getResources().getDrawable(R.drawable.newline));
				}
				// Set only when the first page creates the adapter.
				type_id = "seed";
				if(isEvent && contentListView != null) {
					contentListView.setSelector(new ColorDrawable(0));
					contentListView.setClickable(false);
				}
				setAdapter(new DoggerelInfoAdapter(getActivity(), list, search_scop));
			} else if(list != null){
				// Reached only for later pages whose list is non-null; a null list leaves the
				// adapter unchanged.
				getAdapter().addData(list, false);
			}
		}
	}

	@Override
	public int getTotalSererCount(AsyncResult<DaYouListInfo> result) {
		DaYouListInfo info = result.getObj();
		if(info != null) {
			if(info.getmList() == null) {
				// A missing list shows the no-doggerel toast and reports 0 items.
				ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.no_doggerel));
				return 0;
			}
			// In event mode an empty first page shows a toast; once an adapter exists, the toast
			// is skipped.
			if(info.getmList().size() == 0 && isEvent) {
				if(getAdapter() == null) {
					if(getActivity()!=null){
						ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
					}
				}
			}
			// The count is this page's size rather than a server total, so a page of 10 rows
			// reports 10.
			return info.getmList().size();
		} else {
			// A response without an object shows the same toast, but only in event mode and before
			// any adapter exists.
			if(isEvent && getAdapter() == null) {
				if(getActivity()!=null){
					ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
				}
			}
		}
		return 0;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(info!=null){
			// Invalidating makes the list rebind every row after returning from the detail screen.
			getAdapter().notifyDataSetInvalidated();
		}
	}
}
