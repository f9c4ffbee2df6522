/*
 * Shows the current user's push messages from a local MYPUSH table in two lists, switched by two
 * tabs that filter on notice_type "1" or "2". On start it creates the table if needed and shows
 * the stored rows. It then requests messages newer than the saved update time, and showResult
 * stores any new ones through addData, which reads the table again. mList points at the visible
 * tab's rows, and isSelected maps each index in it to a checkbox state; selectData and the tab
 * handlers rebuild both. An edit mode, tracked by the right button's text and isDelete, lets the
 * user tick rows to mark them read or delete them.
 */
package com.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.db.DatabaseHelper;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.ShowProgress;
import com.syvaza.XListView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知
 */
public class MyPushActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {

	private XListView push_ListView;
	private TextView message_txt1, message_txt2;
	private LinearLayout bottom_layout;
	private TextView read_txt, delete_txt;
	// 编辑按钮
	private Button button_right;
	/** 列表适配器 */
	private MyListAdapter adapter;
	/***true显示通知列表，false显示新闻列表***/
	private boolean isMessage1 = true;
	/***false非删除状态，true删除状态显示***/
	private boolean isDelete = false;
	/**是否刷新成功 **/
	private boolean isSucceed = false;
	/*** 是否选中的一个HashMap对象***/
	private HashMap<Integer, Boolean> isSelected;
	/**List**/
	private List<Map> mList,list_notice,list_new;
	/**等待框**/
	private ShowProgress showProgress;
	/**
	 * Posts the refresh work in onRefresh; it is created in setTitle, so setTitle must run before
	 * any pull-to-refresh.
	 */
	private Handler mHandler;
	/**本地数据库**/
	private DatabaseHelper databaseHelper;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_mypush);
		// The order matters: setTitle creates button_right and mHandler, initContent creates
		// isSelected and the list view, and createTable creates databaseHelper; selectData needs
		// all of these before it builds the first adapter.
		setTitle();
		initContent();
		//创建表
		createTable();
		//查询数据库
		selectData();
		// Queries the server after the local rows are already shown; this first query runs
		// whatever isSucceed holds, since that flag only gates later pulls.
		doQuery();
	}

	/**
	 * 头
	 **/
	private void setTitle() {
		TextView text = (TextView) findViewById(R.id.item2);
		text.setText("消息通知");
		text.setVisibility(View.VISIBLE);
		TextView imgClose = (TextView) findViewById(R.id.item1_txt);
		imgClose.setVisibility(View.VISIBLE);
		imgClose.setText("返回");
		imgClose.setOnClickListener(this);

		button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText("编辑");
		button_right.setOnClickListener(this);
	    mHandler = new Handler();  
	    
	}
	
	/*** 初始化Content***/
	private void initContent() {
		message_txt1 = (TextView) findViewById(R.id.message_txt1);
		message_txt2 = (TextView) findViewById(R.id.message_txt2);
		message_txt1.setOnClickListener(this);
		message_txt2.setOnClickListener(this);
		
		bottom_layout=(LinearLayout)findViewById(R.id.bottom_layout);
		read_txt=(TextView)findViewById(R.id.read_txt);
		delete_txt=(TextView)findViewById(R.id.delete_txt);
		read_txt.setOnClickListener(this);
		delete_txt.setOnClickListener(this);
		/***点击列表事件**/
		isSelected = new HashMap<Integer, Boolean>();
		push_ListView = (XListView) findViewById(R.id.push_ListView);
		// Footer loading is enabled, but onLoadMore is empty, so only a pull from the top fetches
		// data.
		push_ListView.setPullLoadEnable(true);
		push_ListView.setXListViewListener(this);
		
		push_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are one higher than indices into mList, e.g. position 3 is mList
				// index 2.
				int id_=position-1;
				// Any button text other than the edit label means edit mode is on, so a tap
				// toggles the row's checkbox instead of opening the message.
				if(!button_right.getText().equals("编辑")){
					ViewHolderFocus_l holder = (ViewHolderFocus_l) view.getTag();
					holder.listitem_cb.toggle(); //反转是否选中
					isSelected.put(id_, holder.listitem_cb.isChecked());
					// Highlights mark-read only when some selected row is still unread: the loop
					// stops at the first such row and otherwise dims the action at each step. E.g.
					// with rows 0 (read) and 2 (unread) selected it stops at 2 with mark-read
					// highlighted; with an empty map the color stays as it was.
					for (int i = 0; i < isSelected.size(); i++) {
						if(isSelected.get(i)){
							//判断是否已读
							if(mList.get(i).get("is_read").equals("0")){
								read_txt.setTextColor(getResources().getColor(R.color.title_color));
								break;	
							}else{
								read_txt.setTextColor(getResources().getColor(R.color.line));
							}
						}else{
							read_txt.setTextColor(getResources().getColor(R.color.line));
						}
					}
					
					// Same pattern for delete: it is highlighted as soon as any row is selected,
					// otherwise it ends dimmed.
					for (int i = 0; i < isSelected.size(); i++) {
						if(isSelected.get(i)){
							delete_txt.setTextColor(getResources().getColor(R.color.title_color));
							break;
						}else{
							delete_txt.setTextColor(getResources().getColor(R.color.line));
						}
					}
				 
				}else{
					// Normal mode: sets the tapped notice to read by notice_id and reads the table
					// again so the unread marker goes away. It then opens the detail page with the
					// title and content converted to strings.
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("is_read", "1");
					
					Map<String, Object> map1 = new LinkedHashMap<String, Object>();
					map1.put("notice_id", mList.get(id_).get("notice_id"));
					
					databaseHelper.updateData("MYPUSH", map, map1);
					//查询数据库
					selectData();
					Intent intent = new Intent(MyPushActivity.this,
							MyPushActivityD.class);
					intent.putExtra("title", ""+mList.get(id_).get("notice_title"));
					intent.putExtra("content", ""+mList.get(id_).get("notice_content"));
					ScreenManager.getScreenManager().StartPage(MyPushActivity.this,
							intent, true);
				}
			}
		});
	}
	/** 创建数据库表 **/
	private void createTable() {
		// Also creates the helper that every later database call uses, so this must run before
		// selectData. The map only lists column names with null values, and keyid is passed as the
		// key column.
		databaseHelper=new DatabaseHelper(this);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("user_id", null);
		map.put("notice_id", null);
		map.put("notice_title", null);
		map.put("notice_content", null);
		map.put("updatetime", null);
		map.put("url", null);
		map.put("is_read", null);
		map.put("notice_type", null);
		databaseHelper.createTable("MYPUSH", map, "keyid");
	}
	
	/** 添加数据**/
	private void addData(Commonality commonality) {
		// Only the first message model is read, and each of its two lists is inserted
		// last-to-first; for a list [a, b, c] the rows are written c, b, a.
		int size=commonality.getMessageModels().get(0).getNewModels().size();
		int size_=commonality.getMessageModels().get(0).getNoticeModels().size();
		for (int i=size-1;i>=0;i--) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("user_id", preferencesUtil.getUserId());
			map.put("notice_id", commonality.getMessageModels().get(0).getNewModels().get(i).getNotice_id());
			map.put("notice_title", commonality.getMessageModels().get(0).getNewModels().get(i).getNotice_title());
			map.put("notice_content", commonality.getMessageModels().get(0).getNewModels().get(i).getNotice_content());
			map.put("updatetime", commonality.getMessageModels().get(0).getNewModels().get(i).getUpdatetime());
			map.put("url", commonality.getMessageModels().get(0).getNewModels().get(i).getUrl());
			map.put("is_read", commonality.getMessageModels().get(0).getNewModels().get(i).getIs_read());
			map.put("notice_type", commonality.getMessageModels().get(0).getNewModels().get(i).getNotice_type());
			databaseHelper.CreateData("MYPUSH",map);
		}
		for (int i=size_-1;i>=0;i--) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("user_id", preferencesUtil.getUserId());
			map.put("notice_id", commonality.getMessageModels().get(0).getNoticeModels().get(i).getNotice_id());
			map.put("notice_title", commonality.getMessageModels().get(0).getNoticeModels().get(i).getNotice_title());
			map.put("notice_content", commonality.getMessageModels().get(0).getNoticeModels().get(i).getNotice_content());
			map.put("updatetime", commonality.getMessageModels().get(0).getNoticeModels().get(i).getUpdatetime());
			map.put("url", commonality.getMessageModels().get(0).getNoticeModels().get(i).getUrl());
			map.put("is_read", commonality.getMessageModels().get(0).getNoticeModels().get(i).getIs_read());
			map.put("notice_type",commonality.getMessageModels().get(0).getNoticeModels().get(i).getNotice_type());
			databaseHelper.CreateData("MYPUSH",map);
		}
		//查询数据库
		selectData();
	}
	
	/**查询数据库**/
	private void selectData() {
		// Filters for the two tabs: the same user, with notice_type 1 for the first tab and 2 for
		// the second. map_ names the columns to return.
		Map<String, Object> map_notice = new LinkedHashMap<String, Object>();
		map_notice.put("user_id", preferencesUtil.getUserId());
		map_notice.put("notice_type", "1");
		
		Map<String, Object> map_new = new LinkedHashMap<String, Object>();
		map_new.put("user_id", preferencesUtil.getUserId());
		map_new.put("notice_type", "2");
		
		Map<String, Object> map_ = new LinkedHashMap<String, Object>();
		map_.put("user_id", null);
		map_.put("notice_id", null);
		map_.put("notice_title", null);
		map_.put("notice_content", null);
		map_.put("updatetime", null);
		map_.put("url", null);
		map_.put("is_read", null);
		map_.put("notice_type", null);
		// Both lists are read every time, so a later tab switch needs no query.
		list_notice=databaseHelper.getdata("MYPUSH", map_notice, map_);
		list_new=databaseHelper.getdata("MYPUSH", map_new, map_);
		/***按当前页签选择列表***/
		if(isMessage1){
			mList=list_notice;
		}else{
			mList=list_new;
		}
		
		// On the first call the adapter constructor fills isSelected itself. Later calls reset
		// every selection to false before redrawing, so earlier ticks are dropped.
		if (adapter != null) {
			isSelected.clear();
    		for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
			adapter.notifyDataSetChanged();
		} else {
			adapter = new MyListAdapter();
			push_ListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Matches rows on notice_id alone.
	 */
	private void deleteData(String notice_id){
		Map<String, Object> map_ = new LinkedHashMap<String, Object>();
		map_.put("notice_id", notice_id);
		databaseHelper.deleteRow("MYPUSH", map_);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**通知列表**/
		case R.id.message_txt1:
			// Switching tabs points mList at the cached list, clears the selections and dims both
			// actions. The edit mode and the button label stay as they were.
			isMessage1=true;
			read_txt.setTextColor(getResources().getColor(R.color.line));
			delete_txt.setTextColor(getResources().getColor(R.color.line));
			message_txt1.setTextColor(getResources().getColor(R.color.white));
			message_txt2.setTextColor(getResources().getColor(R.color.title_color));
			message_txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_));
			message_txt2.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			mList=list_notice;
			isSelected.clear();
    		for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		/**新闻列表**/
		case R.id.message_txt2:
			isMessage1=false;
			read_txt.setTextColor(getResources().getColor(R.color.line));
			delete_txt.setTextColor(getResources().getColor(R.color.line));
			message_txt1.setTextColor(getResources().getColor(R.color.title_color));
			message_txt2.setTextColor(getResources().getColor(R.color.white));
			message_txt1.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			message_txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_));
			mList=list_new;
			isSelected.clear();
    		for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		/**标记已读**/
		case R.id.read_txt:
			
			// Indices in isSelected refer to mList as it is now, so every update runs before
			// selectData replaces mList. Only selected rows whose is_read is "0" are written.
			for (int i = 0; i < isSelected.size(); i++) {
				if(isSelected.get(i)){
					//判断是否已读
					if(mList.get(i).get("is_read").equals("0")){
						read_txt.setTextColor(getResources().getColor(R.color.line));
						Map<String, Object> map = new LinkedHashMap<String, Object>();
						map.put("is_read", "1");
						
						Map<String, Object> map1 = new LinkedHashMap<String, Object>();
						map1.put("notice_id", mList.get(i).get("notice_id"));
						
						databaseHelper.updateData("MYPUSH", map, map1);
					}
				}
			}
			// 查询数据库
			selectData();
			// Leaves edit mode after the action, the same as pressing cancel.
			isDelete = false;
			button_right.setText("编辑");
			bottom_layout.setVisibility(View.GONE);
			break;
		/**删除**/
		case R.id.delete_txt:
			// Deletes each selected row by its notice_id before the table is read again;
			// selectData then rebuilds mList and resets the selection map.
			for (int i = 0; i < isSelected.size(); i++) {
				if(isSelected.get(i)){
					deleteData(mList.get(i).get("notice_id").toString());
				}
			}
			// 查询数据库
			selectData();
			isDelete = false;
			button_right.setText("编辑");
			bottom_layout.setVisibility(View.GONE);
			break;
		/***返回***/
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		/**编辑/取消**/
		case R.id.item3:
			// Pressing edit and pressing cancel both clear every selection and dim the actions;
			// the button text then decides which way the mode flips.
			read_txt.setTextColor(getResources().getColor(R.color.line));
			delete_txt.setTextColor(getResources().getColor(R.color.line));
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
			if (button_right.getText().equals("编辑")) {
				isDelete = true;
				button_right.setText("取消");
				bottom_layout.setVisibility(View.VISIBLE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				isDelete = false;
				button_right.setText("编辑");
				bottom_layout.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	/** 数据适配器***/
	class MyListAdapter extends BaseAdapter{
		public MyListAdapter() {
			init();
		}
		/**首先全部不选中**/
		public void init() {
			// Sizes isSelected to the current mList. selectData sets mList before it builds this
			// adapter, and getCount and getView rely on that.
			isSelected.clear();
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int id) {
			// Every row reports id 0; the click listener uses the position instead.
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderFocus_l holder = null;
			// holder is always null here, so this branch runs on each call: it reuses convertView
			// when one is given, but looks up the child views again and tags the view again.
			if (null == holder) {
				holder = new ViewHolderFocus_l();
				if (null == convertView) {
					//项的view
					convertView = View.inflate(MyPushActivity.this, R.layout.listitem_push, null);
				}
				holder.listitem_cb = (CheckBox) convertView.findViewById(R.id.listitem_cb);
				holder.is_read_img=(ImageView) convertView.findViewById(R.id.is_read_img);
				holder.title_Text=(TextView)convertView.findViewById(R.id.title_Text);
				holder.date_Text=(TextView)convertView.findViewById(R.id.date_Text);
				holder.title_Content=(TextView)convertView.findViewById(R.id.title_Content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}
			holder.title_Text.setText(""+mList.get(position).get("notice_title"));
			holder.date_Text.setText(""+mList.get(position).get("updatetime"));
			holder.title_Content.setText(""+mList.get(position).get("notice_content"));
			
			// An is_read of "0" shows the unread marker; INVISIBLE still takes up the marker's
			// space.
			if(mList.get(position).get("is_read").equals("0")){
				holder.is_read_img.setVisibility(View.VISIBLE);
			}else{
				holder.is_read_img.setVisibility(View.INVISIBLE);
			}
			// Checkboxes appear only in edit mode. Their checked state comes from isSelected,
			// which must hold every position in mList.
			if (isDelete) {
				holder.listitem_cb.setVisibility(View.VISIBLE);
			} else {
				holder.listitem_cb.setVisibility(View.GONE);
			}
			
			//根据isSelected来设置checkbox的选中状况
			holder.listitem_cb.setChecked(isSelected.get(position));
			return convertView;
		}
	}

	/** 请求消息通知 **/
	@Override
	public void doQuery() {
		// Sends the update time last saved for this user. showResult replaces it after each
		// non-empty answer, so each request carries the time of the last stored batch.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("user_id", preferencesUtil.getUserId());
		params.put("update_time", preferencesUtil.getPushUpdate(preferencesUtil.getUserId()));
		// The NOTICEINFO id tags the request so showResult can tell its answer apart.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.NOTICEINFO, Static.urlStringNoticeInfo,
				params));
	}

	@Override
	public void showSuggestMsg() {
		// Skipped once the activity is finishing; the dialog is shown through a post on handler,
		// not on mHandler.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(MyPushActivity.this);
				}
			});
		}

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		
		if (id == Static.NOTICEINFO) {
			// Set for any answer to this request, even one whose code is not ok, so the next pull
			// can send a new query.
			isSucceed=true;
			Commonality commonality=(Commonality) result;
			if ("ok".equals(commonality.getCode())){
				// When both lists are empty, nothing is stored and the saved update time stays the
				// same.
				if(commonality.getMessageModels().get(0).getNewModels().size()>0||commonality.getMessageModels().get(0).getNoticeModels().size()>0){
					preferencesUtil.setPushUpdate(preferencesUtil.getUserId(), commonality.getUpdatetime());
					addData(commonality);
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {  
			@Override 
            public void run() { 
				// A pull only queries when the previous request has answered; otherwise it just
				// ends the refresh animation. isSucceed is reset, so the next pull waits for this
				// answer.
				if(isSucceed){
					doQuery();
					isSucceed=false;
				}
                // 停止刷新  
                onLoad();  
            }  
        });  
	}
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Ends both the header refresh and the footer load states and updates the shown refresh time.
	 */
	private void onLoad() {  
        push_ListView.stopRefresh();  
        push_ListView.stopLoadMore();  
        push_ListView.setRefreshTime("刚刚");  
    }  

	/** 封装ViewHolder,优化程序 **/
	private static class ViewHolderFocus_l {
		public CheckBox listitem_cb;// 是否选中
		public ImageView is_read_img;//是否已读
		public TextView title_Text;//标题文本
		public TextView date_Text;//时间文本
		public TextView title_Content;//内容文本
	}

}
