/*
 * Lets the user search poems in two ways: by tapping a theme sub-item in a list loaded from the
 * server, or by typing a keyword with a type chosen from a popup, or by tapping one of three hot
 * words. initUI binds the views, applies the bundled font and wires the listeners. initData
 * requests the theme list and fills the type popup. Both server requests report back to onGetting,
 * which routes by request code (1 for themes, 2 for hot words) to a parser and then calls
 * dismissLoading. The sub-item, search-button and hot-word paths all start
 * ThemeSearchResultActivity with extras that describe the query.
 */
package com.galvovex.poetry.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.HotWords;
import com.mitano.entity.ThemeInfo;
import com.mitano.entity.ThemeSubInfo;
import com.mitano.poetry.complete.PoemSearchActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.ThemeSearchAdapter;
import com.galvovex.poetry.adapters.subItem.OnItemSubViewClickListener;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.util.Util;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ThemeSearchActivity extends BaseActivity implements View.OnClickListener, InternetCallBack {
    ListView mListView;
    /**
     * Theme list most recently parsed by jsonThemeinfo and handed to mAdapter.
     */
    List<ThemeInfo> list;
    LinearLayout contentLinearLayout;
    ThemeSearchAdapter mAdapter;
    Handler newHandler = new Handler();
    /**
     * Font loaded from assets in initUI and applied to the search, hot-word and type labels and to
     * each popup row. PoemTypeAdapter reads it too, so no row should be built before initUI has
     * run.
     */
    Typeface type;
    private TextView tv_search;
    private EditText et_search_info;
    private ImageView iv_search_btn;
    private RelativeLayout typeLayout;
    private TextView typeTv;
    private FrameLayout typeChooseLayout;
    private ListView myListView;
    /**
     * Created the first time the type layout is tapped and reused after that; its content is
     * typeChooseLayout.
     */
    private PopupWindow meunPopupWindow;// 用来选择诗词类型
    /**
     * Width for the type popup, copied from typeLayout once it has been laid out; it stays 0 until
     * then.
     */
    private int popWinWidth = 0;
    /**
     * Fixed list of five search types built in initDate; a row's position in the popup is its
     * index in this list.
     */
    private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
    private PoemTypeAdapter mPoemTypeAdapter;
    /**
     * Holds the id of the chosen type, "0" to "4"; onClick turns it into the type string sent to
     * the result screen. Starts at "0", the all-types entry.
     */
    private String peotryTypeId = "0";// 用于判断类型的字段
    private LayoutInflater inflater1;
    private Dialog fristUseDialog;
    private TextView tv1, tv2, tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.clearItemDrawable();
        // Any dialog or popup still showing is dismissed so that no window stays attached to the
        // finished activity.
        if (fristUseDialog != null) {
            fristUseDialog.dismiss();
        }
        fristUseDialog = null;
        if (meunPopupWindow != null) {
            meunPopupWindow.dismiss();
        }
    }

    /**
     * Has the shape of a click handler; it starts PoemSearchActivity without any extras.
     */
    public void onRightButtonClick(View v) {
        Intent intent = new Intent(this, PoemSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Binds the views and sets up the listeners. This must run before initData, which uses
     * myListView, and before any popup row is drawn, because the rows use the font loaded here.
     */
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_themesearch);
        mListView = (ListView) findViewById(R.id.listview_themesearch);
        tv_search = (TextView) findViewById(R.id.searchwords);

        et_search_info = (EditText) findViewById(R.id.et_search_info);
        iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
        type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        mListView.setDividerHeight(0);
        tv_search.setTypeface(type);
        et_search_info.setTypeface(type);
        mAdapter = new ThemeSearchAdapter(this, null, false);
        mListView.setAdapter(mAdapter);
        // 初始化类型选择弹窗
        inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once with no parent and kept in typeChooseLayout; its list
        // is myListView.
        typeChooseLayout = (FrameLayout) inflater1.inflate(R.layout.type_peotry_popwinon, null);
        myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
        myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
        tv1 = (TextView) findViewById(R.id.hot1);
        tv2 = (TextView) findViewById(R.id.hot2);
        tv3 = (TextView) findViewById(R.id.hot3);
        tv1.setTypeface(type);
        tv2.setTypeface(type);
        tv3.setTypeface(type);
        // Picking a type copies its name to typeTv and its id to peotryTypeId, then closes the
        // popup. This list is only visible inside the popup, so meunPopupWindow is already set
        // when this runs. Example: tapping row 3 sets peotryTypeId to "3".
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoetryType tempPoetryType = poetryTypeList.get(position);
                // typeTv is assigned further down, after this listener is created, but it is only
                // read when a row is tapped, which happens after initUI has finished.
                typeTv.setText(tempPoetryType.getName());
                peotryTypeId = tempPoetryType.getId();
                Log.e("qyh","typeTv=="+typeTv+"peotryTypeId===="+peotryTypeId);
                meunPopupWindow.dismiss();

            }
        });
        typeTv = (TextView) findViewById(R.id.choose_type_tv);
        typeTv.setTypeface(type);
        myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));
        // Only sub-items that carry a ThemeSubInfo open the result screen. The info is passed
        // whole as "themesubinfo", and "from" is set to THEME_SHEAER, which sends
        // ThemeSearchResultActivity down its theme branch.
        mAdapter.setOnItemSubViewClickListener(new OnItemSubViewClickListener() {

            @Override
            public void onItemSubViewClick(View view, int position, View convertView, ViewGroup parent,
                                           Object itemInfo) {
                if (itemInfo != null && itemInfo instanceof ThemeSubInfo) {
                    ThemeSubInfo info = (ThemeSubInfo) itemInfo;
                    Intent intent = new Intent(ThemeSearchActivity.this, ThemeSearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("themesubinfo", info);
                    bundle.putString("from", ThemeSearchResultActivity.THEME_SHEAER);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
        // Deferred with post so that it runs after layout, when getWidth returns the measured
        // width rather than 0.
        typeLayout.post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[2];
                typeLayout.getLocationOnScreen(location);
                // 类型选择 PopupWindow 的宽度
                popWinWidth = typeLayout.getWidth();
            }
        });
        // Hot words come from the App-wide cache when it is present. Otherwise they are fetched,
        // and setDate runs once jsonhot has stored them.
        if (App.getInstence().getHots1() != null) {
            setDate();
        }else {
            getHotword();
        }
        typeLayout.setOnClickListener(this);
        iv_search_btn.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    /**
     * Posts type=1 under request code 2, which onGetting routes to jsonhot.
     */
    private void getHotword() {
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_hotword", params, 2,
                ThemeSearchActivity.this);
    }

    /**
     * Starts the theme request and builds the five search types. Their ids "0" to "4" match their
     * positions and are the only values that onClick maps to type strings.
     */
    @Override
    protected void initData() {
        super.initData();
        loadTheme(true);

        // 加载类别列表：
        PoetryType allPoetryType = new PoetryType();
        allPoetryType.setId("0");
        allPoetryType.setName(getString(R.string.all));
        poetryTypeList.add(allPoetryType);
        PoetryType autorPoetryType = new PoetryType();
        autorPoetryType.setId("1");
        autorPoetryType.setName(getString(R.string.author));
        poetryTypeList.add(autorPoetryType);
        PoetryType timePoetryType = new PoetryType();
        timePoetryType.setId("2");
        timePoetryType.setName(getString(R.string.hository));
        poetryTypeList.add(timePoetryType);
        PoetryType namePoetryType = new PoetryType();
        namePoetryType.setId("3");
        namePoetryType.setName(getString(R.string.peomname));
        poetryTypeList.add(namePoetryType);
        PoetryType totalPoetryType = new PoetryType();
        totalPoetryType.setId("4");
        totalPoetryType.setName(getString(R.string.total));
        poetryTypeList.add(totalPoetryType);
        // 刷新类别的视图
        if (mPoemTypeAdapter == null) {
            // The adapter is created only once, but it is set on myListView on every call.
            mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
        }
        myListView.setAdapter(mPoemTypeAdapter);
    }

    /**
     * Requests the theme list under request code 1 with no body parameters; onGetting hands the
     * reply to jsonThemeinfo.
     */
    private void loadTheme(boolean isFrist) {
        RequestParams params = new RequestParams();
        InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_shicidaquan", params, 1,
                ThemeSearchActivity.this);
        showLoading();
    }

    /**
     * Handles the type layout, the search button and the three hot words. Every branch except the
     * type layout starts ThemeSearchResultActivity with "type" and "keyword" extras; any other
     * view id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ThemeSearchResultActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.type_layout:// 选择类型
                if (meunPopupWindow == null) {
                    // The width is fixed when the window is first built, so later size changes of
                    // typeLayout do not resize it.
                    meunPopupWindow = new PopupWindow(typeChooseLayout, popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                meunPopupWindow.setOutsideTouchable(true);
                meunPopupWindow.setFocusable(true);
                meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // A second tap on the type layout closes an open popup; otherwise the popup drops
                // down below the tapped view.
                if (meunPopupWindow.isShowing()) {
                    meunPopupWindow.dismiss();
                } else {
                    meunPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.iv_search_btn:
                // An empty field stops here with a toast and starts nothing.
                if (TextUtils.isEmpty(Utils.getText(et_search_info))) {
                    Toast.makeText(ThemeSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Maps the chosen id to the server's type name. For example, id "2" (the third
                // row) sends type "chaodai". Only ids "0" to "4" are mapped, and the type list
                // holds no others.
                if (peotryTypeId.equals("0")){
                    bundle.putString("type", "all");
                }
                if (peotryTypeId.equals("1")){
                    bundle.putString("type", "shiren");
                }
                if (peotryTypeId.equals("2")){
                    bundle.putString("type", "chaodai");
                }
                if (peotryTypeId.equals("3")){
                    bundle.putString("type", "shiname");
                }
                if (peotryTypeId.equals("4")){
                    bundle.putString("type", "zuopinji");
                }
                bundle.putString("keyword", et_search_info.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hot1:
                // Hot-word taps always search all types with the label's current text. That text
                // is still the layout's own text if setDate has not filled it yet.
                bundle.putString("type", "all");
                bundle.putString("keyword", tv1.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hot2:
                bundle.putString("type", "all");
                bundle.putString("keyword", tv2.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hot3:
                bundle.putString("type", "all");
                bundle.putString("keyword", tv3.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onGetting(String result, int RequestCode) {
        Log.e("qyh","result=="+result);
        switch (RequestCode) {
            case 1:
                jsonThemeinfo(result);
                dismissLoading();
                break;
            case 2:
                jsonhot(result);
                dismissLoading();
                break;
            default:
                break;
        }
    }
    /**
     * Parses the "list" array into HotWords, and only when the result is non-null caches it on the
     * App instance and shows it. Any exception is printed and leaves the labels and the cache as
     * they were.
     */
    private void jsonhot(String result){
        try{
            List<HotWords> hots = (List<HotWords>) JsonPraise.optListData(
                    result.toString(),
                    new TypeToken<List<HotWords>>() {
                    }.getType(), "list");
            if (hots != null) {
                App.getInstence().setHots1(hots);
                setDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the first three cached titles into the labels in order. With fewer than three
     * entries, the index error is caught after the earlier labels are set, so two words fill tv1
     * and tv2 and leave tv3 unchanged.
     */
    private void setDate(){
        try {
            tv1.setText(App.getInstence().getHots1().get(0).getTitle());
            tv2.setText(App.getInstence().getHots1().get(1).getTitle());
            tv3.setText(App.getInstence().getHots1().get(2).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Parses the "list" array into ThemeInfo items and gives them to mAdapter. On a JSONException,
     * list and the adapter keep their previous contents and a load-failure toast is shown.
     */
    private void jsonThemeinfo(String result) {
        try {
            list = (List<ThemeInfo>) JsonPraise.optListData(
                    result.toString(),
                    new TypeToken<List<ThemeInfo>>() {
                    }.getType(), "list");
            mAdapter.setList(list);
        } catch (JSONException er) {
            er.printStackTrace();
            Toast.makeText(ThemeSearchActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Feeds the type popup from poetryTypeList, which the activity shares with it; row positions
     * serve as indexes into that list.
     */
    public class PoemTypeAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<PoetryType> mList;

        public PoemTypeAdapter(Context pContext, List<PoetryType> pList) {
            this.mContext = pContext;
            mList = pList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView. Each row gets
            // the outer font in black and keeps its PoetryType as the view tag.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_peotry_type_seach, null);
            if (view != null) {
                TextView mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);
                PoetryType mPoetryType = mList.get(position);
                mPeotryTypeTv.setText(mPoetryType.getName());
                mPeotryTypeTv.setTypeface(type);
                mPeotryTypeTv.setTextColor(Color.BLACK);
                view.setTag(mPoetryType);
            }
            return view;
        }

    }

}
