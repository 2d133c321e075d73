/*
 * Base for the dialog fragments here: on creation it removes the dialog's own title bar and
 * applies the CustomDialogFragment theme.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvovex.poetry.R;

public class BaseDialogFragment extends DialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉Dialog本身的Title
		setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment);
	}
	
}
