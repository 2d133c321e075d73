/*
 * Shows one poem fetched by id. initUI finds the views, sets fonts and a shared long-click
 * listener, then getData posts the id from the launching intent and shows a loading state. The
 * response arrives in onGetting under request code 1 and is parsed into the poem field. fillToView
 * then writes the title, chaodai, shiren, body and notes into the views. Title and body are built
 * by Text, where each note segment can become a clickable span that asks its PoemTextView to show
 * that note over the segment's character range.
 */
package com.galvovex.poetry.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.Note;
import com.mitano.entity.PoemInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.PoetryContentInfo;
import com.galvovex.poetry.widget.PoemTextView;
import com.galvovex.poetry.widget.TitleView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.ShareAbout;

import java.util.List;
import java.util.regex.Matcher;

public class PoetryDetailInfoActivity extends BaseActivity implements InternetCallBack{
	
	PoetryContentInfo contentInfo;
	private PoemTextView mTextViewPoetryInfo = null;
	private TextView mTextViewComment = null;
	private TitleView titleView = null;
	private PoemTextView textViewPoetryTitle = null;
	private TextView quyuanTv;
	/**
	 * Starts as an empty PoemInfo and is replaced by the object parsed in onGetting; fillToView
	 * skips every view update when it ends up null.
	 */
	PoemInfo poem=new PoemInfo();
	/**
	 * One listener instance is attached to every text view below; its onLongClick returns false,
	 * so no long press is consumed here.
	 */
	MyOnLongClickListener myOnLongClickListener;
	private LinearLayout peomLayout;
	private LinearLayout quyuanLayout;

	private PoemTextView textView_chaodai;

	private PoemTextView textView_zuozhe;

	private String id;

	@Override
	protected void initUI() {
		super.initUI();

		setContentView(R.layout.activity_poetrydetailinfo);
		myOnLongClickListener=new MyOnLongClickListener();
		// type is applied only to the title, type2 to the body, comment, quyuan text and title.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		Typeface type2 = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/lengpizi.TTF");
		textView_chaodai=(PoemTextView) findViewById(R.id.textView_chaodai);
		textView_chaodai.setOnLongClickListener(myOnLongClickListener);
		textView_zuozhe=(PoemTextView) findViewById(R.id.textView_zuozhe);
		textView_zuozhe.setOnLongClickListener(myOnLongClickListener);
		mTextViewPoetryInfo = (PoemTextView) findViewById(R.id.textView_shici);
		mTextViewPoetryInfo.setOnLongClickListener(myOnLongClickListener);
		mTextViewPoetryInfo.setTypeface(type2);
		mTextViewPoetryInfo.setTextSize(18);
		
		mTextViewComment = (TextView) findViewById(R.id.textView_zhujie);
		mTextViewComment.setOnLongClickListener(myOnLongClickListener);
		mTextViewComment.setTypeface(type2);

		quyuanTv = (TextView) findViewById(R.id.textView_comment_quyuan);
		quyuanTv.setOnLongClickListener(myOnLongClickListener);
		textViewPoetryTitle = (PoemTextView) findViewById(R.id.textView_shicititle);
		textViewPoetryTitle.setOnLongClickListener(myOnLongClickListener);
		quyuanTv.setTypeface(type2);
		textViewPoetryTitle.setTypeface(type2);
		textViewPoetryTitle.setTypeface(type);
		textViewPoetryTitle.setTextSize(20);
		titleView = (TitleView) findViewById(R.id.titleView);
		peomLayout=(LinearLayout) findViewById(R.id.peom_info_layout);
		mTextViewPoetryInfo.setMyScrollView(peomLayout);
		textViewPoetryTitle.setMyScrollView(peomLayout);
		mTextViewComment.setVisibility(View.VISIBLE);
		quyuanLayout=(LinearLayout) findViewById(R.id.quyuan_layout);
		// getData runs last because its response callback writes into the views found above.
		getData();

	}

	private void getData() {
		id =getIntent().getStringExtra("id");
		// Without an id extra no request is sent and loading is never shown, so the views keep
		// their layout content.
		if(id!=null){
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			// Request code 1 is the value onGetting switches on to route this response.
			InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_shici_info", params, 1,this);
			showLoading();	
		}
	}

