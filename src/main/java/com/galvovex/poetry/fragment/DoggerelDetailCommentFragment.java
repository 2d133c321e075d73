/*
 * Shows the comment list under a poem header for one poem, whose id comes from the fragment
 * arguments, using the shared refresh and load-more list base. The first page is fetched by poem
 * id through loadMore. Each response is read by getTotalSererCount, which pushes the title,
 * content, share URL and comment count to the hosting activity when it implements
 * HttpPoetryDetailInterface, and stores the first button's href in commentRequestUrl. A pull-up
 * then fetches further comments from that URL through loadMoreComment, which clears the URL after
 * use. initAdapter turns the first entry's comment list into adapter rows, adding a single filler
 * row when the count is zero.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.adapters.DaYouXiangQingCommentAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.ButtonItemInfo;
import com.galvovex.poetry.api.entity.CommentInfo;
import com.galvovex.poetry.api.entity.DaYouContentInfo;
import com.galvovex.poetry.api.entity.DaYouContentListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.util.NetUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DoggerelDetailCommentFragment extends BaseHttpRefreshLoadMoreListFragment<CommentInfo, DaYouContentListInfo> {
	
	/**
	 * Static, so the last count from any instance is shared and can be read through
	 * getCommentCount without an instance.
	 */
	public static int commentCount = 0;
	private View headerView;
	/**
	 * Next-page URL taken from the first button of the latest response; it is null after each
	 * comment request and after each fresh load.
	 */
	private String commentRequestUrl;

	private String mPoetyTitle;
	private String mPoetyContent;
	private String mPoetyShareUrl;
	private String mPoetyId = null;
	/**
	 * Set once a filler row has been inserted, and passed to every adapter created after that.
	 */
	private boolean hFlag = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		mPoetyId = getArguments().getString(Constant.INTENT_POETRY_ID);
		setShowEmptyView(false);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else if (getPullToRefreshListView().isPull2End()) {
			// When isPull2End reports that nothing more can be loaded, the pull indicator is just
			// closed and no request is made.
			getPullToRefreshListView().onRefreshComplete();
		} else {
			loadMoreComment(this.getmCurrentPage()+1);
		}
	}
	
	public void loadMoreComment(int mCurrentPage){
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			
			showDialog();
			ShiciAPI api = new ShiciAPI();
			Log.v("test", "commentRequestUrl---------fff------>"+commentRequestUrl);
			// The request uses the stored URL, not the page number passed in, and the response
			// comes back to this fragment as the callback.
			api.getDaYouContentCommit(getActivity(), commentRequestUrl, this);
			// Cleared so the same URL is not requested twice; a new one arrives only with the next
			// response read by getTotalSererCount.
			commentRequestUrl=null;
			
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = getPullToRefreshListView().getRefreshableView();
		// headerView is read here, so setHeaderView has to be called before the view is created.
		listView.addHeaderView(headerView);
		listView.setDivider(null);
	}

	@Override
	public void loadMore(int mCurrentPage) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			showDialog();
			// A fresh load by poem id discards any pending comment URL.
			commentRequestUrl=null;
			ShiciAPI api = new ShiciAPI();
			api.getDaYouContent(getActivity(), mPoetyId, mCurrentPage, this);
			
		}
	}

	@Override
	public void initAdapter(AsyncResult<DaYouContentListInfo> result) {
		if (result == null) {
			com.galvovex.poetry.log.Log.w("The result is null.");
		} else {
			DaYouContentListInfo info = result.getObj();
			if (info == null) {
				com.galvovex.poetry.log.Log.w("The DaYouInfo is null.");
			} else {
				List<DaYouContentInfo> DaYouContentList = info.getmList();
				if (DaYouContentList == null || DaYouContentList.isEmpty()) {
					com.galvovex.poetry.log.Log.w("The DaYouContentList is null.");
				} else {
					// Only the first content entry is used, and its comment list becomes the rows.
					DaYouContentInfo  mDaYouContentInfo=DaYouContentList.get(0);
					if(mDaYouContentInfo==null){
						com.galvovex.poetry.log.Log.w("The DaYouContentInfo is null.");
					}else{
						List<CommentInfo> mListInfo= mDaYouContentInfo.getCommentListInfo();
					
						if(mDaYouContentInfo.getCount()==0){   //如果没有评论,需要创建一条空数据，不然无法显示到我要点评 界面
							  mListInfo=new ArrayList<CommentInfo>();
							  CommentInfo cif=new CommentInfo();
							  cif.setAuthor("test");
							  cif.setComment("test");
							  cif.setDate("2000.01.01");
							  cif.setId("1");
							  // The count is raised to 1 so that it matches the single filler row.
							  mDaYouContentInfo.setCount(1);
							  mListInfo.add(cif);
							  mDaYouContentInfo.setCommentListInfo(mListInfo);
							  hFlag=true;
						}
						
						DaYouXiangQingCommentAdapter mListAdapter = new DaYouXiangQingCommentAdapter(
								this.getActivity(), mListInfo,hFlag);

						// The first response creates the adapter, and later responses append their
						// rows to it.
						if (getAdapter() == null) {
							setAdapter(mListAdapter);
							
						} else {
							getAdapter().addData(mListInfo, false);
						}
					}
	
				}
			}
		}
	}
	
	public void setHeaderView(View HeaderView) {
		headerView = HeaderView;
	}
	
	public static int getCommentCount(){
		return commentCount;
	}
	
	@Override
	public int getTotalSererCount(AsyncResult<DaYouContentListInfo> result) {
		DaYouContentListInfo info = result.getObj();
		if(info != null) {
			List<DaYouContentInfo> DaYouContentList = info.getmList();
			if (DaYouContentList == null || DaYouContentList.isEmpty()) {
				return 0;
			}
			DaYouContentInfo  mDaYouContentInfo=DaYouContentList.get(0); 
			if(mDaYouContentInfo!=null){
				// The poem details are sent to the activity only while mPoetyTitle is still null;
				// if the name comes back null, they are sent again on the next response.
				if(mPoetyTitle==null){
					mPoetyTitle = mDaYouContentInfo.getName();
					mPoetyContent = mDaYouContentInfo.getContent();
					mPoetyShareUrl = mDaYouContentInfo.getShareUrl();
					if (getActivity() instanceof HttpPoetryDetailInterface) {
						((HttpPoetryDetailInterface) getActivity()).setPoetryContent(mPoetyContent);
						((HttpPoetryDetailInterface) getActivity()).setPoetryTitle(mPoetyTitle);
						((HttpPoetryDetailInterface) getActivity()).setPoetryShareUrl(mPoetyShareUrl);
					}
				}
				// Unlike the details, the comment count is refreshed on every response.
				if (getActivity() instanceof HttpPoetryDetailInterface) {
					((HttpPoetryDetailInterface) getActivity()).setCommentNums(String.valueOf(mDaYouContentInfo.getCount()));
				}
				
				if(mDaYouContentInfo.getButtonItemListInfo() != null && mDaYouContentInfo.getButtonItemListInfo().size() > 0){
					ButtonItemInfo mButtonItemInfo=mDaYouContentInfo.getButtonItemListInfo().get(0);
					commentRequestUrl=mButtonItemInfo.getHref();
					Log.v("test", "commentRequestUrl---------eee------>"+commentRequestUrl);
				}
				
				// The server's comment count for this poem is kept in the static field and also
				// returned as the total.
				commentCount = mDaYouContentInfo.getCount();
				return commentCount;
			}
		}
		return 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog opened by the load methods so it does not outlive the
		// fragment.
		destoryDialog();
	}
	
	private void destoryDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
