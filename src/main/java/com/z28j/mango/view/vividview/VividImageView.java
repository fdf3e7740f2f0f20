/*
 * Tints the icon with SRC_IN, so the drawable keeps its shape but its colors are replaced by a
 * single color: pressedColor while pressed, normalColor otherwise. The tint is applied again on
 * every drawable state change and on every setColors call.
 */
package com.z28j.mango.view.vividview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose icon is tinted with one color at rest and another while pressed.
 */
public class VividImageView extends ImageView {

	private int normalColor;
	private int pressedColor;
	private boolean colorsSet = false;

	public VividImageView(Context context) {
		super(context);
	}

	public VividImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VividImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColors(int normal, int pressed) {
		normalColor = normal;
		pressedColor = pressed;
		colorsSet = true;
		applyColor();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Changes to the pressed state arrive through drawableStateChanged, so checking isPressed
		// here keeps the tint in step with touch.
		applyColor();
	}

	private void applyColor() {
		// Until setColors is called the icon keeps its own colors.
		if (colorsSet) {
			setColorFilter(isPressed() ? pressedColor : normalColor, PorterDuff.Mode.SRC_IN);
		}
	}
}
