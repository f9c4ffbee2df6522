/*
 * Draws count dots, each of radius 4 dp and 8 dp apart, centred horizontally; the dot at the
 * selected index is white and the rest are gray, and both setters redraw at once.
 */
package com.syvaza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under the carousel; the dot of the picture shown is lit. */
public class FlowIndicator extends View {

	private int count;
	private int seleted;
	private final float radius;
	private final float space;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 4 * density;
		space = 8 * density;
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For count 3 at density 1 the row is 3*8 + 2*8 = 40 px wide and the first centre sits at
		// (width - 40)/2 + 4; with count 0 nothing is drawn, and an index outside 0..count-1
		// leaves every dot gray.
		float width = count * 2 * radius + (count - 1) * space;
		float x = (getWidth() - width) / 2 + radius;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * (2 * radius + space), getHeight() / 2f, radius, paint);
		}
	}
}
