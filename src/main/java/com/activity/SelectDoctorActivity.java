/*
 * Loads the doctor schedule for one department and shows one swipeable page per day, each page
 * listing that day's doctors. initView binds the views in setTitle and then calls doQuery. The
 * reply comes back through showResult, which stores the Commonality and calls setViewPage to build
 * every page up front into vessel, which MyPagerAdapter then serves. The header date, the
 * empty-schedule notice and the greyed previous/next arrows follow the current page index num,
 * which both swipes and arrow taps update. Tapping any part of a doctor row opens
 * DoctorinfoActivity with the whole Commonality and that doctor.
 */
package com.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.model.DoctorADepartment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDoctorActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	/**
	 * Launch intent; setTitle reads depart_name from it and doQuery reads depart_code, so it must
	 * be assigned before the query is sent.
	 */
	private Intent upIntent;
	private TextView s_date_txt, s_before_txt, s_after_txt;
	private ViewPager viewPager;
	private View view;
	private ListView s_ListView;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Index of the page on screen, kept within 0..days-1 by the arrow bounds checks and
	 * overwritten by onPageSelected on every page change.
	 */
	private int num = 0;
	private MyListAdapter adapter;
	/**
	 * The plain arrow icons mark a move that is possible, and the _g variants, paired with
	 * R.color.line text, mark the first or last day.
	 */
	private Drawable before_day;
	private Drawable before_day_g;
	private Drawable after_day;
	private Drawable after_day_g;
	/**
	 * One inflated page per day, in the same order as getPreregisterDays, so a pager position
	 * equals a day index.
	 */
	private List<View> vessel = new ArrayList<View>();
	/**
	 * Scratch flag for the duplicate check in setViewPage, reset before each candidate doctor.
	 */
	private boolean isEqual = false;
	/**
	 * Holds the last QUERYSCHEMA result, set in showResult, and is read by the pager listener, the
	 * arrow handlers and the row click handlers.
	 */
	private Commonality commonality;
	private DisplayImageOptions options;

	@Override
	public void initView() {

		// setTitle must run before doQuery because the query parameters come from upIntent, which
		// setTitle assigns.
		setContentView(R.layout.activity_selectdoctor);
		setTitle();
		doQuery();
	}

	private void setTitle() {
		upIntent = getIntent();
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// The progress bar and the empty-schedule layout stay hidden until a reply shows whether
		// the current day has any doctors.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		customizeToast = new CustomizeToast(SelectDoctorActivity.this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(upIntent.getStringExtra("depart_name"));
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

		s_before_txt = (TextView) findViewById(R.id.s_before_txt);
		s_before_txt.setOnClickListener(this);
		s_after_txt = (TextView) findViewById(R.id.s_after_txt);
		s_after_txt.setOnClickListener(this);
		s_date_txt = (TextView) findViewById(R.id.s_date_txt);

		// The head_img placeholder covers loading, an empty URL and a failed load, and RGB_565
		// uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.head_img)
				.showImageForEmptyUri(R.drawable.head_img)
				.showImageOnFail(R.drawable.head_img).build();

		Resources res = this.getResources();
		before_day = res.getDrawable(R.drawable.before_day);
		before_day_g = res.getDrawable(R.drawable.before_day_g);
		after_day = res.getDrawable(R.drawable.after_day);
		after_day_g = res.getDrawable(R.drawable.after_day_g);

		// setCompoundDrawables draws a drawable at its bounds, so without these setBounds calls
		// the arrow icons would have zero size and not appear.
		before_day.setBounds(0, 0, before_day.getMinimumWidth(),
				before_day.getMinimumHeight());
		before_day_g.setBounds(0, 0, before_day_g.getMinimumWidth(),
				before_day_g.getMinimumHeight());
		after_day.setBounds(0, 0, after_day.getMinimumWidth(),
				after_day.getMinimumHeight());
		after_day_g.setBounds(0, 0, after_day_g.getMinimumWidth(),
				after_day_g.getMinimumHeight());

		// Page 0 is shown first and onPageSelected does not fire for it, so the previous arrow is
		// greyed here.
		s_before_txt.setTextColor(this.getResources().getColor(R.color.line));
		s_before_txt.setCompoundDrawables(before_day_g, null, null, null);
	}

	/**
	 * Runs only from showResult once the day list is known to be non-null and non-empty.
	 */
	private void setViewPage() {

		// At least one day is required. The header shows day 0; showResult filters out a null or
		// empty list.
		s_date_txt.setText(commonality.getPreregisterDays().get(0)
				.getCh_date()
				+ "  "
				+ commonality.getPreregisterDays().get(0).getWeek());

		viewPager = (ViewPager) findViewById(R.id.select_viewpager);

		for (int i = 0; i < commonality.getPreregisterDays().size(); i++) {
			// The page is inflated with no parent; MyPagerAdapter attaches it to the ViewPager
			// later.
			view = getLayoutInflater().inflate(R.layout.view_listview, null);
			s_ListView = (ListView) view.findViewById(R.id.s_ListView);
			s_ListView.setTag(i);
			// Example: a day whose entries have codes A, B, A, C yields a list of A, B, C, keeping
			// the first A entry's data.
			List<DoctorADepartment> doctorADepartments = new ArrayList<DoctorADepartment>();
			int size = commonality.getPreregisterDays().get(i)
					.getDoctorADepartments().size();
			// keep only the first entry per doctor for this day
			for (int j = 0; j < size; j++) {

				isEqual = false;
				for (int m = 0; m < doctorADepartments.size(); m++) {
					if (doctorADepartments
							.get(m)
							.getEmployees_code()
							.equals(commonality.getPreregisterDays().get(i)
									.getDoctorADepartments().get(j)
									.getEmployees_code())) {
						isEqual = true;
						break;
					}
				}
				if (!isEqual) {
					doctorADepartments.add(commonality.getPreregisterDays()
							.get(i).getDoctorADepartments().get(j));
				}
			}

			// Each page gets its own adapter over its own filtered list, so rows never mix days.
			s_ListView.setAdapter(new MyListAdapter(doctorADepartments));
			vessel.add(view);
		}

		// The notice for page 0 is set here because setCurrentItem(0) on a fresh pager does not
		// call onPageSelected. Checking the raw list is enough, since the filtered list is empty
		// only when the raw one is.
		if (commonality.getPreregisterDays().get(0).getDoctorADepartments()
				.size() == 0) {
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setText("暂无排班");
			restartTextView.setVisibility(View.VISIBLE);
		} else {
			initLayout.setVisibility(View.GONE);
			restartTextView.setVisibility(View.GONE);
		}

		MyPagerAdapter myAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myAdapter);
		viewPager.setCurrentItem(0);

		// Keeps the header date, the empty notice, num and both arrow styles in step with the page
		// reached by a swipe or by setCurrentItem.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				num = arg0;
				s_date_txt.setText(commonality.getPreregisterDays().get(arg0)
						.getCh_date()
						+ "  "
						+ commonality.getPreregisterDays().get(arg0).getWeek());

				if (commonality.getPreregisterDays().get(arg0)
						.getDoctorADepartments().size() == 0) {
					initLayout.setVisibility(View.VISIBLE);
					restartTextView.setText("暂无排班");
					restartTextView.setVisibility(View.VISIBLE);
				} else {
					initLayout.setVisibility(View.GONE);
					restartTextView.setVisibility(View.GONE);
				}

				// Example with 3 days: page 0 greys only the previous arrow, page 1 greys neither,
				// and page 2 greys only the next arrow.
				if (arg0 == 0) {
					s_before_txt.setTextColor(SelectDoctorActivity.this
							.getResources().getColor(R.color.line));
					s_before_txt.setCompoundDrawables(before_day_g, null, null,
							null);
				} else {
					s_before_txt.setTextColor(SelectDoctorActivity.this
							.getResources().getColor(R.color.black));
					s_before_txt.setCompoundDrawables(before_day, null, null,
							null);
				}
				if (arg0 == commonality.getPreregisterDays().size() - 1) {
					s_after_txt.setTextColor(SelectDoctorActivity.this
							.getResources().getColor(R.color.line));
					s_after_txt.setCompoundDrawables(null, null, after_day_g,
							null);
				} else {
					s_after_txt.setTextColor(SelectDoctorActivity.this
							.getResources().getColor(R.color.black));
					s_after_txt.setCompoundDrawables(null, null, after_day,
							null);
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Row adapter over one day's filtered doctor list; it keeps the list passed in and does not
	 * change it.
	 */
	class MyListAdapter extends BaseAdapter {

		private List<DoctorADepartment> doctorADepartments_;

		public MyListAdapter(List<DoctorADepartment> doctorADepartments) {
			super();
			doctorADepartments_ = doctorADepartments;

		}

		@Override
		public int getCount() {
			return doctorADepartments_.size();
		}

		@Override
		public Object getItem(int position) {
			return doctorADepartments_.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderFocus_l holder = null;
			// the holder is always rebuilt; a recycled view is reused as is
			if (true) {
				holder = new ViewHolderFocus_l();
				// An existing convertView is reused as the row layout, but its child views are
				// looked up again on every call.
				if (convertView == null) {
					convertView = View.inflate(SelectDoctorActivity.this,
							R.layout.doctor_list_item, null);
				}

				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.list_item_layout);

				holder.d_head_img = (ImageView) convertView
						.findViewById(R.id.d_head_img);

				holder.d_type_img = (ImageView) convertView
						.findViewById(R.id.d_type_img);

				holder.d_name_text = (TextView) convertView
						.findViewById(R.id.d_name_text);

				holder.d_good_text = (TextView) convertView
						.findViewById(R.id.d_good_text);

				holder.d_btn_auth = (Button) convertView
						.findViewById(R.id.d_btn_auth);

				holder.d_btn_auth.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}
			// Title code "1" shows doctor_zhu, "2" shows doctor_fu, and any other value shows
			// doctor_pu.
			if (doctorADepartments_.get(position).getThetitle().equals("1")) {
				holder.d_type_img.setImageDrawable(SelectDoctorActivity.this
						.getResources().getDrawable(R.drawable.doctor_zhu));
			} else if (doctorADepartments_.get(position).getThetitle()
					.equals("2")) {
				holder.d_type_img.setImageDrawable(SelectDoctorActivity.this
						.getResources().getDrawable(R.drawable.doctor_fu));
			} else {
				holder.d_type_img.setImageDrawable(SelectDoctorActivity.this
						.getResources().getDrawable(R.drawable.doctor_pu));
			}

			// Status "1" gives a green button with 可挂号; any other status gives a grey one with
			// 已挂满.
			if (doctorADepartments_.get(position).getStatus().equals("1")) {
				holder.d_btn_auth.setBackgroundDrawable(SelectDoctorActivity.this
						.getResources().getDrawable(R.drawable.shape_green));
				holder.d_btn_auth.setText("可挂号");
			} else {
				holder.d_btn_auth.setBackgroundDrawable(SelectDoctorActivity.this
						.getResources().getDrawable(R.drawable.shape_gray));
				holder.d_btn_auth.setText("已挂满");
			}

			// The photo loads with the shared options, so the placeholder appears while it loads,
			// when the URL is empty or when loading fails.
			mImagerLoader.displayImage(doctorADepartments_.get(position)
					.getPhoto_url(), holder.d_head_img, options);

			holder.d_name_text.setText(doctorADepartments_.get(position)
					.getEmployees_name());
			// goodat is parsed as HTML, so markup in it is rendered and not shown as literal tags.
			holder.d_good_text.setText(Html.fromHtml(doctorADepartments_.get(
					position).getGoodat()));

			// The head image, name, goodat text and button all open the same DoctorinfoActivity
			// screen; each listener captures this row's final position.
			holder.d_head_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectDoctorActivity.this,
							DoctorinfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					mBundle.putSerializable("doctorADepartment",
							(Serializable) doctorADepartments_.get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							SelectDoctorActivity.this, intent, true);

				}
			});

			holder.d_name_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectDoctorActivity.this,
							DoctorinfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					mBundle.putSerializable("doctorADepartment",
							(Serializable) doctorADepartments_.get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							SelectDoctorActivity.this, intent, true);

				}
			});

			holder.d_good_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectDoctorActivity.this,
							DoctorinfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					mBundle.putSerializable("doctorADepartment",
							(Serializable) doctorADepartments_.get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							SelectDoctorActivity.this, intent, true);

				}
			});

			holder.d_btn_auth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectDoctorActivity.this,
							DoctorinfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					mBundle.putSerializable("doctorADepartment",
							(Serializable) doctorADepartments_.get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							SelectDoctorActivity.this, intent, true);

				}
			});

			return convertView;
		}
	}

	/**
	 * Serves the pages built in setViewPage and never inflates new ones. isViewFromObject compares
	 * by identity because instantiateItem returns the page view itself as its key.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return vessel.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// addView rejects a child that already has a parent, so a page still attached
			// elsewhere is detached first. An exception is only printed, and the page is returned
			// anyway.
			try {
				if (vessel.get(arg1).getParent() == null)
					((ViewPager) arg0).addView(vessel.get(arg1), 0);
				else {
					((ViewGroup) (vessel.get(arg1).getParent()))
							.removeView(vessel.get(arg1));
					((ViewPager) arg0).addView(vessel.get(arg1), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return vessel.get(arg1);
		}

		/**
		 * Only detaches the page from the pager; vessel keeps it so instantiateItem can attach it
		 * again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(vessel.get(arg1));
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored in restoreState.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * Holds one row's child views; getView builds a new one on every call and sets it as the row
	 * tag.
	 */
	private static class ViewHolderFocus_l {

		private LinearLayout layout;
		public ImageView d_head_img = null;
		public ImageView d_type_img = null;
		public TextView d_name_text = null;
		public TextView d_good_text = null;
		public Button d_btn_auth;
	}

	/**
	 * Back pops the screen. Each arrow moves one day, and setCurrentItem then fires
	 * onPageSelected, which restyles the header and arrows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.s_before_txt:
			// Example: with 3 days, a tap on previous at num 0 only shows a toast, and at num 2 it
			// sets num to 1 and shows page 1.
			if (num == 0) {
				customizeToast.SetToastShow("已经是第一天", 1);
			} else {
				num--;
				viewPager.setCurrentItem(num);
			}

			break;
		case R.id.s_after_txt:
			if (num == commonality.getPreregisterDays().size() - 1) {
				customizeToast.SetToastShow("已经是最后一天", 1);
			} else {
				num++;
				viewPager.setCurrentItem(num);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends a GET for the department schedule with an empty employees_code. The reply reaches
	 * showResult under the id Static.QUERYSCHEMA.
	 */
	@Override
	public void doQuery() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("depart_code", upIntent.getStringExtra("depart_code"));
		params.put("employees_code", "");
		LLAsyTask task = new LLAsyTask(this, this, true, true);
		task.execute(new HttpQry("GET", Static.QUERYSCHEMA,
				Static.urlStringQuerySchema, params));

	}

	@Override
	public void showSuggestMsg() {
		// Builds the loading dialog with the loading string, then posts the show call through
		// handler instead of showing it directly.
		showProgress = ShowProgress.getInstance(SelectDoctorActivity.this,
				this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(SelectDoctorActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// Only this query id is handled. A code other than "ok" or a null or empty day list leaves
		// the screen with no pages.
		if (id == Static.QUERYSCHEMA) {
			// For this id the result is cast to Commonality; a result of any other type would
			// throw ClassCastException here.
			commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getPreregisterDays() != null
						&& !commonality.getPreregisterDays().isEmpty())
					setViewPage();
			}
		}
	}
}
