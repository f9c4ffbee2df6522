/*
 * Shows the saved items carried in the "Commonality" extra as a swipeable list, titled and laid
 * out as reports when the "type" extra is "1" and as one-day lists otherwise. initView runs
 * setTitle, which reads the intent, before setContent, because the adapter reads commonality and
 * type. Tapping a row opens ShareWebViewActivity with a URL built from that item. Pressing a row's
 * delete button records its position in which and sends a GET delete request. showResult then
 * dismisses that row, and the swipe listener's onDismiss removes it from the list and refreshes
 * the adapter.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 关注详情的activity
 */
public class CollectActivity extends BaseActivity implements OnClickListener,
		Qry {
	private SwipeListView mSwipeListView;
	private SwipeAdapter mAdapter;
	private Intent upIntent;
	private Bundle upBundle;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Backing list for the adapter, loaded from the intent extras in setTitle and shrunk in
	 * onDismiss after a successful delete.
	 */
	private Commonality commonality;
	private String type = "";// 1代表报告单；其他代表一日清单
	/**
	 * Row position of the most recent delete press; showResult dismisses this row, so a later
	 * press replaces the target of any reply still pending.
	 */
	private int which = 0;

	@Override
	public void initView() {
		// setTitle must come first: setContent attaches the adapter, whose getCount reads
		// commonality.
		setContentView(R.layout.activity_collect);
		setTitle();
		setContent();
	}

	/** 1、标题栏显示 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		upIntent = getIntent();
		type = upIntent.getStringExtra("type");
		upBundle = upIntent.getExtras();
		commonality = (Commonality) upBundle.get("Commonality");
		TextView teView = (TextView) findViewById(R.id.item2);
		// Picks the title suffix by type; the same test later picks the row layout and the detail
		// URL.
		if (type.equals("1")) {
			teView.setText(upIntent.getStringExtra("name") + "的报告单");
		} else {
			teView.setText(upIntent.getStringExtra("name") + "的一日清单");
		}
		teView.setTextSize(18);
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

	}

	/** 2、列表信息 */
	private void setContent() {
		mSwipeListView = (SwipeListView) findViewById(R.id.example_lv_list);
		mAdapter = new SwipeAdapter();
		mSwipeListView.setAdapter(mAdapter);
		mSwipeListView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		reload();
	}

	/**
	 * Sets swipe behaviour once, from setContent, after the adapter and listener are attached.
	 */
	private void reload() {
		mSwipeListView.setSwipeMode(3);
		mSwipeListView.setSwipeActionLeft(0);
		// The offset is two thirds of Static.window_Width_, e.g. 1080 gives 720.0.
		mSwipeListView.setOffsetLeft(Static.window_Width_ * 2.0F / 3.0F); // 左边距
		mSwipeListView.setAnimationTime(0); // 动画时间
		mSwipeListView.setSwipeOpenOnLongPress(false);
	}

	class TestBaseSwipeListViewListener extends
			BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);

		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive highest first, so removing one never shifts the index of a later
			// one; for [5, 2], index 5 goes before index 2 and both still name the intended items.
			for (int position : reverseSortedPositions) {
				commonality.getCollects().remove(position);
			}
			// Refresh only after all removals so getCount and getItem see the final list.
			mAdapter.notifyDataSetChanged();
		}

	}

	class SwipeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commonality.getCollects().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getCollects().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// First use inflates package_row and keeps its child views in a ViewHolder tag;
			// recycled rows reuse the tag and skip the lookups.
			if (convertView == null) {
				convertView = View.inflate(CollectActivity.this,
						R.layout.package_row, null);
				holder = new ViewHolder();
				holder.layout_dele = (LinearLayout) convertView
						.findViewById(R.id.layout_dele);
				holder.mFrontText = (TextView) convertView
						.findViewById(R.id.example_row_tv_title);
				holder.mDateText = (TextView) convertView
						.findViewById(R.id.example_row_tv_date);
				holder.mBackDelete = (Button) convertView
						.findViewById(R.id.example_row_b_action_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set again on every bind so the captured position matches the row now
			// shown, not the one the recycled view first held.
			holder.mBackDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					which = position;
					// 删除我的某个报告单
					Map<String, Object> params = new HashMap<String, Object>();
					// The request sends the hospital code and the item's save_id; the reply comes
					// back to showResult under Static.DELETEMYREPORT.
					params.put("hp_code", Static.hp_code);
					params.put("save_id", commonality.getCollects()
							.get(position).getSave_id());
					new LLAsyTask(CollectActivity.this, CollectActivity.this,
							true, true)
							.execute(new HttpQry("GET",
									Static.DELETEMYREPORT,
									Static.urlStringDeleteMyReport, params));
				}
			});
			// Reports show title above and time below; other lists swap the two fields.
			if (type.equals("1")) {
				holder.mFrontText.setText(commonality.getCollects()
						.get(position).getTitle());
				holder.mDateText.setText(commonality.getCollects()
						.get(position).getLast_report_time());
			} else {
				holder.mFrontText.setText(commonality.getCollects()
						.get(position).getLast_report_time());
				holder.mDateText.setText(commonality.getCollects()
						.get(position).getTitle());
			}
			holder.layout_dele.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CollectActivity.this,
							ShareWebViewActivity.class);
					String url = "";
					// Report links pass the item id; other links pass diagnosis_num and the item's
					// last_report_time as query_date. Parameters are joined with "&&".
					if (type.equals("1")) {
						url = Static.webAddress
								+ "reportInfo/reportDetailPage.do?css_folder="
								+ "default"
								+ "&&hp_code="
								+ Static.hp_code
								+ "&&id="
								+ commonality.getCollects().get(position)
										.getId() + "&&fromCode=app";
						intent.putExtra("title1", commonality.getCollects()
								.get(position).getTitle());
					} else {
						url = Static.webAddress
								+ "dayInventory/reportDetailPage.do?css_folder="
								+ "default"
								+ "&&hp_code="
								+ Static.hp_code
								+ "&&diagnosis_num="
								+ commonality.getCollects().get(position)
										.getDiagnosis_num()
								+ "&&query_date="
								+ commonality.getCollects().get(position)
										.getLast_report_time() + "&&fromCode=app";
						intent.putExtra("title1", "一日清单");
					}
					intent.putExtra("url", url);
					// Besides url, the detail page gets title1, isSave "2" and the item's
					// share_url.
					intent.putExtra("isSave", "2");
					intent.putExtra("share_url", commonality.getCollects()
							.get(position).getShare_url());
					ScreenManager.getScreenManager().StartPage(
							CollectActivity.this, intent, true);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView mFrontText;
			TextView mDateText;
			Button mBackDelete;
			LinearLayout layout_dele;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item1_txt:
			// 返回
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/** 3、请求数据 */
	@Override
	public void doQuery() {
	}

	/**
	 * Builds the loading dialog here, then shows it through handler.post.
	 */
	@Override
	public void showSuggestMsg() {
		// 显示正在加载的旋转图
		showProgress = ShowProgress.getInstance(CollectActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CollectActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.DELETEMYREPORT) {
			// This local shadows the field, so the reply does not replace the list being shown.
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// The list item itself is not removed here; that happens in the swipe listener's
				// onDismiss.
				mSwipeListView.closeAnimate(which);
				mSwipeListView.dismiss(which);
				customizeToast.SetToastShow("删除成功!");
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}
}
