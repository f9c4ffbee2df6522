/*
 * Stand-in for the swipe list library's listener base, which no registry serves: the two
 * callbacks that the app overrides, doing nothing by default.
 */
package com.fortysevendeg.swipelistview;

/**
 * Unlike the library's class, this one implements no listener interface.
 */
public class BaseSwipeListViewListener {

	/** A tap on the front view of a row that is not swiped open. */
	public void onClickFrontView(int position) {
	}

	/** Rows that were dismissed, highest position first. */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
