/*
 * Shows the hospital's list of health-check packages and opens a chosen package's web page.
 * initView builds the title and views, then calls doQuery, which sends one GET with hp_code
 * through LLAsyTask. showResult stores the response in the commonality field and then fills the
 * list, shows an empty notice or shows a retry notice. MyListAdapter reads rows straight from that
 * field on every call, so the field must hold the latest response while the adapter is attached.
 * Tapping the status text calls doQuery again.
 */
package com.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @ClassName: HealthServeActivity 
 */ 
public class HealthServeActivity extends BaseActivity implements Qry,View.OnClickListener {
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ListView listView;
	private MyListAdapter adapter;//健康检查套餐adapter
	/**
	 * Last response for Static.HEALTHE, replaced on each result. The adapter reads its
	 * healthServes list directly and keeps no copy.
	 */
	private Commonality commonality;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle(){
		TextView teView = (TextView) findViewById(R.id.item2);
		teView.setText("体检服务");
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}
	/**
	 * 初始化页面控件
	 * @Method: initContent
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		listView = (ListView) findViewById(R.id.d_ListView);
	}
	
	/**
	 * 设置页面内容
	 * @Method: setContent
	 */
	private void setContent(){
		// Hides the spinner and the initView layout, then attaches a new adapter each time a
		// non-empty result arrives.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);	
		//listview数据填充
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * 数据为空是执行方法.
	 * @Method: dataIsEmpty
	 */
	private void dataIsEmpty(){
		// On an empty result the status text shows a notice. Its click listener stays set, so
		// tapping it still runs doQuery.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 无网络或服务器端出错是执行方法.
	 * @Method: linkDead
	 */
	private void linkDead(){
		// On a failed request, the same status view shows a retry message.
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}

	@Override
	public void doQuery() {
		// Shows the spinner and hides the status text before every request, so a retry starts from
		// the loading state.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);

		Map<String, Object> parma = new HashMap<String, Object>();
		parma.put("hp_code", Static.hp_code);
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.HEALTHE, Static.urlStringHealthExamCombo, parma));
		
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.HEALTHE) {
			commonality = (Commonality) result;
			// Only "ok" counts; a null code goes to linkDead because equals is called on the
			// literal. A null list with code ok changes nothing and leaves the spinner showing.
			if ("ok".equals(commonality.getCode())) {
				if(commonality.getHealthServes() != null){
					if(commonality.getHealthServes().size()!=0){
						setContent();
					} else{
						dataIsEmpty();
					}
				}
			} else {
				linkDead();
			}
		}
		
	}

	/**
	 * 健康检查套餐listview适配器
	 * @ClassName: MyListAdapter 
	 */ 
	class MyListAdapter  extends BaseAdapter{

		@Override
		public int getCount() {
			// The adapter is attached only in setContent, after commonality holds a non-empty
			// list, so these reads have data.
			return commonality.getHealthServes().size();
		}
		@Override
		public Object getItem(int position) {
			return commonality.getHealthServes().get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row id is simply the position.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call builds a fresh holder. A recycled convertView is kept as is, but its
			// three TextViews are looked up again and the holder is tagged onto it again.
			ViewHolderFocus_l holderFocus_l = null;
			if (holderFocus_l == null) {
				holderFocus_l = new ViewHolderFocus_l();
			
				if (convertView == null) {
					convertView = View.inflate(HealthServeActivity.this,
							R.layout.health_list_item, null);
				}
				holderFocus_l.h_title_Text = (TextView) convertView.findViewById(R.id.h_title_Text);//标题
				holderFocus_l.h_preson_txt = (TextView) convertView.findViewById(R.id.h_preson_txt);
				holderFocus_l.h_price_txt = (TextView) convertView.findViewById(R.id.h_price_txt);
				convertView.setTag(holderFocus_l);
			} else {
				holderFocus_l = (ViewHolderFocus_l) convertView.getTag();
			}
			// Fills the name, level and all_price of the row at position.
			holderFocus_l.h_title_Text.setText(commonality.getHealthServes().get(position).getName());
			holderFocus_l.h_preson_txt.setText(commonality.getHealthServes().get(position).getLevel());
			holderFocus_l.h_price_txt.setText(commonality.getHealthServes().get(position).getAll_price());
			// Each bind sets a new listener, so a recycled row opens the package for its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//体检服务详情页跳转
					Intent intent = new Intent(HealthServeActivity.this, WebViewActivity.class);
					// The detail URL is Static.webAddress plus a fixed path, followed by hp_code,
					// the row's id and encoded name, and fromCode=app as query parameters.
					String toUrl = Static.webAddress 
							+ "physicalExam/physicalExamPage.do?css_folder=default"
							+ "&&hp_code="+Static.hp_code
							+ "&id="+commonality.getHealthServes().get(position).getID()
							+ "&name="+Uri.encode(commonality.getHealthServes().get(position).getName())
							+"&fromCode=app";
					// WebViewActivity receives the page title and the built URL as the "title" and
					// "url" extras; StartPage is called with true.
					intent.putExtra("title", "体检服务");
					intent.putExtra("url", toUrl);
					ScreenManager.getScreenManager().StartPage(HealthServeActivity.this,
							intent, true);
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Holds the three TextViews of one row and is stored as the row view's tag.
	 */
	private static class ViewHolderFocus_l {
		public TextView h_title_Text = null;
		public TextView h_preson_txt = null;
		public TextView h_price_txt = null;
	}

}
