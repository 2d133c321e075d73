/*
 * Shows a web page in a full-screen WebView, using the address passed as the "url" intent extra,
 * with JavaScript on, no cache and single-column layout. The page loads only when the network
 * check in loadUrl passes. A WebViewClient then shows a progress dialog from each page start until
 * that page finishes or fails, and a failure also shows a toast. The back key walks the WebView's
 * history before it leaves the activity.
 */
package com.mitano.poetry.complete;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.BaseActivity;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.FoundWebView;

public class ShiCiDetailsActivity extends BaseActivity {


    /**
     * The WebViewClient callbacks and onDestroy share this field. It is non-null only while a
     * loading dialog exists, and each callback that dismisses it also clears it.
     */
    public ProgressDialog dialog;
    public String url;
    private FoundWebView webView;

    private RelativeLayout web_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCustomeUI();
    }


    private void initCustomeUI() {
        // If the intent has no "url" extra, url is null.
        url = getIntent().getStringExtra("url");
        System.out.println("url=" + url);
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity when it is destroyed
        // during a load.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_webview);
        web_layout = (RelativeLayout) findViewById(R.id.web_layout);
        // Colour value 0 is fully transparent, so whatever lies behind the layout shows through.
        web_layout.setBackgroundColor(0);
        webView = (FoundWebView) findViewById(R.id.webview_meiri);
        webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

            }
        });
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();

    }


    private void loadUrl(String url) {
        // The page loads when there is no network at all, on Wi-Fi, or when the saved preference
        // allows mobile data. On a mobile connection with that preference off, nothing loads and
        // no client is attached. The client is set on the same thread right after loadUrl, so it
        // is in place before the page callbacks run.
        if (!NetUtil.networkAvailable() || NetUtil.getCurrentNetType() == NetUtil.NET_WIFI
                || SharePrefenceUtils.isAccessMobileNet()) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A redirect or new navigation can start a page while the previous dialog is
                    // still up, so the old one is closed first to avoid stacking dialogs.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // The dialog is indeterminate and cancelable, so the back key can cancel it,
                    // but touches outside it do not.
                    dialog = ProgressDialog.show(ShiCiDetailsActivity.this, "", getText(R.string.data_loading), true,
                            true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Every load error, whatever its code, is reported with the same no-network
                    // message.
                    Toast.makeText(ShiCiDetailsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                }

            });

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first. Only when there is none does the key
        // fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


}
