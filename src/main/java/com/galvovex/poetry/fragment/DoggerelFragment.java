/*
 * Lists doggerel poems of one type page by page and opens a detail screen for a tapped row.
 * loadMore requests a page for mType. initAdapter creates the adapter on the first page and
 * appends later pages, and getTotalSererCount takes the total from the response so the base class
 * can tell when paging ends. A tap starts DoggerelDetailActivity with request code 1003, and
 * onActivityResult reads back the poem id and comment size for that code.
 */
package com.galvovex.poetry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.List;

public class DoggerelFragment extends
		BaseHttpRefreshLoadMoreListFragment<DaYouInfo, DaYouListInfo> {

	/**
	 * Replaced in onCreate, where a missing type argument gives 0.
	 */
	private int mType = -1;


	/**
	 * Extra keys for the detail screen; DoggerelSearchResultFragment sends the same literal keys.
	 */
	private static String POETRY_CONTENT = "POETRY_CONTENT";
	private static String POETRY_COMMENT_NUM = "POETRY_COMMENT_NUM";
	private static String POETRY_TETIL = "POETRY_TETIL";
	private static String AUTHOR = "AUTHOR";

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DaYouInfo info = (DaYouInfo) ((Adapter) parent.getAdapter()).getItem(position);
		if (info != null) {
			Intent intent = new Intent(getActivity(), DoggerelDetailActivity.class);
			intent.putExtra(Constant.INTENT_ID, info.getId());

			intent.putExtra(POETRY_TETIL, info.getName());
			intent.putExtra(POETRY_CONTENT, info.getContent());
			intent.putExtra(POETRY_COMMENT_NUM, info.getComment_num());
			intent.putExtra(AUTHOR, info.getmUserMobile());
			
			// Falls back to 0 when the count text is null or not a number: "12" gives 12, while ""
			// gives 0.
			int mCommentSize = 0;
			try {
				mCommentSize = Integer.parseInt(info.getComment_num());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			intent.putExtra(Constant.INTENT_SIZE, mCommentSize);

			// The request code 1003 must match the check in onActivityResult.
			startActivityForResult(intent, 1003);
		}
	}
	
	public void updateCommentSize(String id, int size) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getArguments().getInt(Constant.INTENT_TYPE, 0);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_peom);

	}

	@Override
	public void loadMore(int mCurrentPage) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			showDialog();
			ShiciAPI api = new ShiciAPI();
			api.getDaYou(getActivity(), mCurrentPage, mType, this);
		}
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Activity.RESULT_OK == resultCode) {
			if(requestCode == 1003) {
				String id = data.getStringExtra(Constant.INTENT_POETRY_ID);
				int size = data.getIntExtra(Constant.INTENT_SIZE, 0);
				// The id is passed on only when it is non-empty, together with the size, which
				// defaults to 0 when the extra is absent.
				if (!TextUtils.isEmpty(id)) {
					updateCommentSize(id, size);
				}
			}
		}
	}
	


	@Override
	public void initAdapter(AsyncResult<DaYouListInfo> result) {
		DaYouListInfo info = result.getObj();
		if (info == null) {
			Log.w("The TemplateColumnListInfo is null.");
		} else {
			List<DaYouInfo> list = info.getmList();
			if (getAdapter() == null) {
				ListView contentListView = getContentListView();
				if (getActivity() != null && contentListView != null) {
					// The divider is set only once, when the first page builds the adapter.
					contentListView.setDivider(getActivity().getResources().getDrawable(R.drawable.bg_tran));
				}
				setAdapter(new DoggerelInfoAdapter(getActivity(), list));
			} else {
				getAdapter().addData(list, false);
			}
		}
	}

	@Override
	public int getTotalSererCount(AsyncResult<DaYouListInfo> result) {
		DaYouListInfo info = result.getObj();
		// The server's total count, or 0 when the response carries no object.
		return info != null ? info.getCount() : 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog opened by loadMore so it does not outlive the fragment.
		destoryDialog();
	}

	private void destoryDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
