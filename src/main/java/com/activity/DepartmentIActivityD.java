/*
 * Shows a department's HTML introduction, collapsible with a more/less toggle, above that
 * department's doctor list. The list comes from a GET request with the hospital and department
 * codes. Tapping a doctor stores the row in position_ and asks for that doctor's schedule.
 * showResult tells the two replies apart by id: the doctor-list reply fills commonality and builds
 * the adapter; the schedule reply opens DoctorinfoActivity for the last day that has entries, or
 * DoctorinfoTowActivity with the tapped doctor when no day does. setTitle must run before
 * initContent and doQuery, which read upIntent.
 */
package com.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.MyListView;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 医生列表
 */
public class DepartmentIActivityD extends BaseActivity implements Qry,
		OnClickListener {
	private RelativeLayout initLayout;
	private TextView restartTextView, d_info_txt, d_more_txt;
	private ProgressBar progressBar;
	private LinearLayout d_more_layout;
	private Drawable img_up, img_down;
	private MyListView d_ListView;
	private MyListAdapter adapter;
	private DisplayImageOptions options;
	private ShowProgress showProgress;
	/**
	 * True while the introduction is expanded; each tap on d_more_layout flips it.
	 */
	private boolean isE = false;
	/**
	 * Doctor-list reply; the adapter reads it, and the schedule fallback takes the tapped doctor
	 * from it.
	 */
	private Commonality commonality;
	private Intent upIntent;
	/**
	 * Raw HTML of the introduction, kept so the toggle can set the text again after changing
	 * maxLines.
	 */
	private String str;
	/** 被点击的医生在列表中的位置 */
	private int position_ = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_departmentid);
		setTitle();
		initContent();
		doQuery();
	}

	/** 1、标题栏显示 */
	private void setTitle() {
		upIntent = getIntent();
		TextView teView = (TextView) findViewById(R.id.item2);
		teView.setText(upIntent.getStringExtra("title"));
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
		Resources res = getResources();
		img_up = res.getDrawable(R.drawable.middle_up);
		img_down = res.getDrawable(R.drawable.middle_down);
		// setCompoundDrawables draws with a drawable's existing bounds, so each icon is given its
		// own minimum size here before the toggle uses it.
		img_up.setBounds(0, 0, img_up.getMinimumWidth(),
				img_up.getMinimumHeight());
		img_down.setBounds(0, 0, img_down.getMinimumWidth(),
				img_down.getMinimumHeight());
	}

	/** 2、科室介绍和医生列表 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		d_info_txt = (TextView) findViewById(R.id.d_info_txt);
		str = upIntent.getStringExtra("content");
		d_info_txt.setText(Html.fromHtml(str));
		d_more_layout = (LinearLayout) findViewById(R.id.d_more_layout);
		d_more_layout.setOnClickListener(this);
		d_more_txt = (TextView) findViewById(R.id.d_more_txt);
		// Posting waits until the TextView has been laid out; before that getLineCount returns 0
		// and the toggle would always be hidden.
		d_info_txt.post(new Runnable() {
			@Override
			public void run() {
				if (d_info_txt.getLineCount() > 3) {
					d_more_layout.setVisibility(View.VISIBLE);
				} else {
					d_more_layout.setVisibility(View.GONE);
				}
			}
		});

		d_ListView = (MyListView) findViewById(R.id.d_ListView);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(
						R.drawable.head_img).showImageForEmptyUri(
						R.drawable.head_img).showImageOnFail(
						R.drawable.head_img).build();// 创建
	}

	/**
	 * Called only once the reply holds a non-empty doctor list, so the adapter's getCount never
	 * sees an empty or null list.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		adapter = new MyListAdapter();
		d_ListView.setAdapter(adapter);
	}

	/**
	 * Reply was "ok" but had no doctors; the message view is also the retry button, since tapping
	 * it calls doQuery.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Reply code was not "ok"; the same clickable message offers a retry.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.d_more_layout:
			if (!isE) {
				d_more_txt.setText("收起");
				// Expanded allows 200 lines and collapsed allows 4; the text is set again after
				// each limit change.
				d_info_txt.setMaxLines(200);
				d_info_txt.setText(Html.fromHtml(str));
				d_more_txt.setCompoundDrawables(null, null, img_up, null);
				isE = true;
			} else {
				d_more_txt.setText("查看更多");
				d_info_txt.setMaxLines(4);
				d_info_txt.setText(Html.fromHtml(str));
				d_more_txt.setCompoundDrawables(null, null, img_down, null);
				isE = false;
			}
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.item1_txt:
			// 返回
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		}
	}

	/** 3、请求数据 */
	@Override
	public void doQuery() {
		// Shows the progress bar and hides any retry message; the reply is handled in showResult
		// under Static.DCOTORLIST.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("depart_code", upIntent.getStringExtra("depart_code"));
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.DCOTORLIST, Static.urlStrinQueryDoctorList, params));
	}

	@Override
	public void showSuggestMsg() {
		// 显示正在加载的旋转图
		showProgress = ShowProgress.getInstance(DepartmentIActivityD.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DepartmentIActivityD.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.DCOTORLIST) {
			commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// A null list and an empty list both lead to dataIsEmpty; only a non-empty one
				// builds the adapter.
				if (commonality.getDoctors() == null) {
					dataIsEmpty();
				} else {
					if (commonality.getDoctors().size() != 0) {
						setContent();
					} else {
						dataIsEmpty();
					}
				}
			} else {
				linkDead();
			}
		}

		/**
		 * 点击医生后查询该医生的号源, 取最后一个有号源的日期
		 */
		if (id == Static.QUERYSCHEMA) {
			Commonality commonality_ = (Commonality) result;
			if ("ok".equals(commonality_.getCode())) {
				// With no day list in the reply, nothing opens.
				if (commonality_.getPreregisterDays() == null) {
					return;
				}
				int size = commonality_.getPreregisterDays().size();
				int numWeek = -1;
				// numWeek is overwritten on every match, so the last matching day wins; entry
				// sizes [0, 2, 0, 1] leave numWeek = 3, and all zeros leave -1.
				for (int i = 0; i < size; i++) {
					if (commonality_.getPreregisterDays().get(i)
							.getDoctorADepartments().size() != 0) {
						numWeek = i;
					}
				}
				if (numWeek != -1) {
					Intent intent = new Intent(DepartmentIActivityD.this,
							DoctorinfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality_);
					// The detail page gets the whole schedule reply and the first entry of the
					// chosen day.
					mBundle.putSerializable("doctorADepartment",
							commonality_.getPreregisterDays().get(numWeek)
									.getDoctorADepartments().get(0));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							DepartmentIActivityD.this, intent, true);
				} else {
					// 如果没有找到能够预约的号源
					Intent intent = new Intent(DepartmentIActivityD.this,
							DoctorinfoTowActivity.class);
					intent.putExtra("isD", "0");
					Bundle mBundle = new Bundle();
					// Reads the doctor-list field, not the schedule reply, at the row saved in
					// position_ when the doctor was tapped.
					mBundle.putSerializable("doctor", commonality.getDoctors()
							.get(position_));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							DepartmentIActivityD.this, intent, true);
				}
				return;
			}
		}
	}

	/**
	 * 查询对应医生的号源数据
	 * 
	 * @param position
	 */
	private void getNextDate(int position) {
		// 请求判断是否有号源
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends the hospital code, the department code from the intent and the tapped doctor's
		// employees_code; the reply arrives in showResult under Static.QUERYSCHEMA.
		params.put("hp_code", Static.hp_code);
		params.put("depart_code", upIntent.getStringExtra("depart_code"));
		params.put("employees_code", commonality.getDoctors().get(position)
				.getEmployees_code());

		new LLAsyTask(DepartmentIActivityD.this, DepartmentIActivityD.this,
				true, true).execute(new HttpQry("GET", Static.QUERYSCHEMA,
				Static.urlStringQuerySchema, params));
	}

	/** 医生列表适配器 */
	class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Safe to read without a null check only because setContent, which creates this
			// adapter, runs after the list is known to be non-empty.
			return commonality.getDoctors().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getDoctors().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The holder starts as null, so a new one is filled and set as the tag on every call,
			// whether or not the row view is recycled.
			ViewHolderFocus_l holder = null;
			if (holder == null) {
				holder = new ViewHolderFocus_l();
				if (convertView == null) {
					convertView = View.inflate(DepartmentIActivityD.this,
							R.layout.doctor_list_item, null);
				}
				holder.d_head_img = (ImageView) convertView
						.findViewById(R.id.d_head_img);
				holder.d_type_img = (ImageView) convertView
						.findViewById(R.id.d_type_img);
				holder.d_name_text = (TextView) convertView
						.findViewById(R.id.d_name_text);
				holder.d_good_text = (TextView) convertView
						.findViewById(R.id.d_good_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}

			// Any thetitle value other than "1" or "2" falls through to the doctor_pu badge.
			if (commonality.getDoctors().get(position).getThetitle().equals(
					"1"))// 主任医生
			{
				holder.d_type_img.setImageDrawable(getResources().getDrawable(
						R.drawable.doctor_zhu));
			} else if (commonality.getDoctors().get(position).getThetitle()
					.equals("2"))// 副主任医生
			{
				holder.d_type_img.setImageDrawable(getResources().getDrawable(
						R.drawable.doctor_fu));
			} else {
				holder.d_type_img.setImageDrawable(getResources().getDrawable(
						R.drawable.doctor_pu));
			}

			// Loads the doctor's photo with the shared options, so the head_img placeholder
			// appears while it loads or when it is missing or fails.
			mImagerLoader.displayImage(commonality.getDoctors().get(position)
					.getPhoto_url(), holder.d_head_img, options); // 下载图片
			holder.d_name_text.setText(commonality.getDoctors().get(position)
					.getEmployees_name());
			holder.d_good_text.setText(Html.fromHtml(commonality.getDoctors()
					.get(position).getGoodat()));

			// Photo, name and specialty text each start the same schedule lookup for this row;
			// position_ is set first so the fallback branch in showResult can find the doctor.
			holder.d_head_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					position_ = position;
					getNextDate(position);
				}
			});
			holder.d_name_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					position_ = position;
					getNextDate(position);
				}
			});
			holder.d_good_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					position_ = position;
					getNextDate(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the four child views of one doctor_list_item row, stored as that row view's tag.
	 */
	private static class ViewHolderFocus_l {
		public ImageView d_head_img = null;
		public ImageView d_type_img = null;
		public TextView d_name_text = null;
		public TextView d_good_text = null;
	}

}
