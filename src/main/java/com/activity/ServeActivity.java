/*
 * Shows a grid of service tiles whose labels come from the comma-separated string returned by
 * preferencesUtil.getServeModel(), keeping only labels that HomeActivity.modleList maps to an
 * image resource. On the first resume, onResume builds two parallel arrays of labels and drawable
 * ids, then initContent attaches GridViewAdapter, which draws each tile and sends its clicks to a
 * target activity chosen by label. A receiver registered in initView and unregistered in onDestroy
 * listens for "remindMessage" and flags the 复诊提醒 tile so its marker shows on the next redraw.
 * Before opening anything, each click checks HomeActivity.modleStatus, where "0" shows a not-open
 * toast instead.
 */
package com.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.util.Static;
import com.syvaza.CustomizeToast;

import java.util.ArrayList;
import java.util.List;

public class ServeActivity extends BaseActivity {
	private GridView gridView;
	/**
	 * Tile labels; index i here and in imgGridView always describe the same tile, which getView
	 * relies on.
	 */
	private String[] strGridView;
	private List<Integer> imgGridView = new ArrayList<Integer>();
	/**
	 * Launch intent, kept so getView can read its "remin_type" extra when deciding whether to show
	 * the reminder marker.
	 */
	private Intent upIntent;
	/**
	 * isRemind is set by the broadcast and cleared by the first tile bind that shows the marker;
	 * isFristServe makes onResume build the grid only once per activity instance.
	 */
	private boolean isRemind = false, isFristServe = false;
	private GridViewAdapter adapter;
	private CustomizeToast customizeToast;
	private BroadcastReceiver bcr_remind;

	@Override
	public void initView() {
		setContentView(R.layout.activity_situation);
		upIntent = getIntent();
		bcr_remind = new BroadcastReceiver() { // 复诊提醒广播
			public void onReceive(Context context, Intent intent) {
				// The broadcast may arrive before onResume has built the adapter; then only the
				// flag is set, and the first bind after initContent picks it up.
				isRemind = true;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		};
		IntentFilter filter_ = new IntentFilter();
		filter_.addAction("remindMessage");
		registerReceiver(bcr_remind, filter_);
	}
	
	@Override
	protected void onResume() {
		     super.onResume();
		     // Runs only on the first resume with a non-empty model string, so later changes to
		     // the stored model are not shown until the activity is recreated. If the string is
		     // empty, initContent never runs and the adapter stays null.
		     if ((!isFristServe)&&(!preferencesUtil.getServeModel().equals(""))) {
		    	 strGridView=preferencesUtil.getServeModel().split(",");
		    	 List<String> names = new ArrayList<String>();
			   	 // Drops labels with no image id, e.g. "预约挂号,X,复诊提醒" with no modleList entry for X
			   	 // gives two labels and two image ids.
			   	 for(int i=0;i<strGridView.length;i++){
			   		 Integer moderID=HomeActivity.modleList.get(strGridView[i]);
			   		 if(moderID!=null){
			   			 imgGridView.add(HomeActivity.modleList.get(strGridView[i]));
			   			 names.add(strGridView[i]);
			   		 }
			   	 }
			   	 // Replaces the split array with the filtered names so labels stay aligned with
			   	 // imgGridView after unknown entries are dropped.
			   	 strGridView=names.toArray(new String[0]);
		    	 // Set before the grid is built so later resumes skip this block.
		    	 isFristServe=true;
			   	 initContent();
		     }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(bcr_remind);
	}

	/**
	 * gridView的填充
	 */
	private void initContent() {
		// Click handlers use this toast, and they only exist once this adapter is attached, so
		// they never see it unset.
		customizeToast = new CustomizeToast(ServeActivity.this);
		gridView = (GridView) findViewById(R.id.gridview_s);
		adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
	}

	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imgGridView.size();
		}

