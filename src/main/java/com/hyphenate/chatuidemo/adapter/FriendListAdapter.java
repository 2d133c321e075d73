/*
 * Lists LoginInfo users as rows with an avatar, a nickname and an add button. A tap on the button
 * sends a contact request through EMClient for that row's mobile. The tap handler stops first on
 * the current user and then on an existing contact, which gets one message if blacklisted and
 * another if not. Otherwise it shows a ProgressDialog and calls addContact on a worker thread,
 * then posts what=1 on success or 2 on failure to the handler. The handler dismisses the dialog
 * and shows a Toast. progressDialog is one field shared by all rows, so the handler dismisses the
 * most recently created dialog.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.LoginInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;

import java.util.List;

public class FriendListAdapter extends BasicAdapter<LoginInfo> {
    public FriendListAdapter(List<LoginInfo> list, Context context) {
        super(list, context);
    }

    private ProgressDialog progressDialog;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and caches its views in a ViewHolder only when there is no recycled
        // view; recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_add_friend,
                    null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) findView(R.id.avatar, convertView);
            holder.name = (TextView) findView(R.id.name, convertView);
            holder.add = (Button) findView(R.id.indicator, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures this row's item.
        final LoginInfo item = list.get(position);

        App.setImage(item.getFace(), holder.avatar);
        holder.name.setText(item.getNickname());

        // The listener is replaced on every bind, so a recycled row acts on its current item, not
        // on the one it showed before.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				if(EMClient.getInstance().getCurrentUser().equals(item.getMobile())){
					Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
					return;
				}
	
				// The contact list is keyed by mobile; either branch returns before any request is
				// sent.
				if(DemoHelper.getInstance().getContactList().containsKey(item.getMobile())){
				    //let the user know the contact already in your contact list
				    if(EMClient.getInstance().contactManager().getBlackListUsernames().contains(item.getMobile())){
                        Toast.makeText(context, "该好友在您黑名单中", Toast.LENGTH_SHORT).show();
                        return;
                    }
					Toast.makeText(context, "您已添加过该好友", Toast.LENGTH_SHORT).show();
					return;
				}
				// A new dialog is made on each tap and stored in the shared field; with
				// setCanceledOnTouchOutside(false), a tap outside it does not close it.
				progressDialog = new ProgressDialog(context);
				String stri = context.getResources().getString(R.string.Is_sending_a_request);
				progressDialog.setMessage(stri);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();


                // addContact runs off the calling thread; results go back through handler, which
                // touches the dialog and Toast on its own thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
							//demo use a hardcode reason here, you can let user input
							String s = context.getResources().getString(R.string.Add_a_friend);
							EMClient.getInstance().contactManager().addContact(item.getMobile(), s);
							Message msg = new Message();
							msg.what =1;
							handler.sendMessage(msg);
                        } catch (Exception e) {
							Message msg = new Message();
							msg.what =2;
							handler.sendMessage(msg);
                        }
                    }
                }).start();
        }
    });
        return convertView;
  }

    class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private Button add;
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * adapter, which is where handleMessage runs.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				String s1 = context.getResources().getString(R.string.send_successful);
				Toast.makeText(context, s1, Toast.LENGTH_LONG).show();
				break;
			case 2:
				progressDialog.dismiss();
				String s2 = context.getResources().getString(R.string.Request_add_buddy_failure);
				// Appends a fixed suffix to the resource string in the failure Toast.
				Toast.makeText(context, s2+"添加失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

        }
    };

}
