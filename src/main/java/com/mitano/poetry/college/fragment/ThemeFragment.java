/*
 * Shows a pull-to-refresh list of CollegeInfo entries built from fixed strings, and opens
 * ThemeDetail when any row is tapped. onCreateView inflates the layout, then init wires the list,
 * adapter and listeners, then getDate fills the adapter; getDate depends on the adapter and list
 * that init creates, so that order must hold. Pulling in either direction reloads no data and only
 * runs a delayed task that ends the refresh indicator.
 */
package com.mitano.poetry.college.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mitano.adapter.PieceListAdapter;
import com.mitano.basic.BaseFragment;
import com.mitano.entity.CollegeInfo;
import com.mitano.poetry.college.ThemeDetail;
import com.galvovex.poetry.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment implements OnRefreshListener2,
		OnItemClickListener {

	private View layoutView;
	private PullToRefreshListView poemlist;
	/**
	 * Created in init with no list; getDate hands it the filled list afterwards.
	 */
	PieceListAdapter adapter = null;
	/**
	 * After getDate it holds ten references to a single CollegeInfo.
	 */
	List<CollegeInfo> data = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_new, null);
		init();
		getDate();
		return layoutView;
	}

	private void init() {

		poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
		// BOTH enables pull-down and pull-up gestures, so either refresh callback below can fire.
		poemlist.setMode(Mode.BOTH);
		adapter = new PieceListAdapter(null, getActivity());
		poemlist.setAdapter(adapter);
		data = new ArrayList<CollegeInfo>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
	}

	private void getDate() {
		CollegeInfo dayou = new CollegeInfo();
		for (int i = 0; i < 10; i++) {
			// Only one CollegeInfo exists, so each pass sets the same fields again and adds the
			// same object; every row shares it, and a change to one entry shows in all ten.
			dayou.setContent("“绝句”这一名称大约起源于南朝。《南史·宋宗室及诸王下·刘昶传》载刘昶奔魏，“在道慷慨为断句”；又《檀超传》载宋明帝说吴迈远“连绝之外，无所复有”。“断句”“绝”即谓绝句,指一人独吟四句即止,如刘昶断句：“白云满鄣来,黄尘半天起。关山四面绝,故乡几千里。”“连”即谓“连句”，如《南史·谢晦传》载谢世基“临死为连句诗”，谢晦“续之”，都是四句一首；亦称“联句”，如《文心雕龙·明诗》“联句共韵，则柏梁余制”。所以当时称为“断句”“绝句”，是相对连句而言的。\n\n"
					+ "韵律比较自由的绝句，又称截句、断句、绝诗，四句一首，短小精粹。它是唐朝流行起来的一种诗歌体裁，属于近体诗的一种形式。\n\n"
					+ "绝句来源于两汉，成形于魏晋南北朝，兴盛于大唐。当时都是四句一首，称为“联句”,《文心雕龙·明诗》所谓“联句共韵，则柏梁余制”。唐宋两代，是中国古典诗歌的黄金时代，绝句风靡于世，创作之繁荣，名章佳什犹如群芳争艳，美不胜收，可谓空前绝后也。");
			dayou.setTime("2015-01-12");
			dayou.setTitle("何为古绝，何为律绝");
			data.add(dayou);

		}
		adapter.setListForAdapter(data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Both refresh directions behave the same; neither touches data or the adapter.
		new FinishRefresh().execute();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new FinishRefresh().execute();
	}

	// Ends the pull-to-refresh animation after a short delay.
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on the background thread, so the one-second wait does not block the UI.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// onPostExecute runs on the UI thread, where the list view can be updated.
			poemlist.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position and id are ignored, so every row opens the same screen with no extras.
		startActivity(new Intent(getActivity(), ThemeDetail.class));
	}
}
