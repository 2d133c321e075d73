/*
 * Shows news rows in two forms. Position 0 is a full-width banner with an image and title, and
 * every other position is a compact row with a thumbnail, title and publish time. Both forms live
 * in one inflated layout, and getView switches visibility between them so a recycled view can take
 * either role. Images load through the Universal Image Loader singleton: mOptions is used for the
 * banner and mOptions2 for thumbnails. The banner width is read from the display of the static
 * MatchPlatformNewsActivity.activity, so that reference must be set before position 0 is bound.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MatchPlatformNewsActivity;
import com.galvovex.poetry.api.entity.MatchPlatformNewInfo;
import com.galvovex.poetry.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MatchPlatformNewsAdapter extends BaseAdapter<MatchPlatformNewInfo> {

	/**
	 * Holds the constructor's context, used for inflation and for the empty placeholder view
	 * returned for a null item.
	 */
	private Context context;
	/**
	 * Together with TOP_IMG_HEIGHT this fixes the banner's 480:300 aspect ratio; the values are
	 * used only as a ratio, never as pixel sizes.
	 */
	private final static int TOP_IMG_WIDTH = 480;
	private final static int TOP_IMG_HEIGHT = 300;

	/**
	 * Overwritten on every getView call, so it only ever refers to the item bound most recently.
	 */
	MatchPlatformNewInfo item;

	public MatchPlatformNewsAdapter(Context context,
			List<MatchPlatformNewInfo> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		item = getItem(position);
		if (item == null) {
			Log.w("The item is null.");
			// The placeholder view carries no tag. The getTag() check below makes sure such a view
			// is inflated again instead of being cast to a ViewHolder.
			return new View(context);
		}
		ViewHolder viewHolder;
		// Checking the tag as well as null covers recycled placeholder views from the null-item
		// path, which have no holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_news, null);
			viewHolder = new ViewHolder();
			viewHolder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.content_layout);
			viewHolder.imageview_news_pic = (ImageView) convertView
					.findViewById(R.id.imageview_news_pic);
			viewHolder.textview_news_title = (TextView) convertView
					.findViewById(R.id.textview_news_title);
			Typeface type = Typeface.createFromAsset(
					App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
			viewHolder.textview_news_title.setTypeface(type);
			viewHolder.textview_news_time = (TextView) convertView
					.findViewById(R.id.textview_news_time);

			viewHolder.top_image_news_layout = (RelativeLayout) convertView
					.findViewById(R.id.image_news_layout);
			viewHolder.top_news_imageview = (ImageView) convertView
					.findViewById(R.id.imageView_match_news_pic);
			viewHolder.top_news_textview = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.top_news_textview.setTypeface(type);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The banner branch hides content_layout, and the else branch hides the banner image and
		// title. Because each branch resets the other form's visibility, a recycled row switches
		// correctly between the two.
		if (position == 0) {
			viewHolder.content_layout.setVisibility(View.GONE);
			viewHolder.top_news_imageview.setVisibility(View.VISIBLE);
			viewHolder.top_news_textview.setVisibility(View.VISIBLE);
			int preferWidth = getPreferImgWidth(context);
			int preferHeight = getPreferImgHeight(preferWidth);

			// A new LayoutParams replaces the image's params, so only the computed width and
			// height apply; any rules or margins set in XML for this view are not carried over.
			viewHolder.top_news_imageview.setLayoutParams(new RelativeLayout.LayoutParams(preferWidth, preferHeight));
			ImageLoader.getInstance().displayImage(
					item.getTopimage(),
					viewHolder.top_news_imageview,
					mOptions);
			viewHolder.top_news_textview.setText(item.getTitle());
		} else {
			// A row that was last used for position 0 has its banner views hidden here before the
			// compact fields are filled in.
			viewHolder.top_news_imageview.setVisibility(View.GONE);
			viewHolder.top_news_textview.setVisibility(View.GONE);
			viewHolder.content_layout.setVisibility(View.VISIBLE);
			viewHolder.textview_news_title.setText(item.getTitle());
			viewHolder.textview_news_time.setText(item.getPubtime());

			ImageLoader.getInstance().displayImage(
					item.getImg(),
					viewHolder.imageview_news_pic,
					mOptions2);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView top_news_textview;
		public RelativeLayout top_image_news_layout;
		public ImageView top_news_imageview;
		public TextView textview_news_title;
		public ImageView imageview_news_pic;
		public TextView textview_news_time;
		public RelativeLayout content_layout;
	}

	private int getPreferImgHeight(int screenW) {
		// Integer arithmetic truncates at each step. A width of 1080 gives 108000/480 = 225, then
		// 225*300/100 = 675. A width of 1000 gives 100000/480 = 208, then 208*300/100 = 624, one
		// pixel short of the exact 625.
		int destH = screenW * 100 / TOP_IMG_WIDTH * TOP_IMG_HEIGHT / 100;
		return destH;
	}

	private int getPreferImgWidth(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		// Reads the metrics through the activity's window manager rather than the context
		// parameter, so a null static activity would fail here.
		MatchPlatformNewsActivity.activity.getWindowManager()
				.getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		return screenWidth;
	}

	/**
	 * 加载图片设置：Listview item 默认加载图片
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.placeholder_jiaodiantu)
			.showImageForEmptyUri(R.drawable.placeholder_jiaodiantu)
			.showImageOnFail(R.drawable.placeholder_jiaodiantu)
			.imageScaleType(ImageScaleType.NONE).cacheInMemory(false)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Thumbnail options: the same small placeholder is used while loading, for an empty URI and on
	 * failure. Images are scaled EXACTLY, cached on disk but not in memory, and decoded as
	 * RGB_565.
	 */
	protected DisplayImageOptions mOptions2 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.iamgefail_small)
			.showImageForEmptyUri(R.drawable.iamgefail_small)
			.showImageOnFail(R.drawable.iamgefail_small)
			.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	
}
