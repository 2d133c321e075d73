/*
 * A title bar that inflates its layout into itself, sets a custom font on the title and configures
 * itself from the TitleView XML attributes. The attributes set the title, the two button images
 * and the background. They can also list handler names separated by "|". For each recognised name,
 * the matching button is shown and a click listener is attached. On the first click, that listener
 * looks up a public method of that name on the Context's class, taking a View, then caches and
 * invokes it. Code can also set the title and give the right button a listener and image directly.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TitleView extends RelativeLayout {

	/**
	 * Escaped because String.split takes a regular expression, and a bare "|" would split between
	 * every character.
	 */
	private static final String SEPERATOR = "\\|";
	private static final String LEFT_BUTTON_CLICK_LISTENER = "onLeftButtonClick";
	private static final String RIGHT_BUTTON_CLICK_LISTENER = "onRightButtonClick";

	private ImageView buttonLeft = null;
	private ImageView buttonRight = null;
	private TextView textViewTitle = null;

	public TitleView(Context context) {
		super(context);
		initUI(context);

	}

	/**
	 * Only the constructors that receive attributes read them; the Context-only constructor leaves
	 * the defaults from the layout.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
		initATTR(context, attrs);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
		initATTR(context, attrs);
	}

	private void initUI(Context context) {
		// Attaching to this makes the inflated views direct children, so findViewById on this bar
		// finds them.
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.widget_title, this, true);

		if (view != null) {
			buttonLeft = (ImageView) findViewById(R.id.button_left);
			buttonRight = (ImageView) findViewById(R.id.button_right);
			textViewTitle = (TextView) findViewById(R.id.textView_title);

			Typeface type2 = Typeface.createFromAsset(App.mInstance.getAssets(),
					"fonts/FZQKBYSJW.TTF");

			textViewTitle.setTypeface(type2);

		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Null or empty titles are ignored, so this cannot clear the title.
		if (!TextUtils.isEmpty(title)) {
			textViewTitle.setText(title);
		}
	}

	/**
	 * 获取标题信息
	 * 
	 * @return
	 */
	public String getTitle() {
		return textViewTitle.getText().toString();
	}

	/**
	 * 设置按钮样式等所有信息
	 * 
	 * @param mClickListener
	 */
	public void setRightButtonStyle(View.OnClickListener mClickListener, int resId) {
		if (buttonRight != null) {
			buttonRight.setVisibility(View.VISIBLE);
			buttonRight.setOnClickListener(mClickListener);

			// A non-positive resId keeps the image the button already shows.
			if (resId > 0) {
				buttonRight.setImageResource(resId);
			}
		}
	}

	private void initATTR(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleView);

		try {
			// Iterates only over attributes actually set in XML or style, not over every declared
			// one.
			int N = a.getIndexCount();
			for (int i = 0; i < N; i++) {
				int attr = a.getIndex(i);
				// The cases are index positions within the TitleView styleable array, not
				// attribute resource IDs, so they depend on the order of the declared attributes.
				switch (attr) {
				case 2: // 标题文字
					String title = a.getString(attr);
					if (textViewTitle != null) {
						if (!TextUtils.isEmpty(title)) {
							textViewTitle.setText(title);
						}
					}
					break;

				case 4: // 左侧按钮文字，按钮为ImageView，不显示文字
					// Read and discarded; the buttons are ImageViews and never display text.
					title = a.getString(attr);
					break;

				case 0: // 左侧按钮图片
					// A missing resource yields -1, which is passed straight to setImageResource.
					int lbackground = a.getResourceId(attr, -1);
					if (buttonLeft != null) {
						buttonLeft.setImageResource(lbackground);
					}
					break;

				case 3: // 右侧按钮文字，按钮为ImageView，不显示文字
					title = a.getString(attr);
					break;

				case 1: // 右侧按钮图片
					int fbackground = a.getResourceId(attr, -1);
					if (buttonRight != null) {
						buttonRight.setImageResource(fbackground);
					}
					break;

				case 5: // 背景
					int background = a.getResourceId(attr, -1);
					setBackgroundResource(background);
					break;

				case 6: // 点击事件处理方法名，以"|"分隔
					// Handler lookup needs the real Context class, so a restricted context is
					// rejected outright.
					if (context.isRestricted()) {
						throw new IllegalStateException();
					}

					final String action = a.getString(attr);
					if (!TextUtils.isEmpty(action)) {
						// For example, "onLeftButtonClick|onRightButtonClick" splits into two
						// names, so both buttons become visible and are wired up. Any other name
						// is ignored.
						final String[] actions = action.split(SEPERATOR);

						if ((actions == null) || (actions.length <= 0)) {
							break;
						}

						for (int i2 = 0; i2 < actions.length; i2++) {
							final String handlerName = actions[i2];

							if (handlerName == null) {
								continue;
							}

							if (handlerName
									.equals(LEFT_BUTTON_CLICK_LISTENER)) {
								buttonLeft.setVisibility(View.VISIBLE);
								buttonLeft
										.setOnClickListener(new View.OnClickListener() {
											private Method mHandler;

											@Override
											public void onClick(View v) {
												// getMethod finds only public methods, including
												// inherited ones. The result is cached in the
												// listener, so reflection runs once per button.
												if (null == mHandler) {
													try {
														mHandler = getContext()
																.getClass()
																.getMethod(
																		handlerName,
																		View.class);
													} catch (NoSuchMethodException e) {
														throw new IllegalStateException(
																"NoSuchMethodException");
													}
												}
												try {
													// The handler receives the button itself. Reflection
													// failures are rethrown as IllegalStateException
													// without the original exception attached.
													mHandler.invoke(
															getContext(),
															buttonLeft);
												} catch (IllegalAccessException e) {
													throw new IllegalStateException();
												} catch (InvocationTargetException e) {
													throw new IllegalStateException();
												}
											}
										});
							} else if (handlerName
									.equals(RIGHT_BUTTON_CLICK_LISTENER)) {
								buttonRight.setVisibility(View.VISIBLE);
								buttonRight
										.setOnClickListener(new View.OnClickListener() {
											private Method mHandler;

											@Override
											public void onClick(View v) {
												if (null == mHandler) {
													try {
														mHandler = getContext()
																.getClass()
																.getMethod(
																		handlerName,
																		View.class);
													} catch (NoSuchMethodException e) {
														throw new IllegalStateException(
																"NoSuchMethodException");
													}
												}
												try {
													mHandler.invoke(
															getContext(),
															buttonRight);
												} catch (IllegalAccessException e) {
													throw new IllegalStateException();
												} catch (InvocationTargetException e) {
													throw new IllegalStateException();
												}
											}
										});
							}

						}
					}
					break;
				}
			}
		} catch (Resources.NotFoundException ex) {
			ex.printStackTrace();
		} finally {
			// Runs even after a NotFoundException, so the TypedArray is always recycled.
			a.recycle();
		}
	}

	public ImageView getButtonLeft() {
		return buttonLeft;
	}

	/**
	 * These setters only replace the field. Later calls such as setTitle or setRightButtonStyle
	 * act on the new view, not on the inflated one.
	 */
	public void setButtonLeft(ImageView buttonLeft) {
		this.buttonLeft = buttonLeft;
	}

	public ImageView getButtonRight() {
		return buttonRight;
	}

	public void setButtonRight(ImageView buttonRight) {
		this.buttonRight = buttonRight;
	}

	public TextView getTextViewTitle() {
		return textViewTitle;
	}

	public void setTextViewTitle(TextView textViewTitle) {
		this.textViewTitle = textViewTitle;
	}
}
