/*
 * Shows a pull-to-refresh list of followed-poem entries filled with fixed sample data, and opens
 * the poem detail screen when any row is tapped. The base activity's hooks run in order: initView
 * creates the list and adapter, setListener attaches them and creates the data list, and setOthers
 * fills it. getDate needs both the adapter and the data list to exist first. Pulling in either
 * direction only waits a second and then ends the refresh animation.
 */
package com.mitano.poetry.complete;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.adapter.MyConcernAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.MyConcernInfo;
import com.galvovex.poetry.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyConcern extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	private PullToRefreshListView poemlist;
	MyConcernAdapter adapter = null;
	List<MyConcernInfo> data = null;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myconcern);
		poemlist = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView1);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts with a null list; its rows come from setListForAdapter in getDate.
		adapter = new MyConcernAdapter(null, this);

	}

	@Override
	public void setListener() {
		poemlist.setAdapter(adapter);
		data = new ArrayList<MyConcernInfo>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);

	}

	@Override
	public void setOthers() {
		getDate();

	}

	@Override
	public void addActivity() {

	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	public void onRightButtonClick(View v) {

	}

	// Fills the list with sample entries
	private void getDate() {
		// One instance is filled and added on each pass, so the list holds ten references to the
		// same object.
		MyConcernInfo dayou = new MyConcernInfo();
		for (int i = 0; i < 10; i++) {
			dayou.setAuther("李之仪");
			dayou.setComment_num("34");
			dayou.setContent("我住长江头，君住长江尾。\n日日思君不见君，共饮长江水。\n此水几时休？此恨何时已？\n只愿君心似我心，定不负相思意。");
			dayou.setLike1_num("12");
			dayou.setTime("30分钟前");
			dayou.setTitle("《卜算子》");
			dayou.setUser_name("花溅泪");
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
	 * Runs the one-second wait off the main thread; onPostExecute then runs on the main thread,
	 * where ending the refresh can touch the view.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is not passed along, so every row opens the same detail screen.
		Intent intent=new Intent(this,PoetryDetail.class);
		startActivity(intent);
		
	}

}
