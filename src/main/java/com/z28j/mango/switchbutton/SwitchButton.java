/*
 * Adds nothing to the library class; the constructors pass through so the view can be built in
 * code or inflated from layout XML with attributes and a style.
 */
package com.z28j.mango.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings switch: kyleduo's SwitchButton (setThumbColor, setBackColor,
 * setCheckedImmediately) under the kit's package, as the layouts name it.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
