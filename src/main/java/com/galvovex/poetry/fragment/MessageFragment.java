/*
 * Lists the user's messages twenty per page and opens a detail screen for a tapped message.
 * loadMore forwards the page number to loadMessageData, and the API calls back into this fragment.
 * initAdapter creates the adapter on the first page and appends later pages, and
 * getTotalSererCount takes the total count from the response.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MessageDetailInfoActivity;
import com.galvovex.poetry.adapters.MessageAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.MessageInfo;
import com.galvovex.poetry.api.entity.MessageListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

import java.util.List;

public class MessageFragment extends BaseHttpRefreshLoadMoreListFragment<MessageInfo, MessageListInfo> {
	
	private final int pageSize = 20;

	/**
	 * Neither argument is stored, so the fragment works without any arguments.
	 */
	public static MessageFragment newInstance(String userId, String typeId) {
		MessageFragment fragment = new MessageFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_message);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageInfo info = (MessageInfo) ((Adapter)parent.getAdapter()).getItem(position);
		Intent intent = new Intent(getActivity(),
				MessageDetailInfoActivity.class);
		// The whole MessageInfo is passed as a single extra under the key messageInfo, so its type
		// has to be one that Intent extras accept.
		intent.putExtra("messageInfo", info);
		getActivity().startActivity(intent);
	}
	
	public void loadMessageData(int pageNo) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI api = new ShiciAPI();
			// No progress dialog is shown here; with no network, only a toast appears and no
			// request is made.
			api.getMessageInfo(getActivity(), String.valueOf(pageSize), String.valueOf(pageNo), this);
		}
	}

	@Override
	public void loadMore(int currentPage) {
		loadMessageData(currentPage);
	}

	@Override
	public void initAdapter(AsyncResult<MessageListInfo> result) {
		MessageListInfo info = result.getObj();
		if(info == null) {
			Log.w("The TemplateColumnListInfo is null.");
		} else {
			List<MessageInfo> list = info.getmList();
			if(getAdapter() == null) {
				setAdapter(new MessageAdapter(getActivity(), list));
			} else {
				// Later pages are appended to the existing adapter.
				getAdapter().addData(list, false);
			}
		}
	}

	@Override
	public int getTotalSererCount(AsyncResult<MessageListInfo> result) {
		MessageListInfo info = result.getObj();
		// The server's total, or 0 when the response carries no object.
		return info != null ? info.getCount() : 0;
	}

}
