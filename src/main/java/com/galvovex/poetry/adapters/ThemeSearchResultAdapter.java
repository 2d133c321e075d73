/*
 * Builds list rows for theme search results, one per ThemePoemBean, showing a cleaned-up title,
 * the author and, when present, the collection it comes from. getView inflates a row and caches
 * its three text views in a ViewHolder on first use, then reuses them through the view tag. Titles
 * go through select, which strips "$<n>" markers before display. replaceBlank is a static helper
 * that removes whitespace and the literal text "null" from a string.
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

import com.mitano.entity.ThemePoemBean;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.log.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeSearchResultAdapter extends BaseAdapter<ThemePoemBean>{
	
	private final Context context;
	class ViewHolder{
		TextView tv_name;
		TextView tv_author;
		TextView tvSource;
	}
	public ThemeSearchResultAdapter(Context context, List<ThemePoemBean> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ThemePoemBean item = getItem(position);
		if (item == null) {
			Log.w("The item is null.");
		}
		
		// The font is loaded only when a new row view is inflated, so recycled rows keep the
		// typeface already applied to their holder's views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_themesearchresult, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.textView_title);
			Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
			viewHolder.tv_name.setTypeface(type);
			viewHolder.tv_author = (TextView) convertView.findViewById(R.id.textView_author);
			viewHolder.tv_author.setTypeface(type);
			viewHolder.tvSource = (TextView) convertView.findViewById(R.id.textView_source);
			viewHolder.tvSource.setTypeface(type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// A null item still returns the row view, but its texts keep whatever the recycled view
		// last showed.
		if (item != null) {
			viewHolder.tv_name.setText(select(item.getTitle()));
			viewHolder.tv_author.setText(item.getShiren());
			// Hidden first so a recycled row does not keep the previous item's source line; it is
			// shown again only when the collection name is non-empty.
			viewHolder.tvSource.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(item.getZuopinji())){
				viewHolder.tvSource.setVisibility(View.VISIBLE);
				viewHolder.tvSource.setText("选自《"+item.getZuopinji()+"》");
			}
		}
		return convertView;
	}
	private int getScreenWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();  // 屏幕宽度
        return width;
    }
	/**
	 * Null input yields an empty string. Example: "a b\nnull" becomes "ab".
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if(str != null && str.contains("\n")) {
			android.util.Log.v("test","ffffffffffffffffffffff");
			android.util.Log.v("test", "str-------------->"+str);
		}
		if (str!=null) {
			Pattern p = Pattern.compile("\\s+|\t|\r|\n|null");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
	/**
	 * Reads the digit right after the first "$" as the first marker number. Example: "A$1B" splits
	 * into ["A", "1B"], so len is 1 and first is 1, the loop removes "$1", and the result is "AB".
	 * Input with no "$", a non-digit after it, or null throws and falls through to returning
	 * content unchanged.
	 */
	private String select(String content){
		try {
		String[] conts = content.split("\\$");
		int len = conts.length/2;
		
		int first = Integer.parseInt(((String) content.subSequence(conts[0].length()+1, conts[0].length()+2)));
		
		Log.e("qyh",first+"");
		
		String result = content;
		
		// Counting down removes higher markers such as "$12" before "$1", which would otherwise
		// match first and leave a stray "2".
		for (int i = len+first-1 ; i >= first ; i--) {
			result = result.replaceAll(Matcher.quoteReplacement("$"+i),"");
		}
		// Any "$" signs still left are dropped last.
		result = result.replaceAll(Matcher.quoteReplacement("$"),"");
		
		return result;
		}catch (Exception e) {
			// not in the "$<n>" format: show the title unchanged
		}
		return content;
	}
	
}
