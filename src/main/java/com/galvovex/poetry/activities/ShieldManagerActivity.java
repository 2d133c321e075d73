/*
 * Shows the users that the signed-in account has blocked and lets each one be switched back on.
 * loadData checks the network and the login, fetches the list through MatchPlatFormAPI and hands
 * it to MyAdapter via the shared list field. A toggle change in any row calls openUserNews for
 * that row's user. After a successful reply, openUserNews calls loadData again, so the list is
 * rebuilt from the server.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.pushnews.PushNewsInfo;
import com.galvovex.poetry.api.entity.pushnews.PushOneNewsListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.Utils;

import java.util.List;

public class ShieldManagerActivity extends Activity {

    private ListView listview;
    MyAdapter adapter;
    /**
     * Raw list filled by loadData and read by MyAdapter. Its elements are cast to PushNewsInfo in
     * getView, and it stays null until the first successful load.
     */
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings layout is reused here, so the title and list views have the same ids.
        setContentView(R.layout.activity_settings);
        initUI();
        loadData();
    }

    private void initUI() {
        TextView mTitleView = (TextView) findViewById(R.id.titleView);
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        mTitleView.setTypeface(type);
        // Reuses the settings title view and sets the label for blocked-user management.
        mTitleView.setText("屏蔽管理");
        listview = (ListView) findViewById(R.id.listview_settings);
        adapter = new MyAdapter(this);

        listview.setAdapter(adapter);
    }

    public void back(View v) {
        finish();
    }

    public void loadData(){
        int netType = NetUtil.checkNetWork();
        if (netType == 999) {
            Toast.makeText(ShieldManagerActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            try {
                UserSqlManager userSqlManager = new UserSqlManager(this);
                User curUser = userSqlManager.getCurrentUser();
                User defUser = userSqlManager.getDefaultUser();
                // A missing current or default user, or a current user with the same id as the
                // default user, is treated as not signed in. In those cases LoginActivity opens
                // and no request is sent.
                if (null == curUser || null == defUser || defUser.getId() == curUser.getId()) {
                    Intent intent = new Intent();
                    intent.setClass(ShieldManagerActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    MatchPlatFormAPI mes = new MatchPlatFormAPI();
                    mes.getCloseUserList(this, curUser.getUserid(),new LoadDataBaseRequest<PushOneNewsListInfo>(
                            this, true, "") {
                        @Override
                        public void onFinish(AsyncResult<PushOneNewsListInfo> result) {
                            super.onFinish(result);

                            // The list is replaced only on a successful refresh result. A null
                            // payload is logged and the old list is kept. An empty or null list
                            // still refreshes the rows and then shows a toast saying there are no
                            // blocked users.
                            if (null != result && result.isSuccess()) {
                                if (result.isRefresh()) {
                                    PushOneNewsListInfo info = result.getObj();
                                    if (info == null) {
                                        Log.w("The TemplateColumnListInfo is null.");
                                    } else {
                                        list = info.getmList();
                                        adapter.notifyDataSetChanged();
                                        if(info.getmList() == null || info.getmList().size() <= 0)
                                            Toast.makeText(ShieldManagerActivity.this,"你没有屏蔽用户", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Sends "0", which the inline note marks as re-enable, for the user id in mbe. It uses the
     * same network and login checks as loadData and reloads the list only when the call succeeds.
     */
    public void openUserNews(String mbe){
        int netType = NetUtil.checkNetWork();
        if (netType == 999) {
            Toast.makeText(ShieldManagerActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            try {
                UserSqlManager userSqlManager = new UserSqlManager(this);
                User curUser = userSqlManager.getCurrentUser();
                User defUser = userSqlManager.getDefaultUser();
                if (null == curUser || null == defUser || defUser.getId() == curUser.getId()) {
                    Intent intent = new Intent();
                    intent.setClass(ShieldManagerActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    MatchPlatFormAPI mBaseAPI = new MatchPlatFormAPI();
                    mBaseAPI.openOrCloseUserNews(this, curUser.getUserid(), mbe, "0",//0:开启
                            new LoadDataBaseRequest<PushOneNewsListInfo>(this, true, "") {
                                @Override
                                public void onFinish(AsyncResult<PushOneNewsListInfo> result) {
                                    super.onFinish(result);
                                    if (null != result && result.isSuccess()) {
                                        loadData();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        private Context context;

        private class FinalHolder {
            private TextView title;
            private ToggleButton toggleButton;
        }

        private MyAdapter() {

        }

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view draws no rows before the first load.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FinalHolder chatHolder = null;
            // Rows are recycled through a FinalHolder stored in the view tag. On first inflation
            // the toggle's tag records its checked state at that time, and every later bind sets
            // the toggle back to that value.
            if (convertView == null) {
                chatHolder = new FinalHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_listview_settings_shield, null);
                chatHolder.title = (TextView) convertView.findViewById(R.id.textView_settings_title);
                chatHolder.title.setVisibility(View.VISIBLE);
                chatHolder.toggleButton = (ToggleButton)convertView.findViewById(R.id.toggleButton);
                chatHolder.toggleButton.setTag(chatHolder.toggleButton.isChecked());
                convertView.setTag(chatHolder);
            } else {
                chatHolder = (FinalHolder) convertView.getTag();
            }

            final PushNewsInfo info = (PushNewsInfo)list.get(position);
            if(null !=info && chatHolder.title != null){
                // An entry whose value equals this literal gets a fixed label. Every other value
                // is shown through Utils.getAsteriskUserMobile.
                if ("11111111111".equals(info.getMbe())) {
                    chatHolder.title.setText("系统消息");
                } else {
                    chatHolder.title.setText(Utils.getAsteriskUserMobile(info.getMbe()));
                }
            }

            // The listener is removed before setChecked runs, so restoring the state does not call
            // openUserNews. The new listener captures this position's info, because a recycled
            // view may have held another user.
            chatHolder.toggleButton.setOnCheckedChangeListener(null);
            chatHolder.toggleButton.setChecked((Boolean) chatHolder.toggleButton.getTag());
            chatHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String mbe = info.getMbe();
                        openUserNews(mbe);
                }
            });

            return convertView;
        }
    }


}
