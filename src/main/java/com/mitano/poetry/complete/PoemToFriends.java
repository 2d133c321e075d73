/*
 * Hosts the community poem screens: a radio-button bar swaps tab fragments in one container, and
 * two buttons lead to the user's collection and to a publish menu. Tab labels double as fragment
 * tags, so switchFragmentSupport reuses a fragment the manager already holds and creates one
 * otherwise. The follow and publish actions share one click counter: a logged-out user first gets
 * a toast, and the click that brings count to 2 opens the login screen and closes this one.
 * onActivityResult uses the publish screens' result codes to show or refresh the matching tab.
 */
package com.mitano.poetry.complete;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitano.basic.BaseFragmentActivity;
import com.mitano.poetry.complete.Fragment.Essencepoem;
import com.mitano.poetry.complete.Fragment.Mypoem;
import com.mitano.poetry.complete.Fragment.Newpoem;
import com.mitano.poetry.complete.Fragment.Topicpoem;
import com.mitano.poetry.space.MyCollection;
import com.mitano.poetry.space.MySpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;

public class PoemToFriends extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Set to the current instance in initView.
	 */
	public static PoemToFriends activity;
	/**
	 * Last fragment shown by switchFragmentSupport; onActivityResult casts it to Newpoem.
	 */
	Fragment destFragment;
	FragmentManager manager;
	private RadioGroup navGroup;
	private Button myconcern,pubishworks;
	RadioButton rb1, rb2;
	/**
	 * These strings serve as labels and as fragment tags; switchFragmentSupport matches them by
	 * index.
	 */
	private String[] tabs = { "最新", "话题", "精华", "我的" };
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acticity_friendpoem);
		activity=this;
		manager = getSupportFragmentManager();
		navGroup = (RadioGroup) findViewById(R.id.navgroup);
		rb1 = (RadioButton) findView(R.id.radioButton1);
		rb2 = (RadioButton) findView(R.id.radioButton2);
		RadioButton rb3 = (RadioButton) findView(R.id.radioButton3);
		RadioButton rb4 = (RadioButton) findView(R.id.radioButton4);
		myconcern=(Button) findView(R.id.myconcern);
		pubishworks=(Button) findView(R.id.pubishworks);
		myconcern.setOnClickListener(this);
		pubishworks.setOnClickListener(this);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		rb1.setTypeface(type);
		rb2.setTypeface(type);
		rb3.setTypeface(type);
		rb4.setTypeface(type);
	}

	public void switchFragmentSupport(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		// The tag lookup returns an existing fragment instance; a tag matching none of the four
		// entries leaves destFragment null.
		destFragment = manager.findFragmentByTag(tag);
		if (destFragment == null) {
			if (tag.equals(tabs[0])) {
				destFragment = new Newpoem();
			}
			if (tag.equals(tabs[1])) {
				destFragment = new Topicpoem();
			}
			if (tag.equals(tabs[2])) {
				destFragment = new Essencepoem();
			}
			if (tag.equals(tabs[3])) {
				destFragment = new Mypoem();
			}
		}
		FragmentTransaction ft = manager.beginTransaction();
		// replace removes whatever fragment occupies R.id.content, so only one tab is attached at
		// a time.
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}

	@Override
	public void setListener() {
		navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {

				case R.id.radioButton1:
					switchFragmentSupport(tabs[0]);
					break;
				case R.id.radioButton2:
					switchFragmentSupport(tabs[1]);
					break;
				case R.id.radioButton3:
					switchFragmentSupport(tabs[2]);
					break;
				case R.id.radioButton4:
					// The fourth button leaves this activity for login or the personal space
					// instead of switching fragments.
					if (!(App.getInstence().getIsLogin())) {
						startActivity(new Intent(PoemToFriends.this,
								LoginActivity.class));
						finish();
					} else {
						startActivity(new Intent(PoemToFriends.this,
								MySpace.class));
						finish();
					}
					break;

				default:
					break;
				}

			}

		});
		// Toggling the first button after the listener is attached fires it, which loads the first
		// tab.
		RadioButton btn = (RadioButton) (navGroup.getChildAt(0));
		btn.toggle();
	}
   /**
    * Shared by the follow, topic and new-work handlers, so clicks on different buttons add up: one
    * follow tap and then one topic tap while logged out open the login screen.
    */
   int count =0;
	
	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	public void onLeftButtonClick(View v) {
		finish();

	}

	public void onRightButtonClick(View v) {
		Intent intent =new Intent(this,WorksSearch.class);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myconcern:
			count++;
			if (!(App.getInstence().getIsLogin())) {
				toastMsg("请先登录");
				// The count resets only after the login screen is started.
				if(count==2){
					startActivity(new Intent(PoemToFriends.this,
							LoginActivity.class));
					finish();
					count=0;
				}
			} else {
				startActivity(new Intent(PoemToFriends.this,
						MyCollection.class));
			}
			break;
		case R.id.pubishworks:
			showPopUp(v);
			break;

		default:
			break;
		}
		
	}
	@SuppressLint("NewApi")
	private void showPopUp(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.popup_publish, null);
		// Sized from the anchor button: a button 200 wide and 80 tall gives a popup 200 by 240.
		final PopupWindow popupWindow = new PopupWindow(view, v.getWidth(), v.getHeight()*3);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Button topic=(Button) view.findViewById(R.id.topic);
		Button newworks=(Button) view.findViewById(R.id.newworks);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		topic.setTypeface(type);
		newworks.setTypeface(type);
		topic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				count++;
				if (!(App.getInstence().getIsLogin())) {
					toastMsg("发表话题前请先登录");
					if(count==2){
						startActivity(new Intent(PoemToFriends.this,
								LoginActivity.class));
						finish();
						count=0;
					}
				} else {
					// Started with request code 0; onActivityResult acts on the result code.
					startActivityForResult(new Intent(PoemToFriends.this,
							PublishTopicActivity.class),0);
					popupWindow.dismiss();
				}
			}
		});
		newworks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				count++;
				if (!(App.getInstence().getIsLogin())) {
					toastMsg("发表作品前请先登录");
					if(count==2){
						startActivity(new Intent(PoemToFriends.this,
								LoginActivity.class));
						finish();
						count=0;
					}
				} else {
					startActivityForResult(new Intent(PoemToFriends.this,
							PublishWorkActivity.class),0);
					popupWindow.dismiss();
				}
			}
		});
		// Placed at the button's screen x and at its top minus the popup height; with the button
		// top at 1500 and a popup 240 tall, the popup spans 1260 to 1500, just above the button.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]
				- popupWindow.getHeight());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code alone. Code 1 checks the topic tab, and its change listener
		// then swaps that fragment in.
		switch (resultCode) {
		case 1:
			if(!rb2.isChecked()){
				rb2.setChecked(true);
			}
			break;
		case 2:
			// If the first tab is already checked, destFragment holds the Newpoem on screen, so it
			// is refreshed in place; otherwise checking rb1 loads it through the listener.
			if (rb1.isChecked()) {
				((Newpoem) destFragment).onrefresh();
			} else {
				rb1.setChecked(true);
			}
			break;

		default:
			break;
		}
	}
	
}
