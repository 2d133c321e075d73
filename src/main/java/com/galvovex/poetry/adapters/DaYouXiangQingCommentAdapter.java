/*
 * Binds CommentInfo items to comment rows showing the comment text, an author masked by
 * Utils.getAsteriskUserMobile, and the date cut to its first ten characters. A Boolean passed to
 * the second constructor makes every newly inflated row invisible.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.CommentInfo;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.utils.Utils;

import java.util.List;

/**
 * @ClassName: DaYouXiangQingCommentAdapter
 * @Description:打油诗详情评论
 */
public class DaYouXiangQingCommentAdapter extends
        BaseAdapter<CommentInfo> {
    /**
     * Stays false unless the three-argument constructor supplies a value; it is fixed for the
     * adapter's life.
     */
    private Boolean flag = false;

    public DaYouXiangQingCommentAdapter(Context context,
                                        List<CommentInfo> items) {
        super(context, items);
    }

    public DaYouXiangQingCommentAdapter(Context context,
                                        List<CommentInfo> items, Boolean flag) {
        super(context, items);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentInfo item = getItem(position);
        // A null item is only logged; the binding below reads it with no further check.
        if (item == null) {
            Log.w("The item is null.");
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_dayouxiangqingcomment, null);
            viewHolder = new ViewHolder();
            viewHolder.textView_Comment = (TextView) convertView
                    .findViewById(R.id.textview_comment);
            viewHolder.textView_Comment.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.textView_Author = (TextView) convertView
                    .findViewById(R.id.textView_mobile);
            viewHolder.textView_Time = (TextView) convertView
                    .findViewById(R.id.textView_time);
            convertView.setTag(viewHolder);
            // Visibility is set only when a row is inflated; because the flag never changes,
            // recycled rows already have the same visibility.
            if (flag) {
                convertView.setVisibility(View.GONE);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView_Comment.setText(item.getComment());
        // The author string is passed through the masking helper before display.
        viewHolder.textView_Author.setText(Utils.getAsteriskUserMobile(item
                .getAuthor()));
        // Keeps the first ten characters, for example "yyyy-MM-dd" from a value of the form
        // "yyyy-MM-dd HH:mm:ss"; a shorter string throws StringIndexOutOfBoundsException.
        viewHolder.textView_Time.setText(item.getDate().substring(0, 10));
        return convertView;
    }

    static class ViewHolder {
        public TextView textView_Author;
        public TextView textView_Comment;
        public TextView textView_Time;
    }
}
