/*
 * A custom View implementing Checkable: it listens for its own clicks, so a tap calls toggle;
 * setChecked stores the state, redraws and informs the listener; onDraw paints the circle or ring
 * from the current size and padding. The listener also fires when code changes the state, but not
 * when the value stays the same.
 */
package com.z28j.mango.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.pelmebex.app.ColorIds;

/**
 * Round check box: a filled circle with a white tick when checked, a grey ring when not. A tap
 * toggles it and tells the listener.
 */
public class SmoothCheckBox extends View implements Checkable {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
	}

	private boolean checked = false;
	private OnCheckedChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path tick = new Path();
	private final RectF box = new RectF();
	private int checkedColor;
	/**
	 * Ring colour when unchecked; the checked fill colour is read from resources in init.
	 */
	private final int uncheckedColor = Color.rgb(0xC5, 0xC5, 0xC5);

	public SmoothCheckBox(Context context) {
		super(context);
		init();
	}

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmoothCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		checkedColor = getResources().getColor(ColorIds.check_box_color, null);
		setClickable(true);
		setOnClickListener(new ToggleClickListener());
	}

	private final class ToggleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			toggle();
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		listener = l;
	}

	@Override
	public void setChecked(boolean value) {
		// Setting the same state again neither redraws nor calls the listener.
		if (checked != value) {
			checked = value;
			invalidate();
			if (listener != null) {
				listener.onCheckedChanged(this, checked);
			}
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: 40x40 with no padding gives size 40, stroke 4 and the oval (2,2)-(38,38); the
		// half-stroke inset keeps the ring inside the square. Below size 10 the stroke stays 1
		// pixel.
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		float stroke = Math.max(1f, size / 10f);
		// A non-square area centres the circle, e.g. 60x40 gives size 40 and left 10.
		float left = getPaddingLeft() + (w - size) / 2;
		float top = getPaddingTop() + (h - size) / 2;
		box.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
		if (checked) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(checkedColor);
			canvas.drawOval(box, paint);
			tick.reset();
			// Tick corners are fractions of size; at size 40 they land at (10.8,20), (17.6,26.8)
			// and (29.6,14.4) from the circle's top-left corner.
			tick.moveTo(left + size * 0.27f, top + size * 0.5f);
			tick.lineTo(left + size * 0.44f, top + size * 0.67f);
			tick.lineTo(left + size * 0.74f, top + size * 0.36f);
			// Both branches reuse one paint, so its style, width and colour are set before each
			// drawing.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(Color.WHITE);
			canvas.drawPath(tick, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(uncheckedColor);
			canvas.drawOval(box, paint);
		}
	}
}
