/*
 * Shows the current user's patients in a list fetched from the server and lets the user manage or
 * pick one. The launching intent's isSelect extra decides the mode: "0" opens a tapped patient for
 * editing, "1" returns the tapped patient to the caller, and "2" looks up that patient's saved
 * reports or daily lists. Startup sets up the title bar, finds the views and sends the list query.
 * showResult then switches the screen to the list, an empty notice or a retry prompt. The list
 * adapter and row clicks read the last good result kept in commonality, which also limits adding
 * to fewer than three patients.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.model.UserManager;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 就诊人列表
 */
public class UserManageActivity extends BaseActivity implements Qry, View.OnClickListener {

    //查询结果
    private Commonality commonality;
    //Toast
    private CustomizeToast customizeToast;
    //进度
    private ShowProgress showProgress;
    //网络加载Label
    private ProgressBar progressBar;
    //重新刷新
    private TextView restartTextView;
    //初始化内容
    private RelativeLayout initLayout;
    //数据集合
    private ListView listView;
    //适配器
    private MyListAdapter adapter;
    //跳转页面传值
    private Intent upIntent;
    //就诊人姓名
    private String name;

    /**
     * The order matters: setTitle stores upIntent and initContent finds the progress bar, and
     * doQuery reads both.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_list);
        setTitle();
        initContent();
        doQuery();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        // upIntent is read later by doQuery, dataIsEmpty, the row clicks and showResult, so it has
        // to be set before any of them run. Each of them calls equals on its isSelect extra, so
        // the launching intent must carry that extra.
        upIntent = getIntent();
        // 标题
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        // 返回按钮
        TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
        teViewClose.setVisibility(View.VISIBLE);
        teViewClose.setText("返回");
        teViewClose.setOnClickListener(this);

        // 添加
        TextView teViewRight = (TextView) findViewById(R.id.item3);
        teViewRight.setVisibility(View.VISIBLE);
        teViewRight.setText("添加");
        teViewRight.setOnClickListener(this);

        // Mode "2" titles the screen from the type extra ("1" gives the report title, any other
        // value the daily-list title) and hides the add button. Every other isSelect value shows
        // the patient-list title with the add button.
        if (upIntent.getStringExtra("isSelect").equals("2")) {  //报告单和日清单
            if (upIntent.getStringExtra("type").equals("1")) {
                textView.setText("报告单");
            } else {
                textView.setText("一日清单");
            }
            teViewRight.setVisibility(View.GONE);
        } else { //就诊人管理
            teViewRight.setVisibility(View.VISIBLE);
            textView.setText("就诊人列表");
        }
    }


    /**
     * 初始化数据
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        listView = (ListView) findViewById(R.id.d_ListView);
    }

    /**
     * 设置listview
     */
    private void setContent() {
        // A new adapter is built on every successful query, so the list always reflects the
        // commonality that was just kept.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 当没有查询到结果的时候提示暂无就诊人
     */
    private void dataIsEmpty() {
        // restartTextView doubles as the empty notice, so tapping it here also sends the query
        // again through onClick.
        if (upIntent.getStringExtra("isSelect").equals("2")) {
            restartTextView.setText("暂无信息！");
        } else {
            restartTextView.setText("暂无就诊人");
        }
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 异常提示重新刷新
     */
    private void linkDead() {
        // Only the retry text and the progress bar change here, so the list and the init layout
        // keep whatever visibility they had before the failed query.
        restartTextView.setText("暂无数据,请重试！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1_txt://返回
                ScreenManager.getScreenManager().goBackPage();
                finish();
                break;
            case R.id.restart_textView://加载失败显示重试提示
                doQuery();
                break;
            case R.id.item3://添加
                // The add limit counts the kept list. For example, 3 patients show the limit toast
                // and 2 open the add screen. Before any list has arrived, commonality is null and
                // adding is always allowed.
                if (commonality != null && commonality.getUserManagers() != null
                        && commonality.getUserManagers().size() >= 3) {
                    customizeToast.SetToastShow("就诊人数达到上限");
                } else {
                    Intent intent = new Intent(UserManageActivity.this, AddUserManageActivity.class);
                    intent.putExtra("name", "");
                    ScreenManager.getScreenManager().StartPage(UserManageActivity.this, intent, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {
        // The progress bar shows and the retry text hides again, so a retry started from the
        // prompt looks like a fresh load.
        progressBar.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hp_code", Static.hp_code);
        params.put("client_user_id", preferencesUtil.getYhlsh());
        params.put("id", "");
        // Mode "2" adds save_type from the type extra and calls a different URL. Both branches use
        // the QUERYSUBSCRIBE id, so showResult handles their replies in the same branch.
        if (upIntent.getStringExtra("isSelect").equals("2")) {
            params.put("save_type", upIntent.getStringExtra("type"));
            // 发送查询请求
            new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.QUERYSUBSCRIBE,
                    Static.urlStringQueryCollectSubscribe, params));
        } else {
            // 发送查询请求
            new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.QUERYSUBSCRIBE,
                    Static.urlStrinquerySubscribe, params));
        }
    }


    /**
     * 进度条
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(UserManageActivity.this, getResources().getString(R.string.loading));
        // The progress display is queued on the inherited handler instead of being shown inside
        // this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(UserManageActivity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int id, Object result) {

        // The result replaces the kept one only when it carries a patient list, since the
        // adapter, the row clicks and the add limit check read the kept one later.
        if (id == Static.QUERYSUBSCRIBE) {
            Commonality reply = (Commonality) result;
            if ("ok".equals(reply.getCode())) {
                if (reply.getUserManagers() != null) {
                    commonality = reply;
                    if (commonality.getUserManagers().size() != 0) {
                        setContent();
                    } else {
                        dataIsEmpty();
                    }
                } else {
                    // A reply with no patient list shows the empty notice and keeps the earlier
                    // result in commonality.
                    dataIsEmpty();
                }
            } else {
                // Any code other than "ok" shows the retry prompt.
                linkDead();
            }
        }
        // This reply comes from tapping a row in mode "2". If it holds at least one collect, the
        // whole reply goes to CollectActivity with the type and the name stored at the tap. An
        // empty list shows a toast, and a missing list does nothing.
        if (id == Static.QUERYMYREPORT) {
            Commonality mycommonality = (Commonality) result;
            if ("ok".equals(mycommonality.getCode())) {
                if (mycommonality.getCollects() != null) {
                    if (mycommonality.getCollects().size() > 0) {
                        Intent intent = new Intent(UserManageActivity.this, CollectActivity.class);
                        intent.putExtra("type", upIntent.getStringExtra("type"));
                        intent.putExtra("name", name);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Commonality", mycommonality);
                        intent.putExtras(mBundle);
                        ScreenManager.getScreenManager().StartPage(UserManageActivity.this, intent, true);
                    } else {
                        customizeToast.SetToastShow("无保存信息");
                    }
                }
            } else {
                customizeToast.SetToastShow(mycommonality.getMsg());
            }
        }
        // This branch matches the one above. The two ids differ only by which type was requested
        // at the row tap.
        if (id == Static.QUERYMYREPORT_) {
            Commonality mycommonality = (Commonality) result;
            if ("ok".equals(mycommonality.getCode())) {
                if (mycommonality.getCollects() != null) {
                    if (mycommonality.getCollects().size() > 0) {
                        Intent intent = new Intent(UserManageActivity.this, CollectActivity.class);
                        intent.putExtra("type", upIntent.getStringExtra("type"));
                        intent.putExtra("name", name);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Commonality", mycommonality);
                        intent.putExtras(mBundle);
                        ScreenManager.getScreenManager().StartPage(UserManageActivity.this, intent, true);
                    } else {
                        customizeToast.SetToastShow("无保存信息");
                    }
                }
            } else {
                customizeToast.SetToastShow(mycommonality.getMsg());
            }
        }
    }

    /**
     * listview适配器，显示文字内容
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter reads the field each time it is asked, so it only works after showResult
            // has stored a result with a non-null list, which setContent guarantees.
            return commonality.getUserManagers().size();
        }

        @Override
        public Object getItem(int position) {
            return commonality.getUserManagers().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made and tagged on every bind. The row layout is inflated only when
            // no recycled view is passed in.
            ViewHolderFocus_l viewHolder = new ViewHolderFocus_l();
            if (convertView == null) {
                convertView = View.inflate(UserManageActivity.this, R.layout.item_text_line, null);
            }
            viewHolder.item_Text = (TextView) convertView.findViewById(R.id.item_Text);
            convertView.setTag(viewHolder);
            // 显示就诊人姓名
            viewHolder.item_Text.setText(commonality.getUserManagers().get(position).getPatient_name());
            // The click listener is set again on each bind so that it captures this row's
            // position, even when the view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // Mode "0" passes the tapped UserManager to the edit screen. That screen
                    // reports back through onActivityResult once it saves or deletes.
                    if (upIntent.getStringExtra("isSelect").equals("0")) {
                        Intent intent = new Intent(UserManageActivity.this, UserManageActivityD.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("UserManager",
                                (Serializable) commonality.getUserManagers().get(position));
                        intent.putExtras(mBundle);
                        ScreenManager.getScreenManager().StartPage(UserManageActivity.this, intent, true);
                    } else if (upIntent.getStringExtra("isSelect").equals("1")) {
                        // Mode "1" returns the patient's id and name with isRefresh set, then
                        // closes this screen.
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        intent.putExtra("id", commonality.getUserManagers().get(position).getId());
                        intent.putExtra("name", commonality.getUserManagers().get(position).getPatient_name());
                        setResult(RESULT_OK, intent);
                        ScreenManager.getScreenManager().goBackPage();
                        finish();
                    } else {
                        // The name is kept in a field because the reply arrives later in
                        // showResult, which forwards it to CollectActivity.
                        name = commonality.getUserManagers().get(position).getPatient_name();
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("hp_code", Static.hp_code);
                        params.put("patient_name", commonality.getUserManagers().get(position)
                                                              .getPatient_name());
                        params.put("client_login_numer", preferencesUtil.getUserId());
                        params.put("save_type", upIntent.getStringExtra("type"));
                        // Type "1" tags the request QUERYMYREPORT and any other type tags it
                        // QUERYMYREPORT_. Both go to the same URL, so only the reply id tells them
                        // apart.
                        if (upIntent.getStringExtra("type").equals("1")) {
                            new LLAsyTask(UserManageActivity.this, UserManageActivity.this, true, true).execute(new HttpQry("GET", Static.QUERYMYREPORT, Static.urlStringQueryMyReport, params));
                        } else {
                            new LLAsyTask(UserManageActivity.this, UserManageActivity.this, true, true).execute(new HttpQry("GET", Static.QUERYMYREPORT_, Static.urlStringQueryMyReport, params));
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's text view.
     */
    private static class ViewHolderFocus_l {
        public TextView item_Text = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A screen that returns OK with isRefresh reloads the list here. This reload always
            // uses the patient-list URL without save_type, whatever the mode.
            if (data.getBooleanExtra("isRefresh", false)) {
                progressBar.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("hp_code", Static.hp_code);
                params.put("client_user_id", preferencesUtil.getYhlsh());
                params.put("id", "");
                // 发送查询请求
                new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.QUERYSUBSCRIBE,
                        Static.urlStrinquerySubscribe, params));
            }
        }
    }
}
