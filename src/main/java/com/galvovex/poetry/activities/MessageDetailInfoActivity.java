package com.galvovex.poetry.activities;

import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.MessageInfo;

/**
 * 消息详情
 */
public class MessageDetailInfoActivity extends BaseActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_message_detail_info);
	}

	@Override
	protected void initData() {
		super.initData();
		MessageInfo info = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
		if (info == null) {
			return;
		}
		((TextView) findViewById(R.id.tv_message_title)).setText(info.getTitle());
		((TextView) findViewById(R.id.tv_message_time)).setText(info.getSubmitTime());
		((TextView) findViewById(R.id.tv_message_content)).setText(info.getContent());
	}
}
