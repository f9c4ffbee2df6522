/*
 * Builds the home screen: an endlessly looping image carousel, a grid of the user's chosen
 * modules, and a short guide list below it. Data arrives through a chain of requests whose replies
 * all land in showResult, keyed by id: the carousel images (IMAGE), then module names and statuses
 * (GRIDVIEW), then the guide list (GUIDE) and a version check (UPDATE). Grid contents come from
 * the comma-joined module string in preferences, mapped to icons through the static modleList. A
 * tap opens a module only when modleStatus does not mark it closed. The add page and delete badges
 * edit that same preference string.
 */
package com.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.ApkUpdate;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.FlowIndicator;
import com.syvaza.GuideGallery;
import com.syvaza.MyListView;
import com.syvaza.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements Qry{
	/**
	 * Carousel interval in milliseconds. It is used both for the first delayed message and for
	 * every re-post from the handler.
	 */
	private final static int PHOTO_CHANGE_TIME = 5000;
	private final static int MSG_CHANGE_PHOTO = 1;
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	private GridView gridView;
	/**
	 * imgGridView and strlLst are parallel lists: index i holds the icon and the name of the same
	 * grid cell. Every add, remove or clear must touch both so the indexes stay aligned.
	 */
	private List<Integer> imgGridView = new ArrayList<Integer>();
	private List<String> strlLst = new ArrayList<String>();
	private DisplayImageOptions options;
	private MyListView listView;
	private ScrollView home_scrollview;
	private Handler mHandler = null;
	private BroadcastReceiver bcr_remind;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ShowProgress showProgress;
	private Intent upIntent;
	private Commonality commonality;
	private GridViewAdapter adapter;
	private myListAdapter adapter_list;
	private String[] strGridView;
	private String[] allModelList;
	private String[] allSuatusList;
	/**
	 * Module name to icon drawable. It is static, and initContent re-puts the same keys each time,
	 * so entries are overwritten rather than duplicated.
	 */
	public static Map<String,Integer>modleList = new HashMap<String,Integer>();
	/**
	 * Module name to server status string, read by isClosed. It is filled from preferences in
	 * initContent and refilled after each GRIDVIEW reply. Entries are only put here, never
	 * removed.
	 */
	public static Map<String,String>modleStatus = new HashMap<String,String>();
	/**
	 * Set by the reminder broadcast and cleared when the reminder cell draws its badge, so one
	 * broadcast lights the badge on one bind.
	 */
	private boolean isRemind = false;
	private CustomizeToast customizeToast;
	private float xDown,xUp;
	public static String strHomeNum,strFloor,strUnit;
	public static String[] floor = new String[0];
	public static String[] unit = new String[0];
	public static String[] homeNum = new String[0];
	@Override
	public void initView() {
		setContentView(R.layout.activity_home);
		initContent();
		//获取首页轮播图
		doQuery();
		// 初始化GridView列表
		setGirdView();
	}
	/**初始化内容
	 * 
	 */
	private void initContent(){
		// Every request puts Static.hp_code in its params, so it must be set before doQuery runs.
		Static.hp_code =preferencesUtil.getHpCode();
		upIntent = getIntent();
		customizeToast = new CustomizeToast(this);
		// These options are shared by the carousel and the guide list. RGB_565 uses two bytes per
		// pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.loading) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.loading) // 设置图片加载或解码过程中发生错误显示的图片
		.build(); // 创建配置过得DisplayImageOption对象
		progressBar=(ProgressBar)findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		// Retry restarts the whole request chain from the carousel query, not just the step that
		// failed.
		restartTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doQuery();
			}
		});
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		//初始化gridview
		modleList.put("医院动态", R.drawable.service_xinwen);
		modleList.put("特色技术", R.drawable.service_tese);
		modleList.put("来院导航", R.drawable.service_daohang);
		modleList.put("科室医生",R.drawable.service_keshi);
		modleList.put("医疗设备",R.drawable.service_shebei);
		modleList.put("联系医院",R.drawable.service_lianxi);
		modleList.put("医生排班",R.drawable.service_paiban);
		modleList.put("停诊通知", R.drawable.service_tingzhen);
		modleList.put("体检服务",R.drawable.service_tijian);
		modleList.put("满意度调查",R.drawable.service_manyidu);
		modleList.put("投诉建议", R.drawable.service_tousu);
		modleList.put("预约挂号", R.drawable.service_guahao);
		modleList.put("就医指南", R.drawable.service_zhinan);
		modleList.put("医院简介", R.drawable.service_jianjie);
		modleList.put("叫号查询", R.drawable.service_jiaohao);
		modleList.put("楼层分布", R.drawable.service_louceng);
		modleList.put("复诊提醒", R.drawable.service_huanzhetixing);
		modleList.put("健康教育", R.drawable.service_jiankangjiaoyu);
		modleList.put("一日清单", R.drawable.service_qingdan);
		modleList.put("检验报告", R.drawable.service_baogao);
		/**
		 * 
		 * 默认模块
		 * 
		 * */
		if (preferencesUtil.getCommonModel().equals("")) {
			// The trailing comma is harmless: String.split drops trailing empty strings, so this
			// default yields seven names.
			preferencesUtil.setCommonModel("医院简介,科室医生,就医指南,预约挂号,一日清单,复诊提醒,来院导航,");
		}
		/**
		 * 管状态
		 */
		if (!preferencesUtil.getAllModel().equals("")&&!preferencesUtil.getStatus().equals("")) {
			// Names and statuses pair up by index, because showResult joins both in the same loop
			// order. For example, "A,B," with "1,0," gives A→1 and B→0.
			allModelList = preferencesUtil.getAllModel().split(",");
			allSuatusList = preferencesUtil.getStatus().split(",");
			strGridView = preferencesUtil.getCommonModel().split(",");
			for (int i = 0; i <allModelList.length; i++) {
				modleStatus.put(allModelList[i], allSuatusList[i]);
			}
		}
		
		// Only names known to modleList become cells. A preference string "医院简介,X," yields a
		// single cell, because X has no icon.
		strGridView = preferencesUtil.getCommonModel().split(",");
		for (int i = 0; i < strGridView.length; i++) {
			Integer moderID =modleList.get(strGridView[i]);
			if (moderID!=null) {
				imgGridView.add(modleList.get(strGridView[i]));
				strlLst.add(strGridView[i]);
			}
			
		}
		
		// A "remindMessage" broadcast flags the reminder badge and redraws the grid. This relies
		// on adapter, which is assigned in setGirdView during the same initView call.
		bcr_remind = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				isRemind = true;
				adapter.notifyDataSetChanged();
			}
		};
		
		IntentFilter filter_ = new IntentFilter();
		filter_.addAction("remindMessage");
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(bcr_remind, filter_);

	}
	/**
	 * 获取data数据
	*/
	@Override
	public void doQuery() {
		// The spinner is shown and the retry text hidden. linkDead reverses both when a step
		// fails.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("oper_date", "");
		// The reply comes back to showResult with id Static.IMAGE, because this activity is the
		// Qry callback.
		new LLAsyTask(this,HomeActivity.this, false,true).execute(new HttpQry("GET",
				Static.IMAGE, Static.urlStringHomeImage, params));
	}
	
	/**
	 * 初始化首页轮播图
	 */
	private void initFocus() {
		// This is only called when the image list is non-empty, so the modulo by its size below
		// never divides by zero.
		mGallery = (GuideGallery) this.findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(commonality.getImageTitles().size());
		mMyView = (FlowIndicator) this.findViewById(R.id.myView);
		// The handler reposts itself. Each MSG_CHANGE_PHOTO fakes a right d-pad press to advance
		// the gallery, then schedules the next message after PHOTO_CHANGE_TIME. The loop ends only
		// when onDestroy removes the pending message.
		mHandler = new Handler(HomeActivity.this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
					break;
				}
			}
		};
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(this,commonality);
		mMyView.setCount(commonality.getImageTitles().size());
		// Sending the first message starts the loop, and every later advance comes from
		// handleMessage.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Gallery positions run toward Integer.MAX_VALUE, so the modulo maps them back to
				// a real image. With 3 images, position 7 selects indicator 1.
				mMyView.setSeletion(arg2% commonality.getImageTitles().size());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}		
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				Intent intent=new Intent(HomeActivity.this,WebViewActivity.class);
				// The same modulo picks the tapped image. The detail URL under Static.webAddress
				// is built from that image's id and css_folder plus the hospital code.
				String url=Static.webAddress+"hospitalNews/detail.do?"+"id="
				+commonality.getImageTitles().get(position% commonality.getImageTitles().size())
				.getId()+"&&css_folder="
				+commonality.getImageTitles().get(position% commonality.getImageTitles().size())
				.getCss_folder()+
				"&&hp_code="+Static.hp_code+
				"&&fromCode=app";

				intent.putExtra("url", url);
				intent.putExtra("title", "首页动态");
				ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true); 		
			}	
		});
	}
	/**
	 * It keeps the Commonality it was given, so it shows the image list from the reply that
	 * created it.
	 */
	class GalleryAdapter extends BaseAdapter {
		private Context mContext;
		LinearLayout.LayoutParams params; 
		private Commonality commonality;
		public GalleryAdapter(Context cnt,Commonality commonality) {
			mContext = cnt;
			this.commonality = commonality;
		}

		@Override
		public int getCount() {
			// 轮播图无限循环
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return commonality.getImageTitles().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolderFocus holder = null;
			if (view == null) {
				holder = new ViewHolderFocus();
				view = LayoutInflater.from(mContext).inflate( R.layout.img_item, null);
				holder.imageView = (ImageView) view.findViewById(R.id.home_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolderFocus) view.getTag();
			}
			// The height is 0.56 of the window width, with the int cast truncating. For example, a
			// width of 1080 gives 604.8, which becomes 604.
			params = new LinearLayout.LayoutParams((int)Static.window_Width_,(int)(Static.window_Width_*0.56));
			// The image is loaded by URL into the recycled view with the shared options. The
			// loading drawable covers the loading, empty and failed cases.
			mImagerLoader.displayImage(
					commonality.getImageTitles()
					.get(position% commonality.getImageTitles().size())
					.getUrl(), holder.imageView,options);
			holder.imageView.setLayoutParams(params);
			return view;

		}

	}
	
	/**
	 * 初始化GridView列表
	 */
	private void setGirdView() {
		gridView = (GridView) findViewById(R.id.gridview1);
		adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
		// This listener does nothing. Taps are handled by the listeners set on each cell's image
		// in getView.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
			}
		});
	}
	
	/**只有用在GridView
	 */
	class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int size=imgGridView.size();
			if (size<8) {
				size++;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			// The extra add cell has no entry of its own, so it reports the last module's icon.
			if (position>=imgGridView.size()) {
				position=imgGridView.size()-1;
			}
			return imgGridView.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolderFocus holder;
			if (convertView == null) {

				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(HomeActivity.this)
						.inflate(R.layout.img_del_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.grid_item_img);
				holder.del = (ImageView) convertView.findViewById(R.id.grid_item_img_point);
				holder.imageView_type = (ImageView) convertView
						.findViewById(R.id.grid_item_img_point_tpye);
				holder.textView = (TextView) convertView
						.findViewById(R.id.itemText);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			// Views are recycled, so the delete badge is hidden on every bind. This keeps a badge
			// shown on another cell from carrying over.
			holder.del.setVisibility(View.GONE);
			holder.del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deletion removes the name from preferences, looked up from the icon through
					// getKeyByValue. It then drops the same index from both parallel lists and
					// redraws. The index is the position captured when the cell was bound.
					preferencesUtil.removeCommonModel(getKeyByValue(modleList, imgGridView.get(position)));
					imgGridView.remove(position);
					strlLst.remove(position);
					holder.del.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			});
			// A position equal to the module count is the extra add cell that getCount appended.
			if (position==imgGridView.size()) {
				holder.imageView.setImageResource(R.drawable.gridview_add_item);
				holder.textView.setText("添加");
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						Intent intent = new Intent(HomeActivity.this, AddModuleActivity.class);
						ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
					}
				});
			}else {
				holder.textView.setText(strlLst.get(position));
				holder.imageView.setImageResource(imgGridView.get(position));
				// The badge shows when a broadcast arrived, or when the launching intent carries a
				// remin_type other than null or "null". Because isRemind is cleared here, only the
				// intent extra keeps it lit on later redraws.
				if ((strlLst.get(position).equals("复诊提醒")&&isRemind)||
						(strlLst.get(position).equals("复诊提醒")&&upIntent.getStringExtra("remin_type")!=null&&!upIntent.getStringExtra("remin_type").equals("null"))) {
					holder.imageView_type.setVisibility(View.VISIBLE);
					isRemind=false;
				}else {
					holder.imageView_type.setVisibility(View.GONE);
				}	
				holder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// While the delete badge is visible, a tap only hides it. This cancels
						// delete mode instead of opening the module.
						if (holder.del.getVisibility()==View.VISIBLE) {
							holder.del.setVisibility(View.GONE);
						}else if (modleStatus.size()>0) {
							// Each block matches one module name and opens its page unless
							// isClosed says otherwise. The names are distinct, so at most one
							// block runs per tap.
							if(strlLst.get(position).equals("就医指南")){
								if(isClosed("就医指南")){
									customizeToast.SetToastShow("此功能暂未开发放");
								}else{
									Intent intent = new Intent(HomeActivity.this,DoctorGuideActivity.class);
									intent.putExtra("title",  "就医指南");
									// DoctorGuideActivity serves five modules, and the type extra
									// tells them apart: 1 through 5 in the order of these blocks.
									intent.putExtra("type", "1");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("特色技术")){
								if(isClosed("特色技术")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,DoctorGuideActivity.class);
									intent.putExtra("title",  "特色技术");
									intent.putExtra("type", "2");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("医疗设备")){
								if(isClosed("医疗设备")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,DoctorGuideActivity.class);
									intent.putExtra("title",  "医疗设备");
									intent.putExtra("type", "3");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("医院动态")){
								if(isClosed("医院动态")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,DoctorGuideActivity.class);
									intent.putExtra("title",  "医院动态");
									intent.putExtra("type", "4");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("健康教育")){
								if(isClosed("健康教育")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,DoctorGuideActivity.class);
									intent.putExtra("title",  "健康教育");
									intent.putExtra("type", "5");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("医院简介")){
								if(isClosed("医院简介")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,IntroductionActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}

							if(strlLst.get(position).equals("联系医院")){
								if(isClosed("联系医院")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,RelationHospitalActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("科室医生")){
								if(isClosed("科室医生")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									// This module and 预约挂号 both open DepartmentIActivity. The
									// isRecord extra, "0" here and "1" there, separates them.
									Intent intent = new Intent(HomeActivity.this,DepartmentIActivity.class);
									intent.putExtra("isRecord", "0");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("满意度调查")){
								if(isClosed("满意度调查")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
									String url = Static.webAddress+"satisfaction/home.do?css_folder=default&&hp_code="+Static.hp_code+"&fromCode=app";
									intent.putExtra("title",  "满意度调查");
									intent.putExtra("url", url);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("停诊通知")){
								if(isClosed("停诊通知")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,StopTreatActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("叫号查询")){
								if(isClosed("叫号查询")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,QuerySelectActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}

							if(strlLst.get(position).equals("体检服务")){
								if(isClosed("体检服务")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,HealthServeActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("来院导航")){
								if(isClosed("来院导航")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
									String url =Static.webAddress+"hospitalIntroduct/webmap.do?css_folder=default&&hp_code="+Static.hp_code;
									intent.putExtra("title",  "来院导航");
									intent.putExtra("url", url);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("楼层分布")){
								if(isClosed("楼层分布")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,FloorDistributeActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("预约挂号")){
								if(isClosed("预约挂号")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									// Static.isTypeRedmin is reset to 0 on this path before
									// DepartmentIActivity opens.
									Static.isTypeRedmin=0;
									Intent intent = new Intent(HomeActivity.this,DepartmentIActivity.class);
									intent.putExtra("isRecord", "1");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}				
							}
							if (strlLst.get(position).equals("复诊提醒")) {
								// For this module and 投诉建议, login is checked before status. A
								// logged-out user is sent to login even when the module is closed.
								if (!Static.isLog) {
									customizeToast.SetToastShow("请您先登录！");
									Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}else {
									if(isClosed("复诊提醒")){
										customizeToast.SetToastShow("此功能暂未开放");
									}else{
										// Opening reminders cancels every notification this app
										// posted and hides the badge on this cell.
										NotificationManager mManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);  
										mManager.cancelAll();
										holder.imageView_type.setVisibility(View.GONE);
										Intent intent = new Intent(HomeActivity.this, ReminderActivity.class);
										ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
									}	
								}							
							}
							if(strlLst.get(position).equals("投诉建议")){
								if (!Static.isLog) {
									customizeToast.SetToastShow("请您先登录！");
									Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}else {
									if(isClosed("投诉建议")){
										customizeToast.SetToastShow("此功能暂未开放");
									}else{
										Intent  intent=new Intent(HomeActivity.this,SuggestActivity.class);
										ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
									}	
								}					
							}	
							if(strlLst.get(position).equals("一日清单")){
								if(isClosed("一日清单")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									// 一日清单 and 检验报告 share InventorySelectActivity and differ only
									// by type, "1" here and "0" below.
									Intent	intent = new Intent(HomeActivity.this,InventorySelectActivity.class);
									intent.putExtra("type", "1");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
							if(strlLst.get(position).equals("检验报告")){
								if(isClosed("检验报告")){
									customizeToast.SetToastShow("此功能暂未开放");
								}else{
									Intent intent = new Intent(HomeActivity.this,InventorySelectActivity.class);
									intent.putExtra("type", "0");
									ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
								}
							}
						}
					}
				});
			}
			holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Long press arms deletion only for positions 1 through count−1. The first
					// module and the add cell cannot be deleted. With 5 modules, positions 1 to 4
					// qualify.
					if (position>0&&position<imgGridView.size()) {
						holder.del.setVisibility(View.VISIBLE);
					}			
					return true;
				}
			});
			return convertView;
		}
	}
	/**
	 * This holder is shared by the carousel and the grid. The carousel fills only imageView, and
	 * the grid fills all four views.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;
		TextView textView;
		ImageView del;
		ImageView imageView_type;
	}
	
	/**
	 * Sends the stored update time with the hospital code. The reply returns to showResult as
	 * Static.GRIDVIEW.
	 */
	private void getGridViewDate(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("update_time", preferencesUtil.getUpdateTime());
		new LLAsyTask(this,HomeActivity.this, false,true).execute(new HttpQry("GET",
				Static.GRIDVIEW, Static.urlStringGridView, params));
	}
	
	/**请求结果
	 * 
	 */
	@Override
	public void showResult(int id, Object result) {
		// Carousel reply: a code other than "ok" or a null list shows the retry state and stops
		// the chain. An "ok" empty list skips the carousel but still requests the modules.
		if(id==Static.IMAGE){
			Commonality commonality=(Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getImageTitles()!=null) {
					if (commonality.getImageTitles().size()!=0) {
						this.commonality=commonality;
						initFocus();
					}
					getGridViewDate();
				}else {
					linkDead();		
				}
			}else {
				linkDead();				
			}		
		}
		// Guide reply: it fills the list when the code is "ok" and a list is present. Other
		// replies are ignored without a retry prompt.
		if(id==Static.GUIDE){
			Commonality commonality=(Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getImageTitles()!=null) {
					initListView(commonality);
				}			
			}
		}
		if (id==Static.GRIDVIEW) {
			Commonality commonality=(Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// The hospital name is published through Static.title_name and a "title_name"
				// broadcast, so other screens can retitle themselves.
				Static.title_name = commonality.getHname();
				Intent intent = new Intent("title_name");
				this.sendBroadcast(intent);
				preferencesUtil.setUpdateTime(commonality.getUpdatetime());
				if (commonality.getGridViews()!=null) {
					if (commonality.getGridViews().size()>0) {
						// Each string is comma-joined with a trailing comma, in one loop, so names
						// and statuses stay index-aligned. service_type "1" also goes to the
						// situation list, "2" to the serve list, and any other type only to the
						// full list.
						String allModel="";
						String situationModel ="";
						String serveModel="";
						String status = "";
						for (int i = 0; i < commonality.getGridViews().size(); i++) {
							allModel += commonality.getGridViews().get(i).getIcon_name()+",";
							status +=commonality.getGridViews().get(i).getStatus()+",";
							if (commonality.getGridViews().get(i).getService_type().equals("1")) {
								situationModel +=commonality.getGridViews().get(i).getIcon_name()+",";
							}
							if (commonality.getGridViews().get(i).getService_type().equals("2")) {
								serveModel +=commonality.getGridViews().get(i).getIcon_name()+",";
							}
						}
						preferencesUtil.setAllModel(allModel);
						preferencesUtil.setStatus(status);
						preferencesUtil.setSituationModel(situationModel);
						preferencesUtil.setServeModel(serveModel);
						// This reloads modleStatus exactly as initContent does, so isClosed sees
						// the new statuses without restarting the page.
						if (!preferencesUtil.getAllModel().equals("")&&!preferencesUtil.getStatus().equals("")) {
							allModelList = preferencesUtil.getAllModel().split(",");
							allSuatusList = preferencesUtil.getStatus().split(",");
							strGridView = preferencesUtil.getCommonModel().split(",");
							for (int i = 0; i <allModelList.length; i++) {
								modleStatus.put(allModelList[i], allSuatusList[i]);
							}
						}
					}
				}
				// The guide list and the version check are requested only after an "ok" module
				// reply. Both are sent without waiting on each other.
				getListViewDate();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("hp_code", Static.hp_code);
				new LLAsyTask(this,HomeActivity.this, false,true).execute(new HttpQry("GET",
						Static.UPDATE, Static.urlStringUpdate, params));
				
			}
		}
		if (id==Static.UPDATE) {
			Commonality commonality =(Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// The update check runs only when the reply lists at least one version, and only
				// the first entry is used.
				if (commonality.getVersions()!=null&&commonality.getVersions().size()>0) {
					isUpdate(commonality);
				}
			}
		}
		
	}
	private void getListViewDate(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		// The reply returns as Static.GUIDE. The URL is the image endpoint with "1" appended.
		new LLAsyTask(this,HomeActivity.this, false,true).execute(new HttpQry("GET",
				Static.GUIDE, Static.urlStringImage+"1", params));
	}
	
	private void initListView(Commonality commonality){
		// A new adapter is built from each GUIDE reply, replacing any earlier list contents.
		listView = (MyListView) this.findViewById(R.id.home_listview);
		home_scrollview = (ScrollView) findViewById(R.id.home_scrollview);
		adapter_list = new myListAdapter(commonality);
		listView.setAdapter(adapter_list);
	}
	
	@Override
	public void showSuggestMsg() {
		// The dialog is created here but shown from a Runnable posted through handler, not
		// directly in this call.
		showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				showProgress.showProgress(HomeActivity.this);
			}
		});
	}

	private static class ViewHolderFocus_l {
		public ImageView imageView = null;
		public TextView textView_title = null;
		public TextView textView_time = null;
	}
	
	/**根据vlaue获取Key
	 * @param map
	 * @param value
	 * @return
	 */
	public static String getKeyByValue(Map map, Object value) {
		// Every entry is scanned, and the last match in iteration order wins. With a HashMap that
		// order is unspecified. The result is "" when no value matches.
		String keys = "";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object obj = entry.getValue();
			if (obj != null && obj.equals(value)) {
				keys = (String) entry.getKey();
			}
		}
		return keys;
	}
	/** A module that the server lists as "0", or doesn't list at all, is not open. */
	private static boolean isClosed(String name) {
		return !modleStatus.containsKey(name) || modleStatus.get(name).equals("0");
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		// Any call shows the retry state, whatever flag is passed.
		linkDead();
	}
	@Override
	protected void onDestroy() {
		// The receiver registered in initContent must be released here, or the system reports a
		// leaked receiver.
		super.onDestroy();
		// The reminder receiver and the carousel's self-posting message end with the page.
		unregisterReceiver(bcr_remind);
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
	}
	private void linkDead(){
		// This is the failure state: the retry text is shown and the spinner hidden. Tapping the
		// text reruns doQuery.
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	//返回当前页面刷新
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a returning page sets isRefresh, the grid is rebuilt from the preference string.
		// The icon filter is the same as in initContent, so unknown names are skipped again.
		if (resultCode==RESULT_OK) {
			if (data.getBooleanExtra("isRefresh", false)) {
				imgGridView.clear();
				strlLst.clear();
				strGridView=null;
				strGridView = preferencesUtil.getCommonModel().split(",");
				for (int i = 0; i < strGridView.length; i++) {
					if (modleList.get(strGridView[i])!=null) {
						imgGridView.add(modleList.get(strGridView[i]));
						strlLst.add(strGridView[i]);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * It lists the guide items from the GUIDE reply it was built with.
	 */
	class myListAdapter extends BaseAdapter {
		private Commonality commonality;
		public myListAdapter(Commonality commonality) {
			this.commonality = commonality;
		}
		@Override
		public int getCount() {
			// At most five items are shown. A reply with 8 items shows 5, and one with 3 shows 3.
			return commonality.getImageTitles().size()<=5?commonality.getImageTitles().size():5;
		}
		@Override
		public Object getItem(int position) {
			return commonality.getImageTitles().get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderFocus_l viewHolderFocus_l = null;
			if (viewHolderFocus_l == null) {
				viewHolderFocus_l = new ViewHolderFocus_l();
				if (convertView == null) {
					convertView = View.inflate(HomeActivity.this,R.layout.home_list_itel, null);
				}
				viewHolderFocus_l.imageView = (ImageView) convertView.findViewById(R.id.h_l_img);
				viewHolderFocus_l.textView_title = (TextView) convertView.findViewById(R.id.h_l_title_text);
				viewHolderFocus_l.textView_time = (TextView) convertView.findViewById(R.id.h_l_time_text);
				convertView.setTag(viewHolderFocus_l);
			} else {
				viewHolderFocus_l = (ViewHolderFocus_l) convertView.getTag();
			}
			// The image, title and time all open the same guide detail page for this row. The URL
			// is built from the item's css_folder and id at click time.
			viewHolderFocus_l.imageView.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
					String url = Static.webAddress+"hospitalHandBook/detail.do?css_folder="
					+commonality.getImageTitles().get(position).getCss_folder()
					+"&&hp_code="
					+Static.hp_code+
					"&&id="+commonality.getImageTitles().get(position).getId()+"&&fromCode=app";
					intent.putExtra("url", url);
					intent.putExtra("title", "就医指南");				
					ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);	
				}
			});
			viewHolderFocus_l.textView_title.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
					String url = Static.webAddress+"hospitalHandBook/detail.do?css_folder="
					+commonality.getImageTitles().get(position).getCss_folder()
					+"&&hp_code="
					+Static.hp_code+
					"&&id="+commonality.getImageTitles().get(position).getId()+"&&fromCode=app";
					intent.putExtra("url", url);
					intent.putExtra("title", "就医指南");				
					ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);	
				}
			});
			viewHolderFocus_l.textView_time.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,WebViewActivity.class);
					String url = Static.webAddress+"hospitalHandBook/detail.do?css_folder="
					+commonality.getImageTitles().get(position).getCss_folder()
					+"&&hp_code="
					+Static.hp_code+
					"&&id="+commonality.getImageTitles().get(position).getId()+"&&fromCode=app";
					intent.putExtra("url", url);
					intent.putExtra("title", "就医指南");				
					ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);	
				}
			});
			// The image, title and date are rebound on every call, since convertView may hold
			// another row's data.
			mImagerLoader.displayImage(commonality.getImageTitles().get(position).getUrl(), viewHolderFocus_l.imageView, options);
			viewHolderFocus_l.textView_title.setText(commonality.getImageTitles().get(position).getTitle());
			viewHolderFocus_l.textView_time.setText(commonality.getImageTitles().get(position).getOper_date());
			return convertView;
		}
		
	}
	
	/**
	 * 更新升级检查
	 */
	private void isUpdate(Commonality commonality){
		// An update is offered when the first version's update_time differs in any way from
		// Static.getVersionCode's value, not only when it is newer.
		if (!commonality.getVersions().get(0).getUpdate_time().equals(Static.getVersionCode(HomeActivity.this))) {
			VersionUpdate(commonality.getVersions().get(0).getDown_url(),commonality.getVersions().get(0).getVersion_num());
		}
	}

	/**
	 * 更新版本
	 */
	private void VersionUpdate(String updateURL,String versionId){
		// The download URL and version number are handed to ApkUpdate, and CheckUpdate starts its
		// flow.
		ApkUpdate apkUpdate=new ApkUpdate(this,updateURL,versionId);
		apkUpdate.CheckUpdate();
		
	}
	
}
