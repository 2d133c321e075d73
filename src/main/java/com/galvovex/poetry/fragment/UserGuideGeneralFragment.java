/*
 * Shows one page of the user guide inside a view pager. Each page inflates a layout holding one
 * image, then picks one of four guide backgrounds. The choice comes from the position stored under
 * Constant.INTENT_ID in the arguments. Missing arguments and any position outside 0–3 fall back to
 * the first background. The Context constructor only stores its argument in a field.
 */
package com.galvovex.poetry.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.viewpagerindicator.widget.BaseViewPagerAnimationFragment;

/**
 * The lint check is suppressed because one constructor takes a Context.
 */
@SuppressLint("ValidFragment")
public class UserGuideGeneralFragment extends
        BaseViewPagerAnimationFragment {

    private ImageView mImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the container isn't given the view here; the fragment manager
        // adds it.
        return inflater.inflate(R.layout.fragment_user_guide_general, container,false);
    }

    private Context context;

    public UserGuideGeneralFragment() {
        super();
    }

    public UserGuideGeneralFragment(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImg = (ImageView) view.findViewById(R.id.img);
        // Defaults to the first page when no arguments were set.
        int pos = 0;
        if (getArguments() != null) {
            pos = getArguments().getInt(Constant.INTENT_ID, 0);
        }
        // Position 2 shows bg_guide_3, and a position such as 7 reaches default and shows
        // bg_guide_1.
        switch (pos) {
        case 0:
            mImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_guide_1));
            break;
        case 1:
            mImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_guide_2));

            break;
        case 2:
            mImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_guide_3));
            break;
        case 3:
            mImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_guide_4));
            break;
        default:
            mImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_guide_1));
            break;
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pageScroll(float positionOffset, int positionOffsetPixels) {

    }

}
