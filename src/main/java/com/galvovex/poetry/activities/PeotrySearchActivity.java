/*
 * Shows a poem search screen with a text box and search button, a row of vertical hot-keyword
 * labels, and a popup for choosing the search type. initUI measures the screen, shows cached hot
 * words, then calls loadKeyWord("1"), whose network result replaces the labels through setUiData.
 * initData then fills the popup list with four fixed types, and it needs myListView from initUI,
 * so it must run after it. Choosing a type updates typeTv and peotryTypeId and reloads the
 * keywords. onClick toggles the popup, or opens ThemeSearchResultActivity with either the typed
 * text or a tapped label's text.
 */
package com.galvovex.poetry.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.ThemeSearchResultInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.SharedPreferencesManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.KeywordsFlowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class PeotrySearchActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Type id sent with a typed search. It starts as "1", the id of the first type built in
     * initData, and is replaced when a popup item is chosen.
     */
    private String peotryTypeId = "1";

    private ImageView searchIv;
    private EditText searchEt;

    private TextView typeTv;

    private LinearLayout layout;

    private ListView myListView;

    private LayoutInflater inflater;

    public ProgressDialog dialog;

    /**
     * The four types built in initData. The adapter holds this same list object, and the item
     * click handler indexes it by row position.
     */
    private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();

    private PoemTypeAdapter mPoemTypeAdapter;

    private RelativeLayout typeLayout;

    private FrameLayout typeChooseLayout;

    private ImageView typeIv;

    /**
     * Created on the first click of the type label or its layout, then reused so that each later
     * click toggles it.
     */
    private PopupWindow meunPopupWindow;

    /**
     * Screen x, screen y and width of typeLayout, set by the runnable posted in initUI. They stay
     * zero until that runnable has run.
     */
    private int popWinMoveX;

    private int popWinMoveY;

    private int popWinWidth = 0;

    Typeface type;

    SharedPreferencesManager sharedPreferencesManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_peotry_search);// activity_peotry_search

        // Must run before setUiData below, because label margins are fractions of heightPixels.
        HAndW();// 获取屏幕高度和宽度

        type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF"); // 字体样式

        TextView remensousuo = (TextView) findViewById(R.id.remensousuo);
        remensousuo.setTypeface(type);
        layout = (LinearLayout) findViewById(R.id.layout);

        searchIv = (ImageView) findViewById(R.id.iv_search_btn);

        searchEt = (EditText) findViewById(R.id.et_search_info);
        searchEt.setTypeface(type);
        searchIv.setOnClickListener(this);

        sharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        // Hot words are cached as one string separated by "@". They are shown at once, and
        // loadKeyWord replaces them when the network answers.
        String tempString = SharePrefenceUtils.getDefaultSearchHotWords();

        if (!TextUtils.isEmpty(tempString)) {
            // random must exist before setUiData, which uses it for text sizes.
            random = new Random();
            String[] str = getStringSegment(tempString, "@");
            setUiData(str);
        }

        typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
        // 当界面加载完之后再去获取控件的值
        typeLayout.post(new Runnable() {

            @Override
            public void run() {
                // Location and width are only real once layout has run, so they are read in a
                // runnable posted to the view rather than right away.
                int[] location = new int[2];
                typeLayout.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
                int x = location[0];
                int y = location[1];

                getResources().getDrawable(R.drawable.search_shoow_vi2);

                popWinWidth = typeLayout.getWidth();
                popWinMoveX = x;
                popWinMoveY = y;
            }
        });
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once, without a parent, and kept. This way its list view
        // exists before initData sets the adapter.
        typeChooseLayout = (FrameLayout) inflater.inflate(R.layout.type_peotry_popwinon, null);
        typeLayout.setOnClickListener(this);
        ImageView view = (ImageView) typeChooseLayout.findViewById(R.id.type_chosse_iv);

        myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes poetryTypeList directly because PoemTypeAdapter shows that same
                // list in order. The chosen id becomes the type for later typed searches and
                // triggers a new keyword load before the popup closes.
                PoetryType tempPoetryType = poetryTypeList.get(position);
                typeTv.setText(tempPoetryType.getName());
                peotryTypeId = tempPoetryType.getId();
                loadKeyWord(peotryTypeId);
                meunPopupWindow.dismiss();
            }
        });
        myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));

        typeTv = (TextView) findViewById(R.id.choose_type_tv);
        typeTv.setTypeface(type);

        typeIv = (ImageView) findViewById(R.id.chooseed_type_iv);

        typeTv.setOnClickListener(this);

        // The first keyword load uses type "1", matching the start value of peotryTypeId.
        loadKeyWord("1");
    }

    /**
     * Rebuilds the keyword labels from scratch. layout is cleared, and a null or empty str is
     * replaced by the cached "@" string. Each usable entry gets one TextView that has a top
     * margin, a random text size and this activity as click listener, so a tap reaches the default
     * branch of onClick. Entries that are null, empty or the text "null" are skipped but keep
     * their index, so the margin still follows the entry's position.
     */
    public void setUiData(String[] str) {
        if (layout != null) {
            layout.removeAllViews();
        }
        if (str == null || str.length <= 0) {
            String tempString = SharePrefenceUtils.getDefaultSearchHotWords();
            if (!TextUtils.isEmpty(tempString)) {

                str = getStringSegment(tempString, "@");
            }
        }

        if (random == null) {
            random = new Random();
        }

        for (int i = 0; i < str.length; i++) {
            String tempStr = str[i];
            if (tempStr == null||"".equals(tempStr)||"null".equalsIgnoreCase(tempStr)) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 gives each label an equal share of the spare space in layout.
            params.weight = 1.0f;
            // Indices 0 to 9 get fixed top margins as fractions of heightPixels. For heightPixels
            // 1000, index 0 gets 250 and index 6 gets 0.25*1000+20 = 270. Index 10 and above keep
            // a top margin of zero.
            switch (i) {
                case 0:
                    params.topMargin = (int) (heightPixels * 0.250);
                    break;
                case 1:
                    params.topMargin = (int) (heightPixels * 0.310);
                    break;
                case 2:
                    params.topMargin = (int) (heightPixels * 0.14);
                    break;
                case 3:
                    params.topMargin = (int) (heightPixels * 0.313);
                    break;
                case 4:
                    params.topMargin = (int) (heightPixels * 0.160);
                    break;
                case 5:
                    params.topMargin = (int) (heightPixels * 0.417);
                    break;
                case 6:
                    params.topMargin = (int) (heightPixels * 0.25 + 20);
                    break;
                case 7:
                    params.topMargin = (int) (heightPixels * 0.07);
                    break;
                case 8:
                    params.topMargin = (int) (heightPixels * 0.25 + 50);
                    break;
                case 9:
                    params.topMargin = (int) (heightPixels * 0.187);
                    break;
                default:
                    break;
            }
            TextView tv = new TextView(this);
            // Characters are stacked one per line so the label reads top to bottom. onClick
            // removes these newlines again before searching.
            tv.setText("" + getStringHuanHang(tempStr));

            // nextInt(15) returns 0 to 14, so sizes range from 16 to 30 scaled pixels.
            tv.setTextSize(random.nextInt(15) + 16);
            tv.setLayoutParams(params);
            tv.setOnClickListener(this);
            tv.setTypeface(type);
            layout.addView(tv);
        }
    }

    /**
     * Passes the entries of arr to the flow view one by one, in array order.
     */
    private void feedKeywordsFlow(KeywordsFlowView keywordsFlow, String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            keywordsFlow.feedKeyword(arr[i]);
        }
    }

    /*
     * 根据分割串将字符串分割为字符串数组；str 或 segment 为空时返回 null
     */
    public String[] getStringSegment(String str, String segment) {
        String[] returns = null;
        // A str made only of whitespace also counts as empty and gives null.
        if ((null == str) || (str.trim().length() == 0) || (null == segment) || (segment.length() == 0)) {
            return returns;
        }

        // StringTokenizer treats each character of segment as a delimiter and never returns empty
        // tokens. So "a@@b@" gives ["a", "b"].
        StringTokenizer stringTokenizer = new StringTokenizer(str, segment);
        List<String> segs = new ArrayList<String>();
        while (stringTokenizer.hasMoreTokens()) {
            String _token = stringTokenizer.nextToken();
            segs.add(_token);
        }
        returns = new String[segs.size()];
        for (int i = 0; i < segs.size(); i++) {
            returns[i] = segs.get(i);
        }
        return returns;
    }

    // 在每个字符之间插入换行，使文字竖排显示
    public String getStringHuanHang(String str) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // The last character gets no newline after it, so "abc" becomes "a\nb\nc". An empty
            // string gives an empty result.
            if (i == str.length() - 1) {
                buffer.append(str.charAt(i));
            } else {
                buffer.append(str.charAt(i)).append("\n");
            }
        }
        return buffer.toString();
    }

    @Override
    protected void initData() {
        super.initData();

        // Builds the four types with ids "1" to "4" in popup order. The id becomes typeId for
        // typed searches, and the order must match the positions read in onItemClick.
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

        if (mPoemTypeAdapter == null)
            mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);

        // myListView comes from initUI, so this call depends on initUI having run first.
        myListView.setAdapter(mPoemTypeAdapter);
    }

    /**
     * Shows each type's name in black, in the activity's typeface, and stores the PoetryType as
     * the row's tag. It reads the activity's own list object, not a copy.
     */
    public class PoemTypeAdapter extends BaseAdapter {

        private final Context mContext;

        private final List<PoetryType> mList;

        public PoemTypeAdapter(Context pContext, List<PoetryType> pList) {
            super();
            mContext = pContext;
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

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_peotry_type_seach, null);
            if (view != null) {
                TextView mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);

                PoetryType mPoetryType = mList.get(position);

                mPeotryTypeTv.setText(mPoetryType.getName());

                // type is the activity's typeface field, reached through the enclosing instance of
                // this inner class.
                mPeotryTypeTv.setTypeface(type);

                mPeotryTypeTv.setTextColor(Color.BLACK);
                view.setTag(mPoetryType);
            }
            return view;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog and any open popup so that neither stays attached to a
        // destroyed window.
        if (dialog != null) {
            dialog.dismiss();  
        }
        dialog = null;
        if (meunPopupWindow != null) {
            meunPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The intent and bundle are built for every click, but only the search button and keyword
        // branches start them.
        Intent intent = new Intent(this, ThemeSearchResultActivity.class);
        Bundle bundle = new Bundle();

        switch (id) {
        // There is no break, so a tap on the type label falls through to the type layout case and
        // toggles the same popup.
        case R.id.choose_type_tv:

        case R.id.type_layout:
            if (meunPopupWindow == null) {
                // 新建PopupWindow对象
                meunPopupWindow = new PopupWindow(typeChooseLayout, popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            meunPopupWindow.setOutsideTouchable(true);
            meunPopupWindow.setFocusable(true);
            // With a background set, and the popup both outside-touchable and focusable, a touch
            // outside it or Back dismisses it.
            meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 判断PopupWindow是否显示
            if (meunPopupWindow.isShowing()) {
                // 隐藏PopupWindow
                meunPopupWindow.dismiss();

            } else {
                // 显示PopupWindow
                meunPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, popWinMoveX, popWinMoveY);
            }

            break;
        case R.id.iv_search_btn:
            // Empty input shows a toast and returns without starting any screen.
            if (TextUtils.isEmpty(searchEt.getText())) {
                Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_LONG).show();
                return;
            }

            // The result screen gets the typed text and the current peotryTypeId, with "from" set
            // to keyword mode.
            bundle.putString("from", ThemeSearchResultActivity.THEME_KEY_WORD);
            bundle.putString("keyword", searchEt.getText().toString());
            bundle.putString("typeId", peotryTypeId);
            intent.putExtras(bundle);
            startActivity(intent);

            break;

        // Any other clicked view is treated as a keyword TextView. The newlines added by
        // getStringHuanHang are removed from its text, and the request sends an empty typeId
        // instead of peotryTypeId.
        default:

            // Besides the three ids above, only the labels built in setUiData use this activity as
            // click listener, so v is a TextView here.
            final TextView keyTv = (TextView) v;
            String keyWord = keyTv.getText().toString().replace("\n", "");

        	bundle.putString("from", ThemeSearchResultActivity.THEME_KEY_WORD);
        	bundle.putString("keyword", keyWord);
        	bundle.putString("typeId", "");
        	intent.putExtras(bundle);
        	startActivity(intent);

            break;
        }

    }

    public void back(View v) {
        finish();
    }

    Random random;

    /**
     * Fetches hot keywords for the given type id. On a successful, non-empty result it replaces
     * the labels with the item names in server order. Without a network it shows a toast and sends
     * no request. A failed result, a null result object or an empty list leaves the current labels
     * in place.
     */
    public void loadKeyWord(String tepeId) {
        if (com.galvovex.poetry.util.NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        MatchPlatFormAPI api = new MatchPlatFormAPI();
        api.loadThemeKey(this, tepeId, new RequestListener<ThemeSearchResultInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(AsyncResult<ThemeSearchResultInfo> result) {
                if (result != null && result.isSuccess()) {
                    ThemeSearchResultInfo info = result.getObj();
                    if (info == null) {
                        Log.w("The TemplateColumnListInfo is null.");
                    } else {
                        if (info.getmList() != null && info.getmList().size() > 0) {
                            String[] str = new String[info.getmList().size()];
                            for (int i = 0; i < info.getmList().size(); i++) {
                                str[i] = info.getmList().get(i).getName();
                            }
                            setUiData(str);
                        }
                    }
                }
            }
        });
    }

    public void HAndW() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusHeight = r.top;
        getWindow().findViewById(android.R.id.content);
        int contentTop = getWindow().findViewById(android.R.id.content).getTop();

        widthPixels = dm.widthPixels;
        // heightPixels is the display height minus the content view's top offset. For a 1920
        // display with the content at top 0 it is 1920. setUiData scales label margins from this
        // value.
        heightPixels = dm.heightPixels - contentTop;

    } 

    int widthPixels;

    int heightPixels;
}
