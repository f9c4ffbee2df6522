/*
 * Lists either a patient's reports or their daily inventory entries, both taken from a Commonality
 * passed in the launching intent. The "type" extra chooses which: "0" means reports, and anything
 * else means inventory. setTitle reads the extras, builds the heading from "patient_name", and
 * shows either the ListView with MyListAdapter or, when the chosen list is empty, the text_init
 * placeholder. Each adapter method checks type again to pick the same list, and tapping a row
 * opens ShareWebViewActivity with a detail-page URL and the item's fields as extras.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.util.Static;
import com.syvaza.CustomizeToast;

public class UserInventoryActivity extends BaseActivity implements Qry,OnClickListener{
	private TextView text_init; //没有数据时候的提示
	private ListView listView; //显示数据的listView
	private CustomizeToast customizeToast;
	/**
	 * Kept as a field because row click handlers read "patient_name" from it long after setTitle
	 * has returned.
	 */
	private Intent upIntent; //传递的全局变量
	private Bundle upBundle; //传递的全局变量
	private Commonality commonality;
	/**
	 * Read once in setTitle; "0" selects the report list, and any other value selects the
	 * inventory list, in the heading, the empty check and every adapter method.
	 */
	private String type;
	private MyListAdapter adapter; 
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_userinventory);
		setTitle();
	}
	

	private void setTitle() {
		customizeToast=new CustomizeToast(UserInventoryActivity.this);
		upIntent =getIntent();
		type=upIntent.getStringExtra("type");
		upBundle =upIntent.getExtras();
		// The intent must carry a "type" string and a "commonality" extra, since both are
		// dereferenced below without a null check.
		commonality =(Commonality)upBundle.get("commonality");
		TextView textView = (TextView) findViewById(R.id.item2);
		if(type.equals("0")){
			textView.setText(upIntent.getStringExtra("patient_name")+"的报告单");
		}else{
			textView.setText(upIntent.getStringExtra("patient_name")+"的一日清单");
		}
		textView.setTextSize(18);
		textView.setVisibility(View.VISIBLE);
		
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
		
		text_init=(TextView) findViewById(R.id.text_init);
		listView =(ListView) findViewById(R.id.d_ListView);
		if(type.equals("0")){
			// The adapter is attached only when the chosen list has items; otherwise the list is
			// hidden, the placeholder is shown, and adapter stays null.
			if(commonality.getReportModels().size()>0){
				listView.setVisibility(View.VISIBLE);
				adapter= new MyListAdapter();
				listView.setAdapter(adapter);
				text_init.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
				text_init.setVisibility(View.VISIBLE);
			}
		}else{
			if(commonality.getInventoryModles().size()>0){
				listView.setVisibility(View.VISIBLE);
				adapter= new MyListAdapter();
				listView.setAdapter(adapter);
				text_init.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
				text_init.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Backs the ListView with whichever Commonality list type selects, using the row position as
	 * the item id.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(type.equals("0")){
				return commonality.getReportModels().size();
			}else{
				return commonality.getInventoryModles().size();
			}
		}

		@Override
		public Object getItem(int position) {
			if(type.equals("0")){
				return commonality.getReportModels().get(position);
			}else{
				return commonality.getInventoryModles().get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFocus_l viewHolder = null;
			if(viewHolder == null){
				viewHolder = new ViewHolderFocus_l();
				// A row view is inflated only when none is being recycled; the layout depends on
				// type, and both layouts must contain item_Text_name and item_Text_time.
				if(convertView == null){
					if(type.equals("0")){
						convertView = View.inflate(UserInventoryActivity.this, R.layout.itme_text_r, null);
					}else{
						convertView = View.inflate(UserInventoryActivity.this, R.layout.itme_text_inventory, null);
					}
				}
				viewHolder.item_Text = (TextView) convertView.findViewById(R.id.item_Text_name); 
				viewHolder.item_Text_time = (TextView)convertView.findViewById(R.id.item_Text_time);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolderFocus_l)convertView.getTag();
			}
			// Report rows show the title and the last report time; inventory rows show the
			// department name and the inventory time.
			if(type.equals("0")){
				viewHolder.item_Text.setText(commonality.getReportModels().get(position).getTitle());
				viewHolder.item_Text_time.setText(commonality.getReportModels().get(position).getLast_report_time());
			}else{
				viewHolder.item_Text.setText(commonality.getInventoryModles().get(position).getDepartment_name());
				viewHolder.item_Text_time.setText(commonality.getInventoryModles().get(position).getInventory_time());
			}
			// The listener captures position, so a click opens the item at that index of the list
			// selected by type.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent =new Intent(UserInventoryActivity.this,ShareWebViewActivity.class);
					String url;
					if(type.equals("0")){
						// Example: with type "0" and a report whose id is 7, the URL is webAddress
						// followed by
						// reportInfo/reportDetailPage.do?css_folder=default&&hp_code=<hp_code>&&id=7&&fromCode=app.
						url =Static.webAddress+"reportInfo/reportDetailPage.do"+"?css_folder="+"default"+"&&hp_code="+Static.hp_code+"&&id="+commonality.getReportModels().get(position).getId()+"&&fromCode=app";
						intent.putExtra("title1", commonality.getReportModels().get(position).getTitle());
						intent.putExtra("diagnosis_num", commonality.getReportModels().get(position).getDiagnosis_num());
						intent.putExtra("patient_name", upIntent.getStringExtra("patient_name"));
						intent.putExtra("client_login_numer", preferencesUtil.getUserId());
						intent.putExtra("save_type", "1");//报告里面传递的值是1
						intent.putExtra("order", commonality.getReportModels().get(position).getId());
						intent.putExtra("share_url", commonality.getReportModels().get(position).getShare_url());
						intent.putExtra("title", commonality.getReportModels().get(position).getTitle());
						intent.putExtra("order_time", commonality.getReportModels().get(position).getLast_report_time());
					}else {
						// An inventory detail is addressed by diagnosis number, with the entry's
						// inventory time as query_date, instead of by id; the id still goes into
						// the "order" extra.
						url =Static.webAddress+"dayInventory/reportDetailPage.do"+"?css_folder="+"default"+"&&hp_code="+Static.hp_code+"&&diagnosis_num="+commonality.getInventoryModles().get(position).getDiagnosis_num()+"&&query_date="+commonality.getInventoryModles().get(position).getInventory_time()+"&&fromCode=app";
						intent.putExtra("title1", "一日清单");
						intent.putExtra("diagnosis_num", commonality.getInventoryModles().get(position).getDiagnosis_num());
						intent.putExtra("patient_name", upIntent.getStringExtra("patient_name"));
						intent.putExtra("client_login_numer", preferencesUtil.getUserId());
						intent.putExtra("save_type", "2");//一日清单里面传递的值是2
						intent.putExtra("order", commonality.getInventoryModles().get(position).getId());
						intent.putExtra("share_url", commonality.getInventoryModles().get(position).getShare_url());
						intent.putExtra("title", commonality.getInventoryModles().get(position).getDepartment_name());
						intent.putExtra("order_time", commonality.getInventoryModles().get(position).getInventory_time());
					}
					// Both branches share the url and the isSave flag "1", while save_type ("1"
					// for reports, "2" for inventory) tells the two kinds apart.
					intent.putExtra("url", url);
					intent.putExtra("isSave", "1");
					ScreenManager.getScreenManager().StartPage(UserInventoryActivity.this, intent,true);
				}
			});
			return convertView;
		}
	}

	private static class ViewHolderFocus_l {
		public TextView item_Text = null;
		public TextView item_Text_time = null;
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Only the back label is registered with this listener; it calls ScreenManager's
		// goBackPage and then finishes this activity.
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			UserInventoryActivity.this.finish();
			break;
		}
	
		
	}

}
