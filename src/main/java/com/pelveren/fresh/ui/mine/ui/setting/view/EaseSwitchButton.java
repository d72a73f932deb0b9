/*
 * Two-state switch built from two icons inflated into this frame: on shows the open icon and hides
 * the close icon, and off does the reverse. The state lives only in the open icon's visibility,
 * which switchOn, switchOff and isOn write or read, so no separate flag can drift out of step.
 */
package com.pelveren.fresh.ui.mine.ui.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelveren.fresh.R;

public class EaseSwitchButton extends FrameLayout {
	private ImageView openIcon;
	private ImageView closeIcon;

	public EaseSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public EaseSwitchButton(Context context) {
		this(context, null);
	}


	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 获取自定义属性：打开图标、关闭图标和默认状态
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseSwitchButton);
		// Attributes are read by index: index 1 gives the on icon and index 0 the off icon; a null
		// result keeps the icon from the inflated layout.
		Drawable drawableOn = ta.getDrawable(1);
		Drawable drawableOff = ta.getDrawable(0);
		int state = ta.getInt(2, 0);

		// 释放资源
		ta.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ease_widget_switch_button, this);
		openIcon = (ImageView) findViewById(R.id.iv_switch_open);
		closeIcon = (ImageView) findViewById(R.id.iv_switch_close);

		if (drawableOn != null) {
			openIcon.setImageDrawable(drawableOn);
		}

		if (drawableOff != null) {
			closeIcon.setImageDrawable(drawableOff);
		}

		// Only a state of 1 starts the switch off; 0, which is also the default, leaves the
		// visibilities the layout sets.
		if (state == 1) {
			switchOff();
		}
	}

	
	public void switchOff() {
		openIcon.setVisibility(View.INVISIBLE);
		closeIcon.setVisibility(View.VISIBLE);
	}

	public void switchOn() {
		openIcon.setVisibility(View.VISIBLE);
		closeIcon.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * True only when the open icon is VISIBLE, so INVISIBLE or GONE both count as off.
	 */
	public boolean isOn() {
		if (openIcon.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}
	

}
