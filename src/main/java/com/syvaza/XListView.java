/*
 * Keeps a pull-down header and a tap-to-load footer around its rows and reports both to one
 * IXListViewListener. Dragging down at the top grows the header. Letting go past 60 dp sets
 * refreshing, keeps the header open and calls onRefresh, and the screen must then call stopRefresh
 * to close it. A footer tap sets loading and calls onLoadMore, and the footer stays in that state
 * until stopLoadMore; taps only act while setPullLoadEnable(true) is in force.
 */
package com.syvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selterex.R;

/**
 * A list that refreshes when it is pulled down past its header, and loads more when its footer
 * is tapped.
 */
public class XListView extends ListView {

	/** What the list asks its screen to do. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View header, headerContent, footer;
	private TextView headerHint, headerTime, footerHint;
	private ProgressBar headerProgress, footerProgress;
	private boolean pullLoadEnable, refreshing, loading, footerAdded;
	/**
	 * -1 marks that no drag is in progress; ACTION_DOWN sets it and the end of a gesture resets
	 * it.
	 */
	private float lastY = -1;
	private final int refreshHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// The header starts at height 0, so it is hidden, and it is added as not selectable.
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the adapter is set, as older platforms require.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Taps while pull-load is disabled, while already loading or with no listener do nothing;
		// loading stays true until stopLoadMore.
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footerProgress.setVisibility(VISIBLE);
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerContent.getLayoutParams().height;
			// The header follows the finger only while not refreshing and while the first row is
			// visible. It does so when pulling down or when the header is already open, so an
			// upward drag can shrink it back.
			if (!refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
				// Dividing by 1.8 adds resistance, so a 90 px drag opens the header by 50 px; the
				// hint uses the height from before this step.
				setHeaderHeight(height + (int) (deltaY / 1.8f));
				headerHint.setText(height > refreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			break;
		// Any other action, such as the finger lifting, ends the drag. Past the threshold the
		// header snaps to refreshHeight and a refresh starts; otherwise the header closes.
		default:
			lastY = -1;
			if (!refreshing && headerContent.getLayoutParams().height > refreshHeight
					&& listener != null) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				headerProgress.setVisibility(VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
