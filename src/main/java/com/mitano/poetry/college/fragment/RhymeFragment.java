/*
 * Shows a pull-to-refresh list of sample CollegeInfo entries for another college tab. onCreateView
 * inflates the shared fragment_new layout, init connects the list to an adapter and to this
 * fragment's listeners, and getDate hands the adapter ten entries built from a fixed text. A pull
 * in either direction just ends the refresh after a one-second wait, and any row tap opens
 * ThemeDetail.
 */
package com.mitano.poetry.college.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitano.adapter.PieceListAdapter;
import com.mitano.basic.BaseFragment;
import com.mitano.entity.CollegeInfo;
import com.mitano.poetry.college.ThemeDetail;
import com.galvovex.poetry.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表页面
 * 
 */
public class RhymeFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	private View layoutView;
	private PullToRefreshListView poemlist;
	PieceListAdapter adapter = null;
	List<CollegeInfo> data = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root's XML layout parameters are dropped. layoutView must be set
		// before init, which finds the list inside it.
		layoutView = inflater.inflate(R.layout.fragment_new, null);
		init();
		getDate();
		return layoutView;
	}

	private void init() {
		poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts with no list. Its rows come from setListForAdapter at the end of
		// getDate.
		adapter = new PieceListAdapter(null, getActivity());
		poemlist.setAdapter(adapter);
		data = new ArrayList<CollegeInfo>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
	}

	private void getDate() {
		// A single object is created and added ten times, so every row shows the same data, and a
		// change to one entry shows up in all of them.
		CollegeInfo dayou = new CollegeInfo();
		for (int i = 0; i < 10; i++) {
			dayou.setContent("“绝句”这一名称大约起源于南朝。《南史·宋宗室及诸王下·刘昶传》载刘昶奔魏，“在道慷慨为断句”；又《檀超传》载宋明帝说吴迈远“连绝之外，无所复有”。“断句”“绝”即谓绝句,指一人独吟四句即止,如刘昶断句：“白云满鄣来,黄尘半天起。关山四面绝,故乡几千里。”“连”即谓“连句”，如《南史·谢晦传》载谢世基“临死为连句诗”，谢晦“续之”，都是四句一首；亦称“联句”，如《文心雕龙·明诗》“联句共韵，则柏梁余制”。所以当时称为“断句”“绝句”，是相对连句而言的。\n" +
					"\n" +
					"韵律比较自由的绝句，又称截句、断句、绝诗，四句一首，短小精粹。它是唐朝流行起来的一种诗歌体裁，属于近体诗的一种形式。\n" +
					"\n" +
					"绝句来源于两汉，成形于魏晋南北朝，兴盛于大唐。当时都是四句一首，称为“联句”,《文心雕龙·明诗》所谓“联句共韵，则柏梁余制”。唐宋两代，是中国古典诗歌的黄金时代，绝句风靡于世，创作之繁荣，名章佳什犹如群芳争艳，美不胜收，可谓空前绝后也。");
			dayou.setTime("2015-01-12");
			dayou.setTitle("何为令、引、近、慢");
			data.add(dayou);
		}
		adapter.setListForAdapter(data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new FinishRefresh().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new FinishRefresh().execute();
	}

	/**
	 * Ignores which row was tapped and starts ThemeDetail with no extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		startActivity(new Intent(getActivity(), ThemeDetail.class));
	}

	/**
	 * doInBackground blocks a worker thread for 1000 ms. onPostExecute, on the UI thread, then
	 * calls onRefreshComplete to collapse the header or footer.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			poemlist.onRefreshComplete();
		}
	}
}
