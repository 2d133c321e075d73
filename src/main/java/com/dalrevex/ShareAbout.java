/*
 * Opens the ShareSDK one-key share panel, using the target URL as title link, content link and
 * site link, the count argument as body text, and a fixed icon image.
 */
package com.dalrevex;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareAbout {
	public static void showShare(Context context,String title, String targetURL, String count) {  
       ShareSDK.initSDK(context);  
       OnekeyShare oks = new OnekeyShare();  // 分享界面快捷类，实例化对象
       oks.disableSSOWhenAuthorize();
       oks.setTitle(title);		// 标题
       oks.setTitleUrl(targetURL);
       oks.setText(count);
       oks.setUrl(targetURL);
       oks.setImageUrl("http://203.0.113.10/Public/common/images/share_icon.png");
       oks.setSite("诗词中国");
       oks.setSiteUrl(targetURL);
       oks.show(context);     // 以对话框方法显示面板
    }  
}
