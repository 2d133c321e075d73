/*
 * Lists the user's own DaYouInfo works. getView inflates a new row on every call and binds the
 * title, content, submit time, a status label and a bracketed type. Long-pressing the title or the
 * content copies both to the clipboard through CopyUtils, with checkStr normalising each part.
 * updateCommentSize changes the comment count of the matching item in the adapter's list in place;
 * nothing in this class refreshes the list view afterwards.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.CopyUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 我的作品列表
 */
public class MyProductionAdapter extends BaseAdapter<DaYouInfo> {

    private final Context mContext;
    private String title;
    private String contentstr;

    public MyProductionAdapter(Context context, List<DaYouInfo> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DaYouInfo item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }
        View view;
        final ViewHolder viewHolder;
        // convertView is ignored, so each bind builds a fresh row with new listeners. The tag set
        // below is never read back in this class.
        view = LayoutInflater.from(context).inflate(
                R.layout.item_listview_myproduction, null);
        viewHolder = new ViewHolder();
        viewHolder.mTvTitle = (TextView) view.findViewById(R.id.textView_myduction_title);
        // The listener reads viewHolder when the press happens. By then mTvContent has been
        // assigned a few lines down, so both views are available to checkStr.
        viewHolder.mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuilder strCent=new StringBuilder();
                String strTitle=checkStr(viewHolder.mTvTitle);
                String strContent = checkStr(viewHolder.mTvContent);
                // Each part ends in a newline, and empty parts are dropped. A title "春" and
                // content "花开" give "春\n花开\n", and an empty title gives just "花开\n".
                strCent.append(strTitle).append(strContent);

                CopyUtils.getInstance().copyRight(strCent.toString());
                Toast.makeText(context,"已将内容复制到剪切板上",Toast.LENGTH_SHORT).show();
                // Returning false marks the long press as not consumed by this listener.
                return false;
            }
        });
        // Caps the title at half the screen width in pixels.
        viewHolder.mTvTitle.setMaxWidth(getScreenWidth()/2);
        viewHolder.mTvContent = (TextView) view.findViewById(R.id.textView_myduction_content);
        viewHolder.mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuilder strCent=new StringBuilder();
                String strTitle=checkStr(viewHolder.mTvTitle);
                String strContent = checkStr(viewHolder.mTvContent);
                strCent.append(strTitle).append(strContent);

                CopyUtils.getInstance().copyRight(strCent.toString());
                Toast.makeText(context,"已将内容复制到剪切板上",Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        viewHolder.mTvTime = (TextView) view.findViewById(R.id.textview_myduction_time);
        viewHolder.mTvStutes = (TextView) view.findViewById(R.id.textview_myduction_status);
        viewHolder.mTvtype = (TextView) view.findViewById(R.id.textview_myduction_type);
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        viewHolder.mTvTitle.setTypeface(type);
        viewHolder.mTvtype.setTypeface(type);
        view.setTag(viewHolder);
        if (item != null) {
            // A null name passes both checks, so setText receives null, which a TextView shows as
            // empty.
            if (!"".equals(item.getName())&&!"null".equalsIgnoreCase(item.getName())) {
                viewHolder.mTvTitle.setText(item.getName());
            }
        }
        if (item != null) {
            if (!"".equals(item.getContent()) && !"null".equalsIgnoreCase(item.getContent())) {
                viewHolder.mTvContent.setText(item.getContent());
            }
        }

        if (item.getStatus() != null) {
            String strStatus = item.getStatus();
            // Status codes map as follows: "1" or "2" means under review, "3", "5" or "6" means
            // seed work, and "4" means rejected. Any other code leaves the layout's default text,
            // since the row is freshly inflated.
            if ("1".equals(strStatus) || "2".equals(strStatus)) {
                viewHolder.mTvStutes.setText("审核中");
            } else if ("3".equals(strStatus) || "5".equals(strStatus) || "6".equals(strStatus)) {
                viewHolder.mTvStutes.setText("种子作品");
            } else if ("4".equals(strStatus)) {
                viewHolder.mTvStutes.setText("审核未通过");
            }
        }


        viewHolder.mTvTime.setText("提交时间:" + item.getSubmit_time());
        // The type is wrapped in 【】 only when it is non-null, non-empty and not the text "null" in
        // any case.
        if (!"".equals(item.getType()) && item.getType() != null && !"null".equalsIgnoreCase(item.getType())) {
            viewHolder.mTvtype.setText("【" + item.getType() + "】");
        }

        return view;
    }

    static class ViewHolder {
        public TextView mTvTitle;//标题
        public TextView mTvContent;//内容
        public TextView mTvStutes;//状态
        public TextView mTvTime;//时间
        public TextView mTvtype;//类型
    }

    private int getScreenWidth() {
        int width;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 功能: 根据唯一ID，更新已经发表的诗歌评论数
     *
     * @param poetryId 唯一ID
     * @param size     评论数量
     */
    public void updateCommentSize(String poetryId, int size) {
        // A null or empty id returns at once without touching the list.
        if (TextUtils.isEmpty(poetryId)) {
            return;
        }
        // The scan stops at the first item whose id matches, so later items with the same id keep
        // their old count. The size is stored as a string, so 12 becomes "12".
        List<DaYouInfo> mList = getList();// 获得数据源
        if (mList != null && mList.size() > 0) {
            Iterator<DaYouInfo> iterator = mList.iterator();
            while (iterator.hasNext()) {
                DaYouInfo info = iterator.next();
                if (poetryId.equals(info.getId())) {
                    // 更新评论数
                    info.setComment_num(String.valueOf(size));
                    break;
                }
            }
        }
    }

    /**
     * Returns the view's text followed by a newline. It returns "" for a null view, empty text, or
     * "null" in any letter case, so "NULL" gives "".
     */
    public String checkStr(TextView view){
        String result="";
        if(view != null) {
            if(null != view.getText())
            {
                if (null!=view.getText().toString()&&!("null".equalsIgnoreCase(view.getText().toString()))&&!"".equals(view.getText().toString())) {
                    result = view.getText().toString() + "\n";
                }
            }
        }
        return result;
    }
}
