/*
 * Binds Zuopin poems to list rows showing title, content, counts, author and avatar. It also wires
 * two check boxes to HTTP calls: mLike1 collects or uncollects the poem, and mLike2 likes or
 * unlikes it. Each tap toggles the box at once, and the request callback then keeps or reverts the
 * check and adjusts the item's count string, so the item object and the row text move together.
 * Each item is stored as its boxes' tag, so a network-failure callback only reverts a box that
 * still shows the same item. A count field is shared by all rows and both boxes; when a logged-out
 * user checks a box and the count reaches 2, the login screen opens and PoemToFriends.activity is
 * finished.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoemToFriends;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.log.Log;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalrevex.CircleImageView;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.List;

/**
 * @ClassName: DaYouAdapter
 * @Description:打油诗适配器
 */
public class DaYouAdapter extends BaseAdapter<Zuopin> {

    /**
     * Used for the formatted strings; inflation, toasts and the screen-width lookup use the
     * context field from the base class.
     */
    private final Context mContext;
    /**
     * Shared by every row and both check boxes, and raised on each tap that checks a box, whether
     * or not the user is logged in. Example: a logged-in tap that checks a box makes it 1, and a
     * later logged-out tap that checks any box makes it 2, which opens login and resets it to 0.
     */
    int count = 0;

    public DaYouAdapter(Context context, List<Zuopin> items) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zuopin item = getItem(position);

        // A null item is only logged; the binding below reads the item with no further check, so
        // callers must supply one.
        if (item == null) {
            Log.w("The item is null.");
        }

