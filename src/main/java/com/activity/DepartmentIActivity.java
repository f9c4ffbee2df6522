/*
 * Shows a hospital's departments as a two-level picker with a sliding side menu, and a name search
 * that can return departments or doctors. On start it requests the department types, uses up to
 * three of them to label the tabs, then requests all departments and lists those whose type
 * matches the first tab. Tapping a department fills the sub-department menu and slides it in from
 * the right. Tapping a sub-department or a search hit opens the next screen, chosen by the
 * incoming "isRecord" extra. All network replies arrive through showResult, keyed by request id,
 * and share the fields set there.
 */
package com.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.model.Department;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.MyListView;
import com.syvaza.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so LLAsyTask can call doQuery, showSuggestMsg and showResult, and handles every
 * clickable view of the layout in one onClick switch keyed by view id.
 */
public class DepartmentIActivity extends BaseActivity implements Qry,
		OnClickListener {
	/**
	 * The top-level department last tapped in the left list; MyListAdapterItem reads its
	 * sub-departments on every call, so it must be set before that adapter is created or notified.
	 */
	private Department department;
	private ListView content_listview;
	private MyListAdapter adapter;
	private MyListView menu_listview;
	private MyListAdapterItem adapterItem;
	private TextView type1_txt, type2_txt, type3_txt;
	private String type;
	private LinearLayout type3_layout;
	/**
	 * Index of the doctor row last tapped in the search results; the QUERYSCHEMA reply reads it
	 * back when no day has a schedule.
	 */
	private int position_=0;
	private EditText editText_search;
	private ImageView d_delete_img;
	private Button d_l_btn_search;
	
	private LinearLayout list_layout, search_layout,menu_layout;
	private RelativeLayout initLayout;
	private ListView search_listview;
	private MySearchAdapter searchAdapter;
	/**
	 * commonality holds the full department reply that the tab filters read; searchCommonality
	 * holds the latest search reply and is written by MySearchAdapter's constructor.
	 */
	private Commonality commonality,searchCommonality;
	private ProgressBar progressBar;
	private TextView restartTextView;
	/**
	 * Launching intent, kept so click handlers can read its "isRecord" extra to choose the next
	 * screen.
	 */
	private Intent upIntent;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	@Override
	public void initView() {
		// Order matters: views must be found and listeners attached before doQuery, because the
		// replies write straight into those views.
		setContentView(R.layout.activity_departmenti);
		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle() {
		upIntent = getIntent();
		customizeToast = new CustomizeToast(DepartmentIActivity.this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("选择科室");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	private void initContent() {
		progressBar=(ProgressBar) findViewById(R.id.progress);
		restartTextView =(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		content_listview = (ListView) findViewById(R.id.content_listview);
		// Handles taps in the top-level list: it highlights the row, points the sub-menu at that
		// department and decides whether the menu slides in or out.
		content_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();
				department = totalArrayList.get(position);
				// The sub-menu adapter is created on the first tap only; later taps just refresh
				// it, since it always reads the current department field.
				if (adapterItem == null) {
					adapterItem = new MyListAdapterItem();
					menu_listview.setAdapter(adapterItem);
				} else {
					adapterItem.notifyDataSetChanged();
				}
				// If the menu is hidden it slides in. If it is shown and the same row is tapped
				// again it slides out. A different row leaves it open with new contents.
				if (!isGone) {
					scrollToMenu();
				} else if(upSelectItem == position) {
					scrollToContent();
				}
				upSelectItem = position;
			}
		});
		menu_listview = (MyListView) findViewById(R.id.menu_listview);
		search_listview = (ListView) findViewById(R.id.search_listview);
		
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		
		type1_txt = (TextView) findViewById(R.id.type1_txt);
		type1_txt.setOnClickListener(this);
		type2_txt = (TextView) findViewById(R.id.type2_txt);
		type2_txt.setOnClickListener(this);
		type3_txt = (TextView) findViewById(R.id.type3_txt);
		type3_txt.setOnClickListener(this);
		type3_layout = (LinearLayout) findViewById(R.id.type3_layout);
		editText_search = (EditText) findViewById(R.id.d_l_edittext_input);
		d_delete_img=(ImageView) findViewById(R.id.d_delete_img);
		d_delete_img.setOnClickListener(this);
		editText_search.addTextChangedListener(mTextWatcher);
		d_l_btn_search = (Button) findViewById(R.id.d_l_btn_search);
		d_l_btn_search.setOnClickListener(this);
		list_layout = (LinearLayout) findViewById(R.id.list_layout);
		
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		
		
	}
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		// getText().toString() is never null, so this only tests for empty text; INVISIBLE hides
		// the clear icon but keeps its space in the layout.
		@Override
		public void afterTextChanged(Editable s) {
			if (editText_search.getText().toString()!=null && !editText_search .getText() .toString().equals("")) {
				d_delete_img.setVisibility(View.VISIBLE);
			}else{
				d_delete_img.setVisibility(View.INVISIBLE);
			}
		}
	};
	/**
	 * Receives the shared totalArrayList field itself, so later tab clicks that clear and refill
	 * that list only need notifyDataSetChanged on this adapter.
	 */
	private void setContent(ArrayList<Department> totalArrayList ) {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		list_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		adapter = new MyListAdapter(totalArrayList);
		content_listview.setAdapter(adapter);
		// initValues runs only here, so the menu geometry exists before any row can be tapped;
		// rows appear only once this adapter is set.
		initValues();
	}
	/**
	 * Menu geometry in pixels: leftMargin moves between minLeftEdge (menu fully shown) and
	 * maxLeftMargin (menu off-screen).
	 */
	private int maxLeftMargin;
	private int minLeftEdge = 0;
	private int screenWidth;
	private FrameLayout.LayoutParams menuParams;
	private View menucontent;
	/**
	 * True while the side menu is slid in; set by scrollToMenu, cleared by scrollToContent.
	 */
	private boolean isGone = false;
	/**
	 * Position of the previous tap in the top-level list, -1 before any tap; used to detect a
	 * second tap on the same row.
	 */
	private int upSelectItem = -1;
	private ArrayList<Department> totalArrayList = new ArrayList<Department>();

	class MyListAdapter extends BaseAdapter {
		/**
		 * Row drawn with the highlight colour; -1 means no row is highlighted, as after a tab
		 * switch.
		 */
		private int selectItem = -1;
		ArrayList<Department> totalArrayList;

		public MyListAdapter(ArrayList<Department> totalArrayList) {
			this.totalArrayList = totalArrayList;
		}

		public int getCount() {
			return totalArrayList.size();
		}

		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		};

		public View getView(final int position, View convertView,ViewGroup parent) {
			// Recycles convertView but looks up the text view on every call instead of caching a
			// holder in the tag.
			ViewHolderFocus_l viewHolderFocus = new ViewHolderFocus_l();
			if (null == convertView) {
				convertView = View.inflate(DepartmentIActivity.this,R.layout.item_text, null);
			}
			viewHolderFocus.textView = (TextView) convertView.findViewById(R.id.item_Text);
			viewHolderFocus.textView.setText(totalArrayList.get(position).getDepart_name());
			if (position == selectItem) {
				viewHolderFocus.textView
						.setBackgroundColor(getResources().getColor(R.color.title_color_n));
			} else {
				viewHolderFocus.textView
						.setBackgroundColor(getResources().getColor(R.color.main_bg));
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getSelectItem() {
			return selectItem;
		}
	}

	class MyListAdapterItem extends BaseAdapter {

		public int getCount() {
			// Counts come from the department field at call time, so this adapter has no list of
			// its own to keep in sync.
			return department.getDepartmentIs().size();
		}

		public Object getItem(int position) {
			return department.getDepartmentIs().get(position);
		}

		public long getItemId(int position) {
			return position;
		};

		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolderFocus_l TagView = null;
			if (null == TagView) {
				TagView = new ViewHolderFocus_l();
				if (null == convertView) {
					convertView = View.inflate(DepartmentIActivity.this,R.layout.item_text_n, null);
				}
				TagView.textView = (TextView) convertView.findViewById(R.id.item_Text);
				convertView.setTag(TagView);
			} else {
				TagView = (ViewHolderFocus_l) convertView.getTag();
			}
			
			TagView.textView.setText(department.getDepartmentIs().get(position).getDepart_name());
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An "isRecord" of "1" goes on to doctor selection, passing the name twice as
					// textType and depart_name; any other value opens the department detail screen
					// with its introduction.
					if (upIntent.getStringExtra("isRecord").equals("1")) {
						Intent intent=new Intent(DepartmentIActivity.this,SelectDoctorActivity.class);
						intent.putExtra("textType", department.getDepartmentIs().get(position).getDepart_name());
						intent.putExtra("depart_code", department.getDepartmentIs().get(position).getDepart_code());
						intent.putExtra("depart_name", department.getDepartmentIs().get(position).getDepart_name());
						ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this,intent, true);
					}else{
						Intent intent=new Intent(DepartmentIActivity.this,DepartmentIActivityD.class);
						intent.putExtra("depart_code", department.getDepartmentIs().get(position).getDepart_code());
						intent.putExtra("title", department.getDepartmentIs().get(position).getDepart_name());
						intent.putExtra("content", department.getDepartmentIs().get(position).getDepart_introduce());
						ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this,intent, true);
					}
				}
			});
			return convertView;
		}
	}
	private static class ViewHolderFocus_l {
		public TextView textView = null;
		public TextView textView_name = null;

	}
	/**
	 * Shows the restart text in place of the spinner; restartTextView is clickable and reruns
	 * doQuery, so this and linkDead both offer a retry.
	 */
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	private void linkDead(){
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_l_btn_search:
			// Trimming first means a name of only spaces is refused with a toast rather than sent.
			if (editText_search.getText().toString().trim()!=null &&!editText_search.getText().toString().trim().equals("")) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("hp_code", Static.hp_code);
				params.put("depart_name", editText_search.getText().toString().trim());
				new LLAsyTask(this, this ,true,true).execute(new HttpQry("GET",Static.QDEPART,Static.urlStringQueryDepartByName, params));
			}else{
				customizeToast.SetToastShow("科室名称不能为空");
			}
			break;
		case R.id.d_delete_img:
			// Clearing the text also hides the clear icon through mTextWatcher, and the view
			// returns from search results to the department list.
			editText_search.setText("");
			list_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			break;
		case R.id.type1_txt:
			type1_txt.setTextColor(getResources().getColor(R.color.title_color_n));
			type2_txt.setTextColor(getResources().getColor(R.color.black));
			type3_txt.setTextColor(getResources().getColor(R.color.black));
			// Tab filter: rebuilds the shared list from the full reply, keeping departments whose
			// depart_type equals the tab's tag. The tag was set from the type reply, so this needs
			// both replies to have arrived.
			totalArrayList.clear();
			for (int i = 0; i < commonality.getDepartments().size(); i++) {
				if (commonality.getDepartments().get(i).getDepart_type().equals(type1_txt.getTag().toString())) {
					totalArrayList.add(commonality.getDepartments().get(i));
				}
			}
			// A tab switch also closes an open menu and clears the highlight, since the old
			// position may point at a different department now.
			if (isGone) {
				scrollToContent();
			}
			adapter.setSelectItem(-1);
			adapter.notifyDataSetChanged();
			break;
		case R.id.type2_txt:
			type1_txt.setTextColor(getResources().getColor(R.color.black));
			type3_txt.setTextColor(getResources().getColor(R.color.black));
			type2_txt.setTextColor(getResources().getColor(R.color.title_color_n));
			totalArrayList.clear();
			for (int i = 0; i < commonality.getDepartments().size(); i++) {
				if (commonality.getDepartments().get(i).getDepart_type().equals(type2_txt.getTag().toString())) {
					totalArrayList.add(commonality.getDepartments().get(i));
				}
			}
			if (isGone) {
				scrollToContent();
			}
			adapter.setSelectItem(-1);
			adapter.notifyDataSetChanged();
			break;
		case R.id.type3_txt:
			type1_txt.setTextColor(getResources().getColor(R.color.black));
			type2_txt.setTextColor(getResources().getColor(R.color.black));
			type3_txt.setTextColor(getResources().getColor(R.color.title_color_n));
			totalArrayList.clear();
			for (int i = 0; i < commonality.getDepartments().size(); i++) {
				if (commonality.getDepartments().get(i).getDepart_type().equals(type3_txt.getTag().toString())) {
					totalArrayList.add(commonality.getDepartments().get(i));
				}
			}
			if (isGone) {
				scrollToContent();
			}
			adapter.setSelectItem(-1);
			adapter.notifyDataSetChanged();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.item1_txt:
			// Back first leaves the search results if they are showing; only from the plain list
			// does it pop the page and finish.
			if (search_layout.getVisibility()==View.VISIBLE) {
				editText_search.setText("");
				list_layout.setVisibility(View.VISIBLE);
				search_layout.setVisibility(View.GONE);
			}else{
				ScreenManager.getScreenManager().goBackPage();
				finish();}
			break;
		}
	}
	
	@Override
	public void doQuery() {
		// Shows the spinner and hides any earlier retry text, so a retry started from
		// restartTextView looks the same as the first load.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.QUERYDAPARTYPE, Static.urlStringQueryDepartType, params));
	}
	
	@Override
	public void showSuggestMsg() {
		// Creates the shared loading dialog with the loading text, then posts the show call
		// through handler instead of calling it directly.
		showProgress=ShowProgress.getInstance(DepartmentIActivity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DepartmentIActivity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean isSucceed) {}
	@Override
	public void showResult(int id, Object result) {
		// First step of the load chain. With an "ok" code and at least one type, the types label
		// up to three tabs and the department-info request follows; an empty or null list shows
		// the empty state, and another code shows the retry text.
		if (id == Static.QUERYDAPARTYPE) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getQueryDepartTypes() != null) {
					if (commonality.getQueryDepartTypes().size()>0) {
						type1_txt.setText(commonality.getQueryDepartTypes().get(0).getConfiguration_name());
						type1_txt.setTag(commonality.getQueryDepartTypes().get(0).getConfiguration_value());
						// With exactly one type the second tab is hidden; the third-tab check
						// below then hides the third as well.
						if (commonality.getQueryDepartTypes().size()>1) {
							type2_txt.setText(commonality.getQueryDepartTypes().get(1).getConfiguration_name());
							type2_txt.setTag(commonality.getQueryDepartTypes().get(1).getConfiguration_value());
						}else{
							type2_txt.setVisibility(View.GONE);
						}
						// With fewer than three types, the third tab and its layout are hidden.
						if (commonality.getQueryDepartTypes().size()>2) {
							type3_txt.setText(commonality.getQueryDepartTypes().get(2).getConfiguration_name());
							type3_txt.setTag(commonality.getQueryDepartTypes().get(2).getConfiguration_value());
						}else{
							type3_txt.setVisibility(View.GONE);
							type3_layout.setVisibility(View.GONE);
						}
						// The department-info request starts only after the tabs have tags,
						// because its reply filters by type1_txt's tag.
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("hp_code", Static.hp_code);
						new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.QUERYDEPARTINFO, Static.urlStringQueryDepartInfo, params));
					}else{
							dataIsEmpty();
						}
				}else{
					dataIsEmpty();
				}
			}else{
				linkDead();
			}
		}
		
		if (id== Static.QUERYDEPARTINFO) {
			// Assigns the field, not a local, so the tab handlers can filter this full list later.
			// The first tab's departments are then added to the shared list and shown.
			commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getDepartments() != null) {
					if (commonality.getDepartments().size()==0) {
						dataIsEmpty();
					}else{
						for (int i = 0; i < commonality.getDepartments().size(); i++) {
							if (commonality.getDepartments().get(i).getDepart_type().equals(type1_txt.getTag().toString())) {
								totalArrayList.add(commonality.getDepartments().get(i));
							}
						}
						setContent(totalArrayList);
					}
				}else{
					dataIsEmpty();
				}
			}else{
				linkDead();
			}
		}
		// Search reply: no hits gives a toast and keeps the current view; hits replace the list
		// with the search results. A null hit list with an "ok" code does nothing.
		if (id== Static.QDEPART) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getSelectDDs() != null) {
					if (commonality.getSelectDDs().size()==0) {
						customizeToast.SetToastShow("没有该科室,请重新输入");
					}else{
						initSearchListView(commonality);
					}
				}
			}else{
				customizeToast.SetToastShow("查询失败,请重新查询");
			}
		}
		
		// Schedule reply for a tapped doctor. Count ends as the last day index whose doctor list
		// is non-empty: for day list sizes [2,0,1,0] it is 2. That day's first entry opens the
		// doctor info screen.
		if (id == Static.QUERYSCHEMA) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getPreregisterDays() != null) {
					int size = commonality.getPreregisterDays().size();
					int Count = -1;
					for (int i = 0; i < size; i++) {
						if (commonality.getPreregisterDays().get(i).getDoctorADepartments().size()!=0) {
							Count = i;
						}
					}
					if (Count != -1) {
						Intent intent=new Intent(DepartmentIActivity.this, DoctorinfoActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("commonality", commonality);
						mBundle.putSerializable("doctorADepartment", commonality.getPreregisterDays().get(Count).getDoctorADepartments().get(0));
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this,intent, true);
					}else{
						// No day had any entries, so the fallback screen is opened with the search
						// row saved in position_, flagged with isD "1".
						Intent intent=new Intent(DepartmentIActivity.this, DoctorinfoTowActivity.class);
						intent.putExtra("isD", "1");
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("SelectDD", searchCommonality.getSelectDDs().get(position_));
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this,intent, true);
					}
				}
		    }
		}
	}

	private void initSearchListView(Commonality commonality) {
		searchAdapter = new MySearchAdapter(commonality);
		search_listview.setAdapter(searchAdapter);
		list_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
	}
	
	class MySearchAdapter extends BaseAdapter{
		public MySearchAdapter(Commonality commonality) {
			// Writes the outer searchCommonality field, so the QUERYSCHEMA handler can later reach
			// the same search rows by position_.
			searchCommonality = commonality;
		}	
		public int getCount() {
			return searchCommonality.getSelectDDs().size();
		}
	
		public Object getItem(int position) {
			return searchCommonality.getSelectDDs().get(position);
		}
	
		public long getItemId(int position) {
			return position;
		};
	
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolderFocus_l viewHolderFocus = new ViewHolderFocus_l();
			if (null == convertView) {
				convertView = View.inflate(DepartmentIActivity.this,R.layout.item_text_two, null);
			}
			viewHolderFocus.textView = (TextView) convertView.findViewById(R.id.item_Text_blue);
			viewHolderFocus.textView_name = (TextView) convertView.findViewById(R.id.item_Text_name);
			// An is_doctor of "0" marks a department hit, labelled with its name. Any other value
			// marks a doctor, shown as employee name followed by the department in brackets.
			if (searchCommonality.getSelectDDs().get(position).getIs_doctor().equals("0")) {
				viewHolderFocus.textView.setText("科室");
				viewHolderFocus.textView_name.setText(searchCommonality.getSelectDDs().get(position).getDepart_name());
			}else{
				viewHolderFocus.textView.setText("医生");
				viewHolderFocus.textView_name.setText(searchCommonality.getSelectDDs().get(position).getEmployees_name() + "("+ searchCommonality.getSelectDDs().get(position).getDepart_name() + ")");
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						if (upIntent.getStringExtra("isRecord").equals("1")) {
							// Department hits open the same screens as the sub-department menu.
							// Doctor hits first fetch the doctor's schedule, and the reply chooses
							// the screen.
							if (searchCommonality.getSelectDDs().get(position).getIs_doctor().equals("0")) {
								Intent intent = new Intent(DepartmentIActivity.this,SelectDoctorActivity.class);
								intent.putExtra("textType", searchCommonality.getSelectDDs().get(position).getDepart_name());
								intent.putExtra("depart_code", searchCommonality.getSelectDDs().get(position).getDepart_code());
								intent.putExtra("depart_name", searchCommonality.getSelectDDs().get(position).getDepart_name());
								ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this, intent, true);
							}else{
								// Saved before the request because the schedule reply carries no
								// search index of its own.
								position_=position;
								getNextDate(position,searchCommonality.getSelectDDs().get(position).getDepart_code(),searchCommonality.getSelectDDs().get(position).getEmployees_code());
							}
						}else{
							if (searchCommonality.getSelectDDs().get(position).getIs_doctor().equals("0")) {
								Intent intent = new Intent(DepartmentIActivity.this,DepartmentIActivityD.class);
								intent.putExtra("depart_code", searchCommonality.getSelectDDs().get(position).getDepart_code());
								intent.putExtra("title", searchCommonality.getSelectDDs().get(position).getDepart_name());
								intent.putExtra("content", searchCommonality.getSelectDDs().get(position).getDepart_introduce());
								ScreenManager.getScreenManager().StartPage(DepartmentIActivity.this, intent, true);
							}else{
								position_=position;
								getNextDate(position,searchCommonality.getSelectDDs().get(position).getDepart_code(),searchCommonality.getSelectDDs().get(position).getEmployees_code());
							} 	
						}
				}
			});
		return convertView;
	}}
	/**
	 * The position argument is not sent; only hp_code, depart_code and employees_code go into the
	 * QUERYSCHEMA request.
	 */
	private void getNextDate(final int position,String depart_code,String employees_code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("depart_code", depart_code);
		params.put("employees_code", employees_code);
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.QUERYSCHEMA, Static.urlStringQuerySchema, params));
	}
	private void initValues() {
		screenWidth = (int) Static.window_Width_;
		menucontent = findViewById(R.id.menu_layout);
	    menuParams = (FrameLayout.LayoutParams) menucontent.getLayoutParams();
		// Integer division comes first, so for a width of 1080 the menu is 720 wide and
		// minLeftEdge is 360; for 1000 it is 666 and 334.
		menuParams.width = screenWidth / 3 * 2;
		menuParams.height = Static.window_Height_;
		maxLeftMargin = screenWidth;
		minLeftEdge = screenWidth - screenWidth / 3 * 2;
		
		// the menu starts fully off-screen to the right
		menuParams.leftMargin = screenWidth;
		menucontent.setLayoutParams(menuParams);
	}

	private void scrollToMenu() {
		// A positive step lowers leftMargin and moves the menu left into view. isGone is set at
		// once, before the animation ends.
		new ScrollTask().execute(30);
		isGone = true;
	}

	private void scrollToContent() {
		new ScrollTask().execute(-30);
		isGone = false;
	}

	// Slides the menu panel by the given step until it reaches one of its edges
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... speed) {
			// Runs off the UI thread and only reads menuParams; the margin itself is applied in
			// onProgressUpdate and onPostExecute, which run on the UI thread.
			int leftMargin = menuParams.leftMargin;
			while (true) {
				// With step 30 from 1080 and minLeftEdge 360, 24 steps are published down to 360.
				// The 25th gives 330, which is clamped to 360 and ends the loop, taking about 480
				// ms with the 20 ms sleeps.
				leftMargin = leftMargin - speed[0];
				if (leftMargin > maxLeftMargin) {
					leftMargin = maxLeftMargin;
					break;
				}
				if (leftMargin < minLeftEdge) {
					leftMargin = minLeftEdge;
					break;
				}
				publishProgress(leftMargin);
				sleep(20);
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			menucontent.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the clamped edge value, which the loop never published, so the menu always
			// stops exactly at an edge.
			menuParams.leftMargin = leftMargin;
			menucontent.setLayoutParams(menuParams);
		}
	}

	/**
	 * Pauses the background loop between frames; an interrupt is only printed, and the loop goes
	 * on.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
