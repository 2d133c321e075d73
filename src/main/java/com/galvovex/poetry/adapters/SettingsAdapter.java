/*
 * Builds the settings list from a fixed, ordered set of SettingsItem rows created in the
 * constructor. The adapter also serves as the click listener and the toggle listener for the
 * controls in those rows. getView inflates or reuses one row layout, hides every optional part,
 * and then shows the title, login button, toggle or arrow image that the item's id calls for. Each
 * getView call reloads the current user into curUser, and onClick reads that field to choose
 * between a logout dialog and opening LoginActivity. Toggle changes are written to
 * SharePrefenceUtils, keyed by the row id stored as each toggle's tag.
 */
package com.galvovex.poetry.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.entity.SettingsItem;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends android.widget.BaseAdapter implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Row ids are stored both in each SettingsItem and in each toggle's tag, and getView and
     * onCheckedChanged switch on them, so every value must stay distinct.
     */
    private final int ID_USER = 0;
    private final int ID_SEPERATOR = 1;
    private final int ID_ACCOUNT = 2;
    private final int ID_WIFI = 3;
    private final int ID_MOBILENET = 4;
    private final int ID_CONTACTS = 5;
    private final int ID_SMS_SHARE = 6;
    private final int ID_FEEDBACK = 7;
    private final int ID_UPDATE = 8;
    private final int ID_ABOUT = 9;
    private final int ID_NEWSNOTE = 10;
    private final int ID_PBMANAGER=11;
    /**
     * Holds the rows in display order; getCount and getItem read it directly, and only initData
     * fills it.
     */
    private List<SettingsItem> list = null;

    private Context context = null;
    private UserSqlManager userSqlManager = null;
    /**
     * Refreshed on every getView call; onClick and the logout dialog act on whichever user the
     * most recent getView loaded.
     */
    private User curUser = null;

    /**
     * The row list is built right away, so the adapter is ready once constructed; context must
     * already resolve string resources.
     */
    public SettingsAdapter(Context context) {
        super();
        this.context = context;
        initData();
    }

    /**
     * The order of the adds is the on-screen order: the user header first, then the toggle rows,
     * the navigation rows, and the about row last, each with a TYPE of ALL, MIDDLE or BOTTOM.
     */
    private void initData() {
        userSqlManager = new UserSqlManager(context);
        list = new ArrayList<SettingsItem>();
        SettingsItem item;
        item = new SettingsItem();
        // The header row gets no text; getView fills its title from the current user instead.
        item.setType(SettingsItem.TYPE.ALL);
        item.setId(ID_USER);
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_MOBILENET);
        item.setText(context.getString(R.string.setting_mobile_net_access));
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_CONTACTS);
        item.setText(context.getString(R.string.setting_contacts_access));
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_SMS_SHARE);  // 短信分享
        item.setText(context.getString(R.string.setting_sms_access));
        list.add(item);

        //新消息提醒
        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_NEWSNOTE);
        // This title and the next row's are fixed strings rather than string resources.
        item.setText("新消息提醒");
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_PBMANAGER);
        item.setText("屏蔽管理");
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_FEEDBACK);
        item.setText(context.getString(R.string.user_feedback));
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.MIDDLE);
        item.setId(ID_UPDATE);
        item.setText(context.getString(R.string.check_update));
        list.add(item);

        item = new SettingsItem();
        item.setType(SettingsItem.TYPE.BOTTOM);
        item.setId(ID_ABOUT);
        item.setText(context.getString(R.string.setting_about));
        list.add(item);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SettingsItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so rows can only be told apart by position or through
        // getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItem item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }

        // One layout serves every kind of row, so a recycled view may still show parts set for a
        // different item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_settings, null);
        }

        // The cast requires the layout's root to be a RelativeLayout; the separator case uses it
        // to change the background and hide the whole row.
        RelativeLayout layout = (RelativeLayout) convertView;

        TextView title = (TextView) convertView
                .findViewById(R.id.textView_settings_title);
        FrameLayout button = (FrameLayout) convertView
                .findViewById(R.id.button_settings);
        TextView button_settings_textview = (TextView) convertView
                .findViewById(R.id.button_settings_textview);
        // The arrow image marks rows that lead elsewhere; every listed case sets its visibility
        // explicitly.
        ImageView sanjiao=(ImageView)convertView.findViewById(R.id.sanjiao);
        // Each bind rereads the current user. A missing user or the default user counts as logged
        // out and gets the login text; any other user gets logout. An SQLException is only
        // printed, which leaves the button text from the previous bind.
        try {
            curUser = userSqlManager.getCurrentUser();

            if (curUser != null && !userSqlManager.isDefaultUser(curUser)) {

                button_settings_textview.setText(context
                        .getString(R.string.logout));
            } else {

                button_settings_textview.setText(context
                        .getString(R.string.login));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The button's clicks go to onClick, which matches them by the view id
        // R.id.button_settings.
        button.setOnClickListener(this);

        ToggleButton mTb = (ToggleButton) convertView
                .findViewById(R.id.toggleButton);

        // Every optional part is reset before the switch because recycled rows keep the visibility
        // of their last item; each case then turns on only what it needs.
        title.setVisibility(View.INVISIBLE);
        button.setVisibility(View.GONE);
        mTb.setVisibility(View.GONE);
        // The tag is set before any setChecked call below, so a listener still attached from an
        // earlier bind of this view sees the new row's id together with the stored value.
        mTb.setTag(item.getId());

        // Toggle rows (mobile net, contacts, SMS, new-message notes) show a ToggleButton seeded
        // from SharePrefenceUtils. Navigation rows (feedback, update, about, block management)
        // show the arrow image. The header shows the user title and the login or logout button.
        switch (item.getId()) {
            case ID_USER:
                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                try {
                    // A logged-in, non-default user's mobile number is shown as formatted by
                    // Utils.getAsteriskUserMobile; a null or default user sees the account login
                    // prompt instead.
                    if (curUser != null && !userSqlManager.isDefaultUser(curUser)) {


                        title.setText(Utils.getAsteriskUserMobile(curUser
                                .getMobilenumber()));


                    } else {


                        title.setText(context
                                .getString(R.string.account_login));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case ID_SEPERATOR:
                sanjiao.setVisibility(View.GONE);
                // fully transparent white
                layout.setBackgroundColor(0x00FFFFFF);
                // Hides the entire row rather than only its parts.
                layout.setVisibility(View.GONE);
                break;
            case ID_ACCOUNT:
                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                break;
            case ID_CONTACTS:

                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                mTb.setVisibility(View.VISIBLE);
                // setChecked runs before this adapter is attached as the listener, so binding a
                // freshly inflated row does not write the preference back.
                mTb.setChecked(SharePrefenceUtils.isAccessContacts());
                mTb.setOnCheckedChangeListener(this);
                break;
            case ID_MOBILENET:
                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                mTb.setVisibility(View.VISIBLE);
                mTb.setChecked(SharePrefenceUtils.isAccessMobileNet());
                mTb.setOnCheckedChangeListener(this);
                break;
            case ID_FEEDBACK:
                sanjiao.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                break;
            case ID_UPDATE:
                sanjiao.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                break;
            case ID_SMS_SHARE:
                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                mTb.setVisibility(View.VISIBLE);
                mTb.setChecked(SharePrefenceUtils.isAccessSms());
                mTb.setOnCheckedChangeListener(this);
                break;
            case ID_ABOUT:
                sanjiao.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                break;
            case ID_NEWSNOTE:
                sanjiao.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                mTb.setVisibility(View.VISIBLE);
                mTb.setChecked(SharePrefenceUtils.isAccessNewsNotes());
                mTb.setOnCheckedChangeListener(this);
                break;
            case ID_PBMANAGER:
                sanjiao.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the login or logout button is handled; clicks from any other view fall to the
        // default case.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.button_settings:
                try {
                    // Relies on curUser as loaded by the latest getView: a real user gets a
                    // confirmation dialog, while a missing or default user is sent to
                    // LoginActivity.
                    if (curUser != null
                            && !userSqlManager.isDefaultUser(curUser)) {
                        // The negative button, labelled R.string.common_ok, performs the logout;
                        // the positive button, labelled R.string.common_cancel, only closes the
                        // dialog.
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.common_alart)
                                .setMessage(R.string.account_logout)
                                .setPositiveButton(R.string.common_cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        }).setNegativeButton(R.string.common_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        try {
                                            // Logging out moves the online flag from the current
                                            // user to the stored default user and saves both
                                            // through updateUser, then updates the push alias and
                                            // tags on the application context.
                                            curUser.setOnline(false);
                                            userSqlManager.updateUser(curUser);
                                            User defaultUser = userSqlManager.getDefaultUser();
                                            if (defaultUser != null) {
                                                defaultUser.setOnline(true);
                                            }
                                            userSqlManager.updateUser(defaultUser);

                                            JPushInterface.setAliasAndTags(context.getApplicationContext(), "", null, null);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }

                                        // Runs even after a caught SQLException, so the list
                                        // always rebinds and getView reloads curUser for the
                                        // header title and button text.
                                        notifyDataSetChanged();
                                    }
                                }).show();
                    } else {
                        Intent i = new Intent(context, LoginActivity.class);
                        context.startActivity(i);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the row id that getView boxed into an Integer; a toggle without an Integer
        // tag is ignored.
        if (buttonView.getTag() instanceof Integer) {
            int id = (Integer) buttonView.getTag();
            switch (id) {
                case ID_MOBILENET:
                    // Mobile-net access and the wifi-only setting are kept opposite: checking the
                    // toggle (true) sets wifiOnly to false, and unchecking it sets wifiOnly to
                    // true.
                    SharePrefenceUtils.setAccessMobileNet(isChecked);
                    ConfigManager mConfigManager = new ConfigManager(context);
                    mConfigManager.setWifiOnly(!isChecked);
                    break;
                case ID_CONTACTS:
                    SharePrefenceUtils.setAccessContacts(isChecked);
                    break;
                case ID_SMS_SHARE:
                    SharePrefenceUtils.setAccessSms(isChecked);
                    break;
                case ID_NEWSNOTE:
                    SharePrefenceUtils.setAccessNewsNotes(isChecked);
                    break;
                default:
                    break;
            }
        }
    }

}
