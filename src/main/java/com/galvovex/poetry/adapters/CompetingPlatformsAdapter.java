/*
 * Builds list rows for contest platform entries, each MatchPlatformInfo showing title, summary,
 * end date, a stage label and a top image. The row's layout is switched by the item's type string:
 * news-type items show the image, a title strip and the "more" label over a background, and other
 * types show the summary and stage label instead. While binding, getView also writes status flags
 * into static fields of CompetingPlatformsActivity, so those flags hold whatever the most recently
 * bound rows set. Null and hidden items get a bare View with no tag, which the reuse check then
 * refuses to recycle as a row.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.CompetingPlatformsActivity;
import com.galvovex.poetry.api.entity.MatchPlatformInfo;
import com.galvovex.poetry.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * @ClassName: CompetingPlatformsAdapter
 * @Description:参赛平台的适配器
 */
public class CompetingPlatformsAdapter extends
        BaseAdapter<MatchPlatformInfo> {
    /**
     * Kept for inflating rows and for creating the bare placeholder views.
     */
    private Context context;

    public CompetingPlatformsAdapter(Context context, List<MatchPlatformInfo> list) {
        super(context, list);
        this.context = context;
    }
    /**
     * One placeholder drawable covers loading, an empty URI and a failed load; images are cached
     * on disk only, and RGB_565 uses two bytes per pixel instead of four.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.placeholder_jiaodiantu)
            .showImageForEmptyUri(R.drawable.placeholder_jiaodiantu)
            .showImageOnFail(R.drawable.placeholder_jiaodiantu)
            .imageScaleType(ImageScaleType.NONE).cacheInMemory(false)
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MatchPlatformInfo item = getItem(position);

        if (item == null) {
            Log.w("The item is null.");
            // The bare View carries no tag, so if the list hands it back as convertView the tag
            // check below inflates a proper row instead of casting a missing holder.
            return new View(context);
        }

        // Items marked as hidden get no view
        if ("0".equals(item.getIs_show())) {
            return new View(context);
        }

        ViewHolder viewHolder;

        // Reuse a view only when it carries a ViewHolder tag, which excludes the placeholder views
        // returned above.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_cansaipingtai, null);

            viewHolder = new ViewHolder();

            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageView_match_news_pic);
            viewHolder.textView_Topic = (TextView) convertView.findViewById(R.id.textView_topic);
            // The typeface is created from the asset once per inflated row and applied to every
            // text field except the "more" label.
            Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
            viewHolder.textView_Topic.setTypeface(type);
            viewHolder.textView_Summary = (TextView) convertView.findViewById(R.id.textView_summary);
            viewHolder.textView_Summary.setTypeface(type);
            viewHolder.textView_EndTime = (TextView) convertView.findViewById(R.id.textView_time);
            viewHolder.textView_EndTime.setTypeface(type);
            viewHolder.textView_jieduan = (TextView) convertView.findViewById(R.id.textView_jieduan);
            viewHolder.textView_jieduan.setTypeface(type);
            viewHolder.content_layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_title.setTypeface(type);
            viewHolder.more = (TextView) convertView.findViewById(R.id.more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.textView_Topic.setText(item.getTitle());
        viewHolder.textView_Summary.setText(item.getContent());
        viewHolder.textView_EndTime.setText("截止日期:" + item.getEnd_date());
        // Status "0" selects one stage label and any other value selects the other.
        if ("0".equals(item.getStatus())){
            viewHolder.textView_jieduan.setText("已截止");
        }else {
            viewHolder.textView_jieduan.setText("进行中");
        }


        // The branches set visibility on every view they touch, because a recycled row may last
        // have shown the other layout.
        if ("赛事新闻".equals(item.getType())) {
            viewHolder.imageview.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.textView_jieduan.setVisibility(View.GONE);

            viewHolder.textView_Summary.setVisibility(View.GONE);
            viewHolder.content_layout.setBackgroundResource(R.drawable.bg1);
            // The title strip shows the item's content prefixed with one full-width space.
            viewHolder.tv_title.setText("　" + item.getContent());
        } else {
            viewHolder.imageview.setVisibility(View.GONE);
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.more.setVisibility(View.GONE);
            viewHolder.textView_Summary.setVisibility(View.VISIBLE);
            viewHolder.textView_jieduan.setVisibility(View.VISIBLE);
            viewHolder.textView_EndTime.setVisibility(View.VISIBLE);
        }
        // Rows at position 0 or 1 reset tougaoStatues to 2, and the seed-type checks below may
        // overwrite it within the same call; since rows bind in any order as the list scrolls, the
        // static ends up holding whatever the last bound row wrote.
        if (position <= 1) {
            CompetingPlatformsActivity.tougaoStatues = 2;
        }
        // Award-type and news-type rows hide the end-date line. This runs after the type branch
        // above, which made it visible for non-news rows.
        if (("月度获奖作品".equals(item.getType()) || "年度获奖作品".equals(item.getType())) ||
                ("赛事新闻".equals(item.getType()))) {
            viewHolder.textView_EndTime.setVisibility(View.GONE);
        }
        if ("公示投票".equals(item.getType())) {
            viewHolder.textView_EndTime.setText("起止时间:" + item.getEnd_date());
        }
        // Only vote-type items change voteStatues: 1 when their status is "0", otherwise 0.
        if("公示投票".equals(item.getType())&&"0".equals(item.getStatus())){
            CompetingPlatformsActivity.voteStatues=1;
        }else if("公示投票".equals(item.getType())&&!"0".equals(item.getStatus())){
            CompetingPlatformsActivity.voteStatues=0;
        }
        // Only seed-type items change tougaoStatues this way: 1 when their status is "0",
        // otherwise 0.
        if("种子作品".equals(item.getType())&&"0".equals(item.getStatus())){
            CompetingPlatformsActivity.tougaoStatues=1;
        }else if("种子作品".equals(item.getType())&&!"0".equals(item.getStatus())){
            CompetingPlatformsActivity.tougaoStatues=0;
        }
        // The top image is requested for every row, including rows where the image view was hidden
        // above.
        ImageLoader.getInstance().displayImage(item.getTop_img(), viewHolder.imageview, mOptions);
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so a recycled row skips the lookups.
     */
    static class ViewHolder {
        public ImageView imageview;
        public TextView textView_Topic;
        public TextView textView_Summary;
        public TextView textView_EndTime;
        public TextView more;
        public TextView textView_jieduan;
        public TextView tv_title;
        public RelativeLayout content_layout;
    }
}
