/*
 * Lets the user pick which functions appear as common functions, which preferences store as a
 * comma-separated string of names. initContent splits the stored all-functions and
 * common-functions strings and keeps only names that HomeActivity.modleList maps. The adapter
 * shows those names and checks a row when its name is in SelectedList. Each row click toggles its
 * checkbox within count limits, appends or removes the name in the stored string, then reloads
 * SelectedList from that string. The finish button returns RESULT_OK with isRefresh true, while
 * the back label returns with no result.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.syvaza.CustomizeToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AddModuleActivity extends BaseActivity implements View.OnClickListener {
	// 保存勾选的listItem
	private List<Object> SelectedList;
	// list总项目列表
	private List<String> listStr;
	// 所有选项的标题
	private String[] allList;
	// 添加常用功能标题
	private String[] commonList = new String[0];
	private List<String> tempStr;
	private ListView listView;
	// checkBox是否被选择过(又可用于判断Item是否被勾选)
	private HashMap<Integer, Boolean> isSelected;
	//消息提示框
	private CustomizeToast customizeToast;
	private myListAdapter adapter;
	private int total;

	@Override
	public void initView() {
		setContentView(R.layout.activity_addmodule);
		setTitle();
		initContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView titleView = (TextView) findViewById(R.id.item2);
		titleView.setText("我的喜欢");
		titleView.setVisibility(View.VISIBLE);

		TextView rTextView = (TextView) findViewById(R.id.item1_txt);
		rTextView.setVisibility(View.VISIBLE);
		rTextView.setText("返回");
		rTextView.setOnClickListener(this);

		Button finsButton = (Button) findViewById(R.id.item3);
		finsButton.setVisibility(View.VISIBLE);
		finsButton.setText("完成");
		finsButton.setOnClickListener(this);
	}

	private void initContent() {
		listView = (ListView) findViewById(R.id.add_listview);
		// 初始化数据
		isSelected = new HashMap<Integer, Boolean>();
		//得到当前已设置的常用功能
		if (!preferencesUtil.getCommonModel().equals("")) {
			commonList = preferencesUtil.getCommonModel().split(",");
		}
		// When the all-functions string is empty, no list or adapter is created and the list stays
		// empty.
		if (!preferencesUtil.getAllModel().equals("")) {
			allList = preferencesUtil.getAllModel().split(",");
			total = commonList.length;
			tempStr = new ArrayList<String>(Arrays.asList(allList)); // 全部功能列表
			listStr = new ArrayList<String>(); // 处理后的全部功能列表
			for (int i = 0; i < tempStr.size(); i++) {
				// Names without a modleList entry are dropped because getView uses that entry as
				// the row's drawable resource.
				if (HomeActivity.modleList.get(tempStr.get(i)) != null) {
					listStr.add(tempStr.get(i));
				}
			}
			SelectedList = new ArrayList<Object>(Arrays.asList(commonList));
			adapter = new myListAdapter();
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewHolderFocus holder = (ViewHolderFocus) view.getTag();

				// The count is re-read from preferences on each click. Split drops the trailing
				// empty piece, so "a,b," counts as 2.
				total = preferencesUtil.getCommonModel().split(",").length;

				// Between 5 and 7 any toggle is allowed. Outside that range, checking is refused
				// at 8 or more and allowed below 5, and unchecking is refused below 2 and allowed
				// otherwise. For example, at 8 an unchecked row only shows a toast, while at 4 a
				// checked row can still be unchecked, leaving 3.
				if (total < 8 && total >= 5) { // 正常操作
					holder.cb.toggle();
					if (holder.cb.isChecked()) {
						preferencesUtil.setCommonModel(preferencesUtil.getCommonModel()
								+ listStr.get(position) + ",");
					} else {
						preferencesUtil.removeCommonModel(listStr.get(position));
					}
				} else { // 数量不在正常范围内
					if (!holder.cb.isChecked()) {
						if (total >= 8)
							customizeToast.SetToastShow("常用功能最多选择8个!");
						else {
							holder.cb.toggle();
							preferencesUtil.setCommonModel(preferencesUtil.getCommonModel()
									+ listStr.get(position) + ",");
						}

					} else {
						if(total < 2){
							customizeToast.SetToastShow("常用功能最少为1个!");
						}else{
							holder.cb.toggle();
							preferencesUtil.removeCommonModel(listStr.get(position));
						}
						
					}

				}
				// 对勾选状况进行保存
				SelectedList.clear();
				// SelectedList is rebuilt from the stored string so later getView calls see the
				// current choices.
				commonList = preferencesUtil.getCommonModel().split(",");
				SelectedList.addAll(Arrays.asList(commonList));
				// isSelected keeps this row's new checkbox state, which getView applies when the
				// row is drawn again.
				isSelected.put(position, holder.cb.isChecked());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.item3:
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			this.setResult(RESULT_OK, intent);
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	private static class ViewHolderFocus {
		public ImageView img = null;
		public TextView tv = null;
		public CheckBox cb = null;
	}

	class myListAdapter extends BaseAdapter {

		public myListAdapter() {

			init();

		}

		/**
		 * Every position starts unchecked; getView then marks the ones whose name is in
		 * SelectedList.
		 */
		public void init() {
			for (int i = 0; i < listStr.size(); i++) {
				isSelected.put(i, false);
			}
		}

		public int getCount() {

			return listStr.size();

		}

		public Object getItem(int position) {

			return listStr.get(position);

		}

		public long getItemId(int position) {

			return position;

		}

		/**
		 * A new holder is built and set as the row's tag on every call, and a layout is inflated
		 * only when no recycled row is passed; the click handler reads that tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderFocus holder = null;
			if (holder == null) {
				holder = new ViewHolderFocus();
				if (convertView == null) {
					convertView = View.inflate(AddModuleActivity.this, R.layout.listitem_checkbox,
							null);
				}
				holder.tv = (TextView) convertView.findViewById(R.id.i_listcheck_txt);
				holder.img = (ImageView) convertView.findViewById(R.id.add_icon_img);
				holder.cb = (CheckBox) convertView.findViewById(R.id.listitem_cb);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}

			holder.tv.setText(listStr.get(position));
			holder.img.setImageDrawable(getResources().getDrawable(
					HomeActivity.modleList.get(listStr.get(position))));

			// This only ever sets true; a position goes back to false only through the click
			// handler's put.
			if (SelectedList.contains(listStr.get(position))) {
				isSelected.put(position, true);
			}
			holder.cb.setChecked(isSelected.get(position));

			return convertView;
		}
	}

}