		@Override
		public Object getItem(int position) {
			return imgGridView.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Standard holder pattern: a new row is inflated and its child views cached in a tag,
			// and recycled rows reuse those views.
			ViewHolderFocus holder;
			if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(ServeActivity.this).inflate(
						R.layout.img_txt_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.itemImage);
				holder.imageView_type = (ImageView) convertView
						.findViewById(R.id.grid_item_img_point_tpye);
				holder.textView = (TextView) convertView
						.findViewById(R.id.itemText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			holder.imageView.setImageDrawable(getResources().getDrawable(
					imgGridView.get(position)));
			// && binds tighter than ||, so the marker shows on the 复诊提醒 tile when isRemind is
			// true, or when the launch intent carries a remin_type that is neither null nor the
			// literal text "null".
			if (strGridView[position].equals("复诊提醒") && isRemind
					|| strGridView[position].equals("复诊提醒")
					&& upIntent.getStringExtra("remin_type") != null
					&& !upIntent.getStringExtra("remin_type").equals("null")) {
				holder.imageView_type.setVisibility(View.VISIBLE);
				// The flag is consumed by this bind, so a later rebind of the same tile hides the
				// marker unless the remin_type extra still applies.
				isRemind = false;
			} else
				holder.imageView_type.setVisibility(View.GONE);
			holder.textView.setText(strGridView[position]);
			// Final copy so the click handler can hide the marker on this exact row.
			final ViewHolderFocus focus = holder;
			// A new listener is set on every bind, so a recycled view always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Independent label checks. Since each label appears once in the list, at most
					// one block runs, and each block expects modleStatus to hold an entry for its
					// label.
					if (strGridView[position].equals("就医指南")) {
						if (HomeActivity.modleStatus.get("就医指南").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DoctorGuideActivity.class);
							intent.putExtra("title", "就医指南");
							// DoctorGuideActivity is shared by five tiles; the title and a type
							// from "1" to "5" tell it which one opened it.
							intent.putExtra("type", "1");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("特色技术")) {
						if (HomeActivity.modleStatus.get("特色技术").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DoctorGuideActivity.class);
							intent.putExtra("title", "特色技术");
							intent.putExtra("type", "2");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("医疗设备")) {
						if (HomeActivity.modleStatus.get("医疗设备").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DoctorGuideActivity.class);
							intent.putExtra("title", "医疗设备");
							intent.putExtra("type", "3");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("医院动态")) {
						if (HomeActivity.modleStatus.get("医院动态").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DoctorGuideActivity.class);
							intent.putExtra("title", "医院动态");
							intent.putExtra("type", "4");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("健康教育")) {
						
						if (HomeActivity.modleStatus.get("健康教育").equals("0"))
							
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DoctorGuideActivity.class);
							intent.putExtra("title", "健康教育");
							intent.putExtra("type", "5");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("医院简介")) {
						if (HomeActivity.modleStatus.get("医院简介").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									IntroductionActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("联系医院")) {
						if (HomeActivity.modleStatus.get("联系医院").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									RelationHospitalActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("科室医生")) {
						if (HomeActivity.modleStatus.get("科室医生").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									DepartmentIActivity.class);
							intent.putExtra("isRecord", "0");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("满意度调查")) {
						if (HomeActivity.modleStatus.get("满意度调查").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									WebViewActivity.class);
							// Built from Static.webAddress and Static.hp_code and passed with a
							// title to WebViewActivity, which receives the page as its "url"
							// extra.
							String url = Static.webAddress
									+ "satisfaction/home.do?css_folder=default"
									+ "&&hp_code=" + Static.hp_code
									+ "&fromCode=app";
							intent.putExtra("title", "满意度调查");
							intent.putExtra("url", url);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("停诊通知")) {
						if (HomeActivity.modleStatus.get("停诊通知").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									StopTreatActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("叫号查询")) {
						if (HomeActivity.modleStatus.get("叫号查询").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									QuerySelectActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("体检服务")) {
						if (HomeActivity.modleStatus.get("体检服务").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									HealthServeActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}

					if (strGridView[position].equals("来院导航")) {
						if (HomeActivity.modleStatus.get("来院导航").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									WebViewActivity.class);
							String url = Static.webAddress
									+ "hospitalIntroduct/webmap.do?css_folder=default"
									+ "&&hp_code=" + Static.hp_code;
							intent.putExtra("title", "来院导航");
							intent.putExtra("url", url);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("楼层分布")) {
						if (HomeActivity.modleStatus.get("楼层分布").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
					}
					if (strGridView[position].equals("预约挂号")) {
						if (HomeActivity.modleStatus.get("预约挂号").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							// Set before opening DepartmentIActivity with isRecord "1"; the 科室医生
							// tile opens the same activity with "0" and leaves this static alone.
							Static.isTypeRedmin = 1;
							Intent intent = new Intent(ServeActivity.this,
									DepartmentIActivity.class);
							intent.putExtra("isRecord", "1");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("复诊提醒")) {
						// This tile and 投诉建议 need Static.isLog; without it the user gets a toast
						// and goes to LoginActivity, and the modleStatus check is skipped.
						if (Static.isLog) {
							if (HomeActivity.modleStatus.get("复诊提醒").equals("0"))
								customizeToast.SetToastShow("此功能暂未开放");
							else {
								NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								// Clears all of this app's notifications and hides the marker
								// directly on the held row, without waiting for a redraw.
								mManager.cancelAll();
								focus.imageView_type.setVisibility(View.GONE);
								Intent intent = new Intent(ServeActivity.this,
										ReminderActivity.class);
								ScreenManager.getScreenManager().StartPage(
										ServeActivity.this, intent, true);
							}
						} else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(ServeActivity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("投诉建议")) {
						if (Static.isLog) {
							if (HomeActivity.modleStatus.get("投诉建议").equals("0"))
								customizeToast.SetToastShow("此功能暂未开放");
							else {
								Intent intent = new Intent(ServeActivity.this,
										SuggestActivity.class);
								ScreenManager.getScreenManager().StartPage(
										ServeActivity.this, intent, true);
							}
						} else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(ServeActivity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}
					}
					if (strGridView[position].equals("一日清单")) {
						if (HomeActivity.modleStatus.get("一日清单").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									InventorySelectActivity.class);
							// InventorySelectActivity is shared with the 检验报告 tile: type "1" here,
							// "0" there.
							intent.putExtra("type", "1");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}

					}
					if (strGridView[position].equals("检验报告")) {
						if (HomeActivity.modleStatus.get("检验报告").equals("0"))
							customizeToast.SetToastShow("此功能暂未开放");
						else {
							Intent intent = new Intent(ServeActivity.this,
									InventorySelectActivity.class);
							intent.putExtra("type", "0");
							ScreenManager.getScreenManager().StartPage(
									ServeActivity.this, intent, true);
						}

					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the label, icon and reminder-marker views of one inflated row.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;
		TextView textView;
		ImageView imageView_type;
	}
}
