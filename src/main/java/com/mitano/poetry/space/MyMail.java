/*
 * Lists the user's private mails page by page in a pull-to-refresh list and opens a mail's detail
 * on tap. getDate posts the uid and the current page, then advances page; the reply comes back to
 * onGetting, which appends the parsed mails to the one shared list and hands it to MailAdapter.
 * Pulling down and coming back to the screen reset page to 1 and empty the list before fetching,
 * while pulling up fetches the next page. list and adapter are created in setListener, so
 * onGetting needs it to have run first.
 */
package com.mitano.poetry.space;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.mitano.basic.BasicAdapter;
import com.mitano.basic.Constans;
import com.mitano.entity.MailInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的私信（站内信）列表，下拉刷新、上拉翻页，点击进入私信详情。
 */
public class MyMail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener, InternetCallBack {
	private PullToRefreshListView maillist;
	MailAdapter adapter = null;
	List<MailInfo> list = null;
	/**
	 * Next page to request, starting at 1.
	 */
	private int page = 1;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_mail);
		maillist = (PullToRefreshListView) findView(R.id.maillist);
		// BOTH turns on the pull-down and the pull-up callbacks below.
		maillist.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setListener() {
		// Starts with no data; the rows come from list once onGetting hands it over.
		adapter = new MailAdapter(null, this);
		maillist.setAdapter(adapter);
		list = new ArrayList<MailInfo>();
		maillist.setEmptyView(mEmptyView);
		maillist.setOnRefreshListener(this);
		maillist.setOnItemClickListener(this);
	}

	@Override
	public void setOthers() {
		getDate();
	}

	@Override
	public void addActivity() {
	}

	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("page", page + "");
		// Advanced when the request is sent, not when it succeeds: after the first call page is 2
		// whatever the reply.
		page++;
		InternetInterface.request(Constans.URL_MAILLIST_GET, params, 1, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从详情返回时（可能已删除）重新从第一页加载
		page = 1;
		list.clear();
		adapter.setListForAdapter(list);
		getDate();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		list.clear();
		// Handing over the emptied list clears the rows before the new reply arrives.
		adapter.setListForAdapter(list);
		getDate();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带下拉头，位置减一
		Intent intent = new Intent(this, Mail_detail.class);
		intent.putExtra("mid", list.get(position - 1).getMid());
		startActivity(intent);
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	@Override
	public void onGetting(String result, int requestCode) {
		try {
			List<MailInfo> newList = (List<MailInfo>) JsonPraise.optListData(result,
					new TypeToken<List<MailInfo>>() {
					}.getType(), "list");
			// Closed before branching, and again in the catch, so the pull header closes on each
			// outcome handled here.
			maillist.onRefreshComplete();
			if (newList == null) {
				// Null with nothing loaded means no mail at all, so the loading view is swapped
				// for NoDataView; with rows already shown it means the last page was passed.
				if (list.size() == 0) {
					mEmptyView.setVisibility(View.GONE);
					maillist.setEmptyView(NoDataView);
					toastMsg("暂无私信");
				} else {
					toastMsg("没有更多数据了");
				}
			} else {
				list.addAll(newList);
			}
			adapter.setListForAdapter(list);
		} catch (JSONException e) {
			e.printStackTrace();
			maillist.onRefreshComplete();
			toastMsg("加载失败");
		}
	}

	class MailAdapter extends BasicAdapter<MailInfo> {

		public MailAdapter(List<MailInfo> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MailInfo item = getItem(position);
			if (convertView == null) {
				// A row is inflated only when no view is recycled; its text views are looked up
				// again on each call.
				convertView = LayoutInflater.from(context).inflate(R.layout.list_my_mail, null);
			}
			TextView title = findView(R.id.text_title, convertView);
			TextView time = findView(R.id.text_time, convertView);
			title.setText(item.getTitle());
			time.setText(JsonPraise.TimeStamp2Date(item.getCtime()));
			return convertView;
		}
	}
}