	class MyOnLongClickListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View v) {
			return false;
		}
		
	}
	
	private PoemTextView setVisible(int append) {
		return null;
	}	
	
	@Override
	public void onLeftButtonClick(View v) {
		finish();
	}

	/**
	 * The share text combines the poem's title, shiren, chaodai and id with the body exactly as
	 * currently displayed in mTextViewPoetryInfo.
	 */
	public void onRightButtonClick(View v) {
		ShareAbout.showShare(this,"邂逅一首好诗，在诗词中国--"+poem.getTitle()+" "+poem.getShiren(),"http://203.0.113.1/Index/poetry/pid/"+poem.getId(), poem.getChaodai()+" "+poem.getShiren()+" "+poem.getTitle()+" "+mTextViewPoetryInfo.getText());
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 去除字符串中的全角空格
	 * 
	 * @param s
	 * @return
	 */
	protected String allWhite(String s) {
		// replaceAll takes a regex, but the full-width space has no special meaning in one, so
		// each occurrence is removed literally.
		return s.replaceAll("　", "");
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at density
	 * 1.5 gives 16.5 + 0.5 = 17.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		// Uses scaledDensity rather than density, so the user's font-size setting affects the
		// result.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public String checkStr(TextView tv){
		// A null view, null or empty text, or the literal word null in any letter case all give an
		// empty string; other text gets a trailing newline, e.g. "abc" becomes "abc\n".
		if(tv == null || tv.getText() == null || tv.getText().toString() == null|| "null".equalsIgnoreCase(tv.getText().toString()) || "".equals(tv.getText().toString())){
			return "";
		}
		return tv.getText().toString()+"\n";
	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			try {
				// Parses the info field of the JSON result into a PoemInfo; any exception in
				// parsing or filling is printed and loading is dismissed.
				poem=JsonPraise.optObjData(result, PoemInfo.class, "info");
				fillToView();
			} catch (Exception e) {
				e.printStackTrace();
				dismissLoading();
			}
			break;
		}
	}

	private void fillToView() {
		if(poem!=null){
			// Title and body are lists of Note segments rendered through Text; chaodai, shiren and
			// notes are set as plain strings.
			textViewPoetryTitle.setText(Text(poem.getNote_title()));
			textView_chaodai.setText(poem.getChaodai());
			textView_zuozhe.setText(poem.getShiren());
			mTextViewPoetryInfo.setText(Text(poem.getNote_content()));
			quyuanTv.setText(poem.getNotes());
			dismissLoading();
		}
	}
	
	private String select(String input) {
		String content="";
		try {
			String result=input;
			String[] str=input.split("\\$");
			int qty=str.length/2;
			int first=Integer.parseInt(input.subSequence(str[0].length()+1, str[0].length()+2).toString());
			Log.e("qyh", String.valueOf(first));
			for (int i = first+qty-1; i >= first; i--) {
				result=result.replaceAll(Matcher.quoteReplacement("$"+i), "");
			}
			result=result.replaceAll(Matcher.quoteReplacement("$"), "");
			content=result;
		} catch (Exception e) {
			content=input;
		}
		return content;
	}

	/**
	 * Appends each non-null Note's title in list order. A Note with a non-empty note gets a
	 * ClickableSpan over its whole title; the rest are appended as plain text, and null items are
	 * skipped.
	 */
	public SpannableStringBuilder Text(List<Note> list){
		SpannableStringBuilder sAll=new SpannableStringBuilder();
		for (final Note item : list) {
			if(item!=null){
				SpannableStringBuilder sn = new SpannableStringBuilder(item.getTitle());
				if(item.getNote()!=null&&item.getNote().length()>0){
					sn.setSpan(new ClickableSpan(){
						@Override
						public void onClick(View widget) {
							// The same span can sit in either view, so the clicked widget's id
							// picks which PoemTextView shows the note; clicks in any other view do
							// nothing.
							switch (widget.getId()) {
							case R.id.textView_shicititle:
								// The range is from the first occurrence of the segment title in
								// the view text to that start plus the title length; e.g. "moon"
								// in "bright moon" gives 7 to 11.
								textViewPoetryTitle.show(textViewPoetryTitle,item.getNote(), getStart(item.getTitle(),textViewPoetryTitle.getText().toString()), getStart(item.getTitle(),textViewPoetryTitle.getText().toString())+item.getTitle().length());
								break;
							case R.id.textView_shici:
								mTextViewPoetryInfo.show(mTextViewPoetryInfo,item.getNote(), getStart(item.getTitle(),mTextViewPoetryInfo.getText().toString()), getStart(item.getTitle(),mTextViewPoetryInfo.getText().toString())+item.getTitle().length());
								break;

							default:
								break;
							}
						}
						
						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
						}
						
					},0,sn.length(),0);
					sAll.append(sn);
				}else{
					sAll.append(sn);
				}
			}
		}
	    return sAll;
	}

	/**
	 * Returns 0 whenever title and text have equal length, without comparing them. Otherwise it
	 * returns the first index of title, or allTxt.length() when absent, so repeated segments all
	 * map to their first occurrence.
	 */
	private int getStart(String title,String allTxt) {
		int start=0;
		if(title.length()!=allTxt.length()){
			int index=allTxt.indexOf(title);
			 start=index>=0?index:allTxt.length();
		}
		return start;
	}

	private void showPopUp(View view,String txt){
		LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	    View pwindow = inflater.inflate(R.layout.dialog_ts, null);  
	    PopupWindow popupWindow = new PopupWindow(pwindow,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);  
        popupWindow.setFocusable(true);  
        popupWindow.setOutsideTouchable(true);  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        int location[] = new int[2];  
        view.getLocationOnScreen(location);  
       
        TextView ts=(TextView) pwindow.findViewById(R.id.ts);
        TextView guanzhu=(TextView)pwindow.findViewById(R.id.guanzhu);
        ts.setText(txt);
	}

}
