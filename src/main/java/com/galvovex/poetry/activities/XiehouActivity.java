/*
 * Shows a dialog-style screen without a title bar whose title and content text use the asset font,
 * and closes itself when the OK image is tapped.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

public class XiehouActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiehou);
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        TextView tv = (TextView) findViewById(R.id.dialog_title);
        tv.setTypeface(type);
        TextView tv_content = (TextView) findViewById(R.id.dialog_content);
        tv_content.setTypeface(type);
        ImageView okBt = (ImageView) findViewById(R.id.dialog_button_ok);

        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiehouActivity.this.finish();
            }
        });
    }

}
