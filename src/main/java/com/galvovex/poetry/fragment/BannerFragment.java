/*
 * Shows one banner image and opens WebViewActivity on the banner's href when it is tapped.
 * newInstance packs five strings into the fragment arguments and onCreate copies them into fields.
 * onCreateView stores the href as the image view's tag and registers this fragment as its click
 * listener. onClick reads that tag back to build the intent.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.WebViewActivity;

public class BannerFragment extends Fragment implements View.OnClickListener {
	private String mUrl = null;
	private String mHref = null;
	private String mId = null;
	private String mStrSubTitle=null;
	private String jdt_list;

	/**
	 * These values are stored in the fragment arguments and read back into the fields in onCreate,
	 * so they survive recreation of the fragment.
	 */
	public static BannerFragment newInstance(String imageUrl, String href,String id,String subTitle,String jdt_list) {
		BannerFragment f = new BannerFragment();
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		args.putString("href", href);
		args.putString("id", id);
		args.putString("subTitle", subTitle);
		args.putString("jdt_list", jdt_list);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments, for example when the fragment was built without newInstance, every
		// field stays null.
		if (args != null) {
			mUrl = args.getString("imageUrl");
			mHref = args.getString("href");
			mId = args.getString("id");
			mStrSubTitle = args.getString("subTitle");
			jdt_list = args.getString("jdt_list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fagment_jiaodiantu, container,
				false);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		// The href travels on the view tag, so onClick reads it from the clicked view; with a null
		// or empty href the tap does nothing.
		imageView.setTag(mHref);
		imageView.setOnClickListener(this);
		App.setImage(mUrl, imageView);
		return view;
	}

	@Override
	public void onClick(View v) {
		String s = (String) v.getTag();
		if (!TextUtils.isEmpty(s)) {
			// Besides the href as intent data, the intent carries launch type 2, the id, subtitle,
			// jdt_list and image url, plus the fixed "jdt" extra, so the web page can be tied back
			// to this banner.
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.setData(Uri.parse(s));
			intent.putExtra("launchtype", 2);
			intent.putExtra(Constant.INTENT_ID, mId);
			intent.putExtra(Constant.INTENT_SUBTITLE, mStrSubTitle);
			intent.putExtra("jdtListUrl", jdt_list);
			intent.putExtra("jdt", "jdt");
			intent.putExtra("newsTopImageUrl", mUrl);
			startActivity(intent);
		}

	}
}
