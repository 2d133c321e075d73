/*
 * Loads a list of ZhongziInfo items from the URL given to newInstance and opens
 * SeedWorksDetailActivity for a tapped row. The URL is kept in the fragment arguments so onCreate
 * can restore it into mUrl. onCreateView then starts loadZhongZiData, whose callback creates the
 * ZhongZiZuoPinAdapter. A row click reads the item back from that adapter and builds the detail
 * URL from mUrl and the item id.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.adapters.ZhongZiZuoPinAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.ZhongziInfo;
import com.galvovex.poetry.api.entity.ZhongziListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

import java.util.List;

public class ZhongZiZuoPinFragment extends ListFragment {
	private String mUrl = null;

	/**
	 * The URL is both set on the field and stored in the arguments under "url", so it is still
	 * available when the system recreates the fragment and restores only its arguments.
	 */
	public static ZhongZiZuoPinFragment newInstance(String url) {
		ZhongZiZuoPinFragment fragment = new ZhongZiZuoPinFragment();
		fragment.mUrl = url;
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mUrl = getArguments().getString("url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fagment_zhongzizuopin, container,
				false);
		// Loading runs on every view creation, so returning from the back stack fetches the list
		// again.
		loadZhongZiData();
		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A null adapter means no load has finished yet, and the click then starts nothing.
		ZhongZiZuoPinAdapter adapter = (ZhongZiZuoPinAdapter) getListAdapter();
		if (adapter != null) {
			ZhongziInfo info = adapter.getItem(position);
			Intent intent = new Intent(getActivity(), SeedWorksDetailActivity.class);
			intent.setData(Uri.parse(getUrl(info)));
			startActivity(intent);
		}
	}

	/**
	 * Takes the part of mUrl between its last '/' and its last '.', so a mUrl ending in
	 * "/poems.xml" gives classname "poems" and a file named "zzzp" plus the item id plus ".xml".
	 * The result is an empty string when mUrl is empty, or when substring throws because there is
	 * no '.' or the last '.' comes before the last '/'.
	 */
	public String getUrl(ZhongziInfo info) {
		String s = "";
		if (TextUtils.isEmpty(mUrl)) {
			s = "";
		} else {
			int start = mUrl.lastIndexOf("/");
			int end = mUrl.lastIndexOf(".");
			try {
				String classname = mUrl.substring(start + 1, end);
				s = "http://wap.poetry.example/dl/test/SCZG/channels/zzzp/" + classname + "/zzzp"
						+ info.getId() + ".xml";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * Shows a toast and loads nothing when NetUtil reports no network; otherwise ShiciAPI fetches
	 * mUrl and the callback below runs when the request ends.
	 */
	public void loadZhongZiData() {

		// 999 表示当前无可用网络
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT)
					.show();
		} else {
			ShiciAPI api = new ShiciAPI();
			api.getZhongzi(getActivity(), mUrl,
					new LoadDataBaseRequest<ZhongziListInfo>(getActivity(),
							true, "") {

						@Override
						public void onFinish(AsyncResult<ZhongziListInfo> result) {
							super.onFinish(result);
							// Failed results and results not flagged as a refresh are ignored, so
							// the current list stays as it is.
							if (result == null || !result.isSuccess()
									|| !result.isRefresh()) {
								return;
							}

							ZhongziListInfo info = result.getObj();
							if (info == null) {
								Log.w("The TemplateColumnListInfo is null.");
								return;
							}

							List<ZhongziInfo> list = info.getmList();
							ZhongZiZuoPinAdapter adapter = (ZhongZiZuoPinAdapter) ZhongZiZuoPinFragment.this.getListAdapter();
							// The adapter is created from each non-null list received (or once if none).
							if (adapter == null || list != null) {
								adapter = new ZhongZiZuoPinAdapter(ZhongZiZuoPinFragment.this.getActivity(), list);
								ZhongZiZuoPinFragment.this.setListAdapter(adapter);
							}

							if (list != null) {
								adapter.notifyDataSetChanged();
							}
						}

					});
		}
	}
}
