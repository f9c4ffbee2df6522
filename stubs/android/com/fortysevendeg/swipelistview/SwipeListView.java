/*
 * Stand-in for the swipe list library's SwipeListView, which no registry serves: a list whose
 * rows slide their front view (id "front") to the left to reveal the back view (id "back")
 * beneath it. Only the members that the app calls are here.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private BaseSwipeListViewListener listener;
	private float offsetLeft;
	/**
	 * Stored only: a long press never opens a row here. In the library, this setting lets a long
	 * press open the row.
	 */
	private boolean openOnLongPress;
	/**
	 * swipeMode and swipeActionLeft are stored but never read, so rows always slide to reveal. In
	 * the library, the mode can turn swiping off and the left action can dismiss the row instead.
	 */
	private int swipeMode, swipeActionLeft, animationTime;
	private int downPosition = INVALID_POSITION;
	private float downX;
	private boolean swiping;
	private final int slop;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	/** How much of the front view stays in sight when a row is open. */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(int animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	/** Slides the row at that position closed. */
	public void closeAnimate(int position) {
		View front = frontView(position);
		if (front != null) {
			front.animate().translationX(0).setDuration(animationTime);
		}
	}

	/** Tells the listener that the row at that position is gone. */
	public void dismiss(int position) {
		View front = frontView(position);
		if (front != null) {
			front.setTranslationX(0);
		}
		if (listener != null) {
			listener.onDismiss(new int[] { position });
		}
	}

	private View frontView(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(viewId("front"));
	}

	private int viewId(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

	private float openX(View front) {
		return -(front.getWidth() - offsetLeft);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			swiping = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop) {
			// A sideways move takes the gesture from the row's own click, so the front slides.
			swiping = frontView(downPosition) != null;
			return swiping || super.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View front = frontView(downPosition);
		if (front == null) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!swiping && Math.abs(dx) > slop) {
				swiping = true;
			}
			if (swiping) {
				float base = front.getTranslationX() < 0 && dx > 0 ? openX(front) : 0;
				front.setTranslationX(Math.max(openX(front), Math.min(0, base + dx)));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				boolean open = front.getTranslationX() < openX(front) / 2;
				front.animate().translationX(open ? openX(front) : 0).setDuration(animationTime);
				swiping = false;
				return true;
			}
			if (front.getTranslationX() < 0) {
				closeAnimate(downPosition);
			} else if (listener != null) {
				listener.onClickFrontView(downPosition);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