        ViewHolder viewHolder;
        // Only a missing convertView triggers inflation; every recycled row is expected to carry
        // the holder tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_dayou, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.textView_title);
            viewHolder.mLike1 = (CheckBox) convertView.findViewById(R.id.textView_like1_num);
            viewHolder.ci = (CircleImageView) convertView.findViewById(R.id.circleImageView1);
            viewHolder.mLike2 = (CheckBox) convertView.findViewById(R.id.textView_like2_num);
            viewHolder.mLook = (TextView) convertView.findViewById(R.id.textView_look_num);
            // The title is capped at half the screen width in pixels.
            viewHolder.mTvTitle.setMaxWidth(getScreenWidth() / 2);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.textView_content);
            viewHolder.mTvCommentNum = (TextView) convertView.findViewById(R.id.textView_comment_num);
            viewHolder.mTvAuthor = (TextView) convertView.findViewById(R.id.tv_comment_author);
            viewHolder.mTvStatu = (TextView) convertView.findViewById(R.id.textView_stuta);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvTitle.setText(item.getTitle().trim());
        // The typeface is created from the asset on every bind, not once per row.
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        viewHolder.mTvTitle.setTypeface(type);
        // Check states come from is_zan and is_shoucang only when zan_num is non-null; otherwise
        // both boxes keep whatever state the recycled row last had.
        if (item.getZan_num() != null) {
            if (item.getIs_zan().equals("1")) {
                viewHolder.mLike2.setChecked(true);
            } else {
                viewHolder.mLike2.setChecked(false);
            }
            if (item.getIs_shoucang().equals("1")) {
                viewHolder.mLike1.setChecked(true);
            } else {
                viewHolder.mLike1.setChecked(false);
            }
        }
        viewHolder.mLike1.setText(item.getShoucang_num());
        // Tagging each box with its item lets the async callbacks tell whether the row still shows
        // the poem they were started for.
        viewHolder.mLike1.setTag(item);
        viewHolder.mLike2.setText(item.getZan_num());
        viewHolder.mLike2.setTag(item);
        viewHolder.mLook.setText(item.getView_num());
        viewHolder.mTvContent.setText(item.getContent().trim());
        viewHolder.mTvCommentNum.setText(mContext.getString(R.string.format_doggerel_comment1, item.getPinglun_num()));
        // The nickname may be an 11-digit mobile number, which is masked before display.
        String author = item.getUser().getNickname();
        // Mask the middle digits of a mobile number used as nickname
        if (Utils.isMobileNO(author)) {
            // Keeps characters 0–2 and 7–10: "12345678901" becomes "123****8901".
            author = author.substring(0, 3) + "****" + author.substring(7, 11);
        }
        // An empty, null or literal "null" nickname is shown as the format string with an empty
        // name.
        if (author != null && !"".equals(author) && !"null".equalsIgnoreCase(author)) {
            viewHolder.mTvAuthor.setText(mContext.getString(R.string.format_doggerel_nickname, author));
        } else {
            viewHolder.mTvAuthor.setText(mContext.getString(R.string.format_doggerel_nickname, ""));
        }
        App.setImage(item.getUser().getFace(), viewHolder.ci);
        viewHolder.mTvStatu.setVisibility(View.VISIBLE);
        // Final copy so the listeners below can reach this row's views; each bind replaces both
        // listeners, so they always refer to the current item.
        final ViewHolder holder = viewHolder;
        viewHolder.mLike1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // state the user just asked for.
                if (holder.mLike1.isChecked()) {

                    count++;
                    // Logged out: the tap is undone, and the login screen opens only once count
                    // reaches 2.
                    if (App.getInstence().getUid() == null) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        holder.mLike1.setChecked(false);
                        if (count == 2) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            // Finishes the activity held in the static PoemToFriends.activity
                            // after starting login.
                            PoemToFriends.activity.finish();
                            count = 0;
                        }


                    } else {
                        // Collect request: type 1, the user id and the poem's aid.
                        RequestParams params_collection;
                        HttpUtils httpUtils_collection;
                        params_collection = new RequestParams();
                        params_collection.addBodyParameter("type", "1");
                        params_collection.addBodyParameter("uid", App.getInstence().getUid());
                        params_collection.addBodyParameter("aid", item.getAid());
                        httpUtils_collection = new HttpUtils();
                        // The box stays checked while the request runs. A status of "1" confirms
                        // it and raises the count. Any other status shows the server's info text
                        // and unchecks the box. A network error shows a toast and unchecks the box,
                        // leaving the count unchanged.
                        httpUtils_collection.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php?m=Home&c=Api&a=shoucang_set", params_collection, new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                                // Reverts only if the box still shows this item, since the row may
                                // have been rebound to another poem while the request ran.
                                if (holder.mLike1.getTag() == item) {
                                    holder.mLike1.setChecked(false);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String resultString = responseInfo.result;
                                try {

                                    if (JsonPraise.optCode(resultString, "status").equals("1")) {
                                        // Example: "12" becomes "13". A count that is not a number
                                        // throws; the catch below only prints it, leaving the box
                                        // checked and the text unchanged.
                                        int i = Integer.parseInt(item.getShoucang_num()) + 1;
                                        item.setShoucang_num("" + i);
                                        holder.mLike1.setText("" + i);
                                        holder.mLike1.setChecked(true);
                                    } else {
                                        Toast.makeText(context, JsonPraise.optCode(resultString, "info"), Toast.LENGTH_SHORT).show();
                                        holder.mLike1.setChecked(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Logged out: the uncheck is undone, and count is not touched on this path.
                    if (App.getInstence().getUid() == null) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        holder.mLike1.setChecked(true);
                    } else {
                        // Uncollect request with the same three parameters as collect.
                        RequestParams params_collection;
                        HttpUtils httpUtils_collection;
                        params_collection = new RequestParams();
                        params_collection.addBodyParameter("type", "1");
                        params_collection.addBodyParameter("uid", App.getInstence().getUid());
                        params_collection.addBodyParameter("aid", item.getAid());
                        httpUtils_collection = new HttpUtils();
                        httpUtils_collection.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php?m=Home&c=Api&a=shoucang_unset", params_collection, new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // On failure the box is re-checked, again only if it still shows
                                // this item.
                                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                                if (holder.mLike1.getTag() == item) {
                                    holder.mLike1.setChecked(true);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // Status "1" lowers the count and leaves the box unchecked; any
                                // other status shows the server's info text and re-checks it.
                                String resultString = responseInfo.result;
                                try {

                                    if (JsonPraise.optCode(resultString, "status").equals("1")) {
                                        // Example: "12" becomes "11"; a non-numeric count is only
                                        // printed by the catch below.
                                        int i = Integer.parseInt(item.getShoucang_num()) - 1;
                                        item.setShoucang_num("" + i);
                                        holder.mLike1.setText("" + i);
                                        holder.mLike1.setChecked(false);

                                    } else {
                                        Toast.makeText(context, JsonPraise.optCode(resultString, "info"), Toast.LENGTH_SHORT).show();
                                        holder.mLike1.setChecked(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            }
        });
        // Same flow as mLike1 but for likes: zan and qx_zan calls, and the zan_num count.
        viewHolder.mLike2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (holder.mLike2.isChecked()) {

                    // Shares the same count as mLike1, so logged-out taps on either box add toward
                    // the login redirect.
                    count++;
                    if (App.getInstence().getUid() == null) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        holder.mLike2.setChecked(false);
                        if (count == 2) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            PoemToFriends.activity.finish();
                            count = 0;
                        }


                    } else {
                        RequestParams params_collection;
                        HttpUtils httpUtils_collection;
                        params_collection = new RequestParams();
                        params_collection.addBodyParameter("type", "1");
                        params_collection.addBodyParameter("uid", App.getInstence().getUid());
                        // The poem's aid is sent under the name "bid" for the like calls.
                        params_collection.addBodyParameter("bid", item.getAid());
                        httpUtils_collection = new HttpUtils();
                        httpUtils_collection.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php?m=Home&c=Api&a=zan", params_collection, new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Failure unchecks the box only if it still shows this item;
                                // zan_num stays unchanged.
                                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                                if (holder.mLike2.getTag() == item) {
                                    holder.mLike2.setChecked(false);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String resultString = responseInfo.result;
                                try {

                                    // Status "1" raises zan_num and keeps the box checked; any
                                    // other status shows the info text and unchecks it.
                                    if (JsonPraise.optCode(resultString, "status").equals("1")) {
                                        // Example: zan_num "4" becomes "5" on both the item and
                                        // the box text.
                                        int i = Integer.parseInt(item.getZan_num()) + 1;
                                        item.setZan_num("" + i);
                                        holder.mLike2.setText("" + i);
                                        holder.mLike2.setChecked(true);
                                    } else {
                                        Toast.makeText(context, JsonPraise.optCode(resultString, "info"), Toast.LENGTH_SHORT).show();
                                        holder.mLike2.setChecked(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Logged out: the unlike tap is undone by re-checking the box.
                    if (App.getInstence().getUid() == null) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        holder.mLike2.setChecked(true);
                    } else {
                        RequestParams params_collection;
                        HttpUtils httpUtils_collection;
                        params_collection = new RequestParams();
                        params_collection.addBodyParameter("type", "1");
                        params_collection.addBodyParameter("uid", App.getInstence().getUid());
                        params_collection.addBodyParameter("bid", item.getAid());
                        httpUtils_collection = new HttpUtils();
                        // Unlike request with the same parameters as the like call.
                        httpUtils_collection.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php?m=Home&c=Api&a=qx_zan", params_collection, new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Failure re-checks the box if it still shows this item.
                                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                                if (holder.mLike2.getTag() == item) {
                                    holder.mLike2.setChecked(true);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String resultString = responseInfo.result;
                                try {

                                    // Status "1" lowers zan_num and leaves the box unchecked;
                                    // otherwise the info text is shown and the box is re-checked.
                                    if (JsonPraise.optCode(resultString, "status").equals("1")) {
                                        // Example: zan_num "5" becomes "4"; a non-numeric value is
                                        // only printed by the catch.
                                        int i = Integer.parseInt(item.getZan_num()) - 1;
                                        item.setZan_num("" + i);
                                        holder.mLike2.setText("" + i);
                                        holder.mLike2.setChecked(false);

                                    } else {
                                        Toast.makeText(context, JsonPraise.optCode(resultString, "info"), Toast.LENGTH_SHORT).show();
                                        holder.mLike2.setChecked(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row for reuse on later binds.
     */
    static class ViewHolder {

        public TextView mTvTitle;
        public TextView mTvContent;
        public CheckBox mLike1;
        public CheckBox mLike2;
        /**
         * Made visible on every bind; no text is set on it here.
         */
        public TextView mTvStatu;
        public TextView mLook;
        public TextView mTvCommentNum;
        public CircleImageView ci;
        public TextView mTvAuthor;


    }

    /**
     * Returns the default display's width in pixels, read each time a row is inflated to cap the
     * title width.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}
