package com.lanrilia.project.newsenglish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that marks a section of the track. The thumbs stand at
 * normalizedMinValue and normalizedMaxValue, from 0 to 1; dragging one moves it and tells the
 * listener.
 */
public class RangeSeekBar extends View {

	public interface OnRangeChangeListener {
		void onRangeChanged(RangeSeekBar bar);
	}

	public double normalizedMinValue = 0.0;
	public double normalizedMaxValue = 1.0;
	private OnRangeChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private boolean isMinThumb;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = PixelUtil.dpToPx(context, 8);
	}

	public void setOnRangeChangeListener(OnRangeChangeListener listener) {
		this.listener = listener;
	}

	private float toX(double normalized) {
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float x) {
		double width = getWidth() - 2 * thumbRadius;
		return width <= 0 ? 0 : Math.min(1, Math.max(0, (x - thumbRadius) / width));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.GRAY);
		canvas.drawLine(toX(0), y, toX(1), y, paint);
		paint.setColor(0xFFE65100);
		canvas.drawLine(toX(normalizedMinValue), y, toX(normalizedMaxValue), y, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(toX(normalizedMinValue), y, thumbRadius, paint);
		canvas.drawCircle(toX(normalizedMaxValue), y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		double value = toNormalized(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb is taken; where both stand together, the side of the touch decides.
			isMinThumb = value < (normalizedMinValue + normalizedMaxValue) / 2;
			// A touch moves the thumb as well as a drag does.
		case MotionEvent.ACTION_MOVE:
			if (isMinThumb) {
				normalizedMinValue = Math.min(value, normalizedMaxValue);
			} else {
				normalizedMaxValue = Math.max(value, normalizedMinValue);
			}
			invalidate();
			if (listener != null) {
				listener.onRangeChanged(this);
			}
			break;
		}
		return true;
	}
}
