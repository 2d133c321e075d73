/*
 * Shows a user's topics in two tabs, each held by a fragment swapped into R.id.content. initView
 * wires the radio group so that a check change calls switchFragmentSupport with the matching tab
 * label, and that label is also the fragment's tag. setOthers then checks one button, and that
 * check is what places the first fragment. The id and name extras read in initView reach both
 * fragments through their arguments and, when id is present, also set the title.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitano.basic.BaseFragmentActivity;
import com.mitano.poetry.complete.WorksSearch;
import com.mitano.poetry.space.fragment.Topic_launche;
import com.mitano.poetry.space.fragment.Topic_partake;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;

public class MyTopic extends BaseFragmentActivity {
    /**
     * These labels also serve as fragment tags, so their order must match the radio button ids:
     * index 0 pairs with radioButton1 and index 1 with radioButton2.
     */
    private String[] tabs = {"热门话题", "热门回答"};
    private FragmentManager fragmentManager;
    private TitleView titleView;
    private String uid;
    private String name;
    RadioButton btnTopic;
    RadioButton btnReply;

    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_topic_my);
        RadioGroup navGroup1 = (RadioGroup) findViewById(R.id.navgroup);
        titleView = (TitleView) findView(R.id.titleView);
        uid = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        navGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton1:
                        switchFragmentSupport(tabs[0]);
                        break;
                    case R.id.radioButton2:
                        switchFragmentSupport(tabs[1]);
                        break;
                }
            }
        });
        btnTopic = (RadioButton) findView(R.id.radioButton1);
        btnReply = (RadioButton) findView(R.id.radioButton2);
        // Both buttons share one Typeface, loaded from the application's assets rather than from
        // this activity's.
        Typeface type = Typeface.createFromAsset(
                App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        btnTopic.setTypeface(type);
        btnReply.setTypeface(type);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // The title changes only when an id extra was passed; otherwise the layout's own title
        // stays.
        if (uid != null) {
            titleView.setTitle(name + "的话题");
        }
        // Any non-null toward extra opens the reply tab first. Toggling an unchecked RadioButton
        // checks it and fires the group listener, which performs the first fragment switch.
        if (getIntent().getStringExtra("toward") != null) {
            btnReply.toggle();
        } else {
            btnTopic.toggle();
        }
    }

    @Override
    public void addActivity() {

    }

    //切换到 tag 对应的 Fragment，并传入用户 id 和名字
    public void switchFragmentSupport(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // Looking up by tag reuses a fragment the manager still holds, so switching back and forth
        // does not rebuild it or its arguments.
        Fragment destFragment = manager.findFragmentByTag(tag);
        if (destFragment == null) {
            if (tag.equals(tabs[0])) {
                destFragment = new Topic_launche();
            }
            if (tag.equals(tabs[1])) {
                destFragment = new Topic_partake();
            }
        }
        // Arguments are set on a fragment that has none yet, so it sees this activity's id and
        // name, either of which may be null; a restored fragment keeps the arguments it was saved with.
        if (destFragment.getArguments() == null) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("id", uid);
            bundle1.putString("name", name);
            destFragment.setArguments(bundle1);
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Replace removes whatever fragment sits in the container and registers this one under
        // tag, which is what lets the lookup above find it next time.
        ft.replace(R.id.content, destFragment, tag);
        ft.commit();

    }

    public void onLeftButtonClick(View v) {
        finish();
    }

    public void onRightButtonClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, WorksSearch.class);
        startActivity(intent);
    }

}
