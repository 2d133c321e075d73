/*
 * Form for entering a poem into a contest, where the contest comes in as the Serializable intent
 * extra "newsColumnInfo". initData reads that extra and requests the contest's poem types; the
 * returned list fills PoemTypeAdapter inside a popup list that drops down under the type row.
 * Choosing a row stores its id and shows its name. The submit button validates the name, content
 * and type, checks the network, builds a SubmitPoetryInfo and sends it. On success a two-button
 * dialog either clears the fields for another entry or closes the form with RESULT_OK and
 * "finish_Submit" set to true. mNewsColumnInfo must be set before either request runs.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.PoetryListInfo;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.ResponseResultInfo;
import com.galvovex.poetry.api.entity.SubmitPoetryInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.DialogUtils;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.util.List;

/**
 * 添加诗文比赛作品
 */
public class SubmitPoetryActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mContentEt;

    /**
     * Stays null until the user picks a row in the type popup; validation depends on it, not on
     * the label text.
     */
    private String peotryTypeId;
    private TextView mTypeTv;

    /**
     * Its id serves as the race id for both the type request and the submission; its cid becomes
     * the category id.
     */
    private NewsColumnInfo mNewsColumnInfo;
    private LinearLayout mPeotryTypeLayout;
    private ListView myListView;
    private PopupWindow meunPopupWindow;
    /**
     * Stays 0 until the posted runnable runs after layout; the popup takes whatever value it holds
     * at the first click.
     */
    private int popWinWidth = 0;
    private LayoutInflater inflater;
    private FrameLayout typeChooseLayout;
    /**
     * Replaced by each successful type response; the popup's item click indexes straight into it.
     */
    private List<PoetryType> poetryTypeList;
    /**
     * Built only once, around the list from the first non-empty response.
     */
    private PoemTypeAdapter mPoemTypeAdapter;
    private Button btCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLeftButtonClick(View v) {
        // Gives the caller the same RESULT_OK with finish_Submit=true that a confirmed successful
        // submission sends.
        Intent intent = new Intent();
        intent.putExtra("finish_Submit", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The checks run in order, and only the first missing field gets a toast. Example: with an
     * empty name and empty content, only the name prompt appears and false is returned.
     */
    private boolean isCanSubmitPoetry() {
        boolean flag = false;
        if (TextUtils.isEmpty(mNameEt.getText())) {
            Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.input_add_match_production_name), Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(mContentEt.getText())) {
            Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.input_match_production_content), Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(mTypeTv.getText()) || TextUtils.isEmpty(peotryTypeId)) {
            Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.set_peotry_type), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    public void commandPeotry() {
        // Validation toasts already explain the failure, so the method just returns.
        if (!isCanSubmitPoetry()) {
            return;
        }

        // 999 表示当前没有网络
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(SubmitPoetryActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        ShiciAPI api = new ShiciAPI();
        SubmitPoetryInfo mSubmitPoetryInfo = new SubmitPoetryInfo();
        mSubmitPoetryInfo.setRaceId(mNewsColumnInfo.getId());
        mSubmitPoetryInfo.setTypeId(peotryTypeId);
        // Each & becomes %26, its percent-encoded form, so "A&B" is sent as "A%26B". Content gets
        // the same treatment; all other characters go as typed.
        mSubmitPoetryInfo.setWorkName(mNameEt.getText().toString().replaceAll("&", "%26"));
        mSubmitPoetryInfo.setCategoryId(mNewsColumnInfo.getCid());
        mSubmitPoetryInfo.setWorkContent(mContentEt.getText().toString().replaceAll("&", "%26"));
        api.sumbitPeotryInfo(SubmitPoetryActivity.this, mSubmitPoetryInfo, new LoadDataBaseRequest<ResponseResultInfo>(SubmitPoetryActivity.this, true, "") {

            @Override
            public void onFinish(AsyncResult<ResponseResultInfo> result) {
                super.onFinish(result);

                // The request must be non-null, successful and marked refresh, and the returned
                // info must report success. Every other combination falls to the same error toast
                // below.
                if (null != result && result.isSuccess() && result.isRefresh()) {
                    ResponseResultInfo info = result.getObj();
                    if (info != null) {
                        if (info.isSuccess()) {
                            // The first listener clears both text fields so the user can enter
                            // another piece. The second returns RESULT_OK with finish_Submit=true
                            // and closes the form.
                            DialogUtils.show2ButtonDialog(getSupportFragmentManager(), getApplicationContext().getString(R.string.submit_peom_info)
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mNameEt.setText("");
                                            mContentEt.setText("");
                                        }
                                    }, getApplicationContext()
                                            .getString(R.string.ok), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.putExtra("finish_Submit", true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }, getApplicationContext()
                                            .getString(R.string.no));

                        } else {
                            ToastUtil.ToastShort(getApplicationContext(), getString(R.string.sumbit_poetry_error));
                        }
                    } else {
                        ToastUtil.ToastShort(getApplicationContext(), getString(R.string.sumbit_poetry_error));
                    }
                } else {
                    ToastUtil.ToastShort(getApplicationContext(), getString(R.string.sumbit_poetry_error));
                }
            }


        });
    }


    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_addpoetrymatch);
        mNameEt = (EditText) findViewById(R.id.editText_production_name);
        mContentEt = (EditText) findViewById(R.id.editText_production_info);
        mPeotryTypeLayout = (LinearLayout) findViewById(R.id.peotry_type_layout);
        mTypeTv = (TextView) findViewById(R.id.peotry_type);
        mTypeTv.setText("选择分组");

        // Inflated once with no parent and kept; the same view becomes the popup's content each
        // time it is shown.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeChooseLayout = (FrameLayout) inflater.inflate(
                R.layout.type_peotry_popwinon, null);
        // getWidth() returns 0 before the first layout pass, so the width is read in a runnable
        // posted to the view, which runs after layout.
        mPeotryTypeLayout.post(new Runnable() {
            public void run() {
                popWinWidth = mPeotryTypeLayout.getWidth();
            }
        });


        myListView = (ListView) typeChooseLayout
                .findViewById(R.id.type_listview);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The position maps to poetryTypeList on the assumption that the adapter shows
                // that same list in the same order.
                PoetryType tempPoetryType = poetryTypeList.get(position);
                mTypeTv.setText(tempPoetryType.getName());
                peotryTypeId = tempPoetryType.getId();
                meunPopupWindow.dismiss();
            }
        });
        mPeotryTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Created lazily on the first click, with the width captured at that moment; later
                // clicks reuse the same window.
                if (meunPopupWindow == null) {
                    meunPopupWindow = new PopupWindow(
                            typeChooseLayout, popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                }

                meunPopupWindow.setOutsideTouchable(true);
                meunPopupWindow.setFocusable(true);
                // A background drawable is set so that touches outside the popup dismiss it,
                // together with setOutsideTouchable.
                meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // A second click on the row while the popup is open closes it instead of showing
                // it again.
                if (meunPopupWindow.isShowing()) {
                    meunPopupWindow.dismiss();
                } else {
                    meunPopupWindow.showAsDropDown(v);
                }


            }
        });
        btCommand = (Button) findViewById(R.id.button_woyaocansai);

        btCommand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commandPeotry();
            }
        });
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (null != intent) {
            // The contest must arrive under this key; getPoetryTypeRequest and commandPeotry both
            // read fields from it.
            mNewsColumnInfo = (NewsColumnInfo) getIntent().getExtras().getSerializable("newsColumnInfo");
        }

        // Runs after the extra is read, because the request uses the contest id.
        getPoetryTypeRequest();

    }

    private void getPoetryTypeRequest() {

        // 999 表示当前没有网络
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(SubmitPoetryActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        ShiciAPI api = new ShiciAPI();
        api.getPoetryTypeRequest(this, mNewsColumnInfo.getId(), new LoadDataBaseRequest<PoetryListInfo>(SubmitPoetryActivity.this, true, "") {

            @Override
            public void onFinish(AsyncResult<PoetryListInfo> result) {
                super.onFinish(result);

                if (result != null && result.isSuccess() && result.isRefresh()) {
                    PoetryListInfo info = result.getObj();
                    if (info == null) {
                        Log.w("The TemplateColumnListInfo is null.");
                        Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.get_peotry_error), Toast.LENGTH_SHORT).show();
                    } else {
                        poetryTypeList = info.getmList();
                        // At least one type is needed; an empty or null list shows the error and
                        // leaves the list view without an adapter.
                        if (poetryTypeList != null && poetryTypeList.size() >= 1) {
                            // 初始化适配器
                            if (mPoemTypeAdapter == null) {
                                mPoemTypeAdapter = new PoemTypeAdapter(SubmitPoetryActivity.this, poetryTypeList);
                            }

                            myListView.setAdapter(mPoemTypeAdapter);
                        } else {
                            Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.get_peotry_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(SubmitPoetryActivity.this, getResources().getString(R.string.get_peotry_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Each row's item id is its position, and each row view is tagged with its PoetryType.
     */
    public class PoemTypeAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<PoetryType> mList;

        public PoemTypeAdapter(Context pContext, List<PoetryType> pList) {
            this.mContext = pContext;
            this.mList = pList;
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
            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_peotry_type, null);
            if (view != null) {
                TextView mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);
                PoetryType mPoetryType = mList.get(position);
                mPeotryTypeTv.setText(mPoetryType.getName());
                view.setTag(mPoetryType);
            }
            return view;
        }

    }

    /**
     * Builds a name array parallel to valueList, so index i in the array is the name of
     * valueList.get(i). The drop-down rows use the same row layout as PoemTypeAdapter.
     */
    private void initSpinner(final List<PoetryType> valueList) {

        String[] typeStringAtr = new String[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            typeStringAtr[i] = valueList.get(i).getName();
        }

        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(SubmitPoetryActivity.this
                , R.layout.spinner_checked_text, typeStringAtr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(SubmitPoetryActivity.this).inflate(R.layout.item_spinner_peotry_type, null);
                if (view != null) {
                    TextView mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);
                    PoetryType mPoetryType = valueList.get(position);
                    mPeotryTypeTv.setText(mPoetryType.getName());
                    view.setTag(mPoetryType);
                }
                return view;
            }

        };
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_peotry_type);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here so its window is not left attached after the activity is
        // gone.
        if (meunPopupWindow != null) {
            meunPopupWindow.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        // No view id has a case of its own, so every click falls to default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

}
