/*
 * Fetches a list of entries for Static.hp_code and shows each entry's title, content and date in a
 * ListView. initView sets the layout and title bar, finds the status views, then calls doQuery,
 * which shows the progress bar and runs an LLAsyTask with this activity as its callback.
 * showResult stores the returned Commonality and either attaches the list adapter or shows a
 * message in restartTextView; tapping that message queries again. The adapter reads the stored
 * Commonality on every call, and each row toggles between two lines and its full content on tap.
 */
package com.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
 * 停诊通知
 */
public class StopTreatActivity extends BaseActivity implements Qry,
        View.OnClickListener {

    private MyListAdapter adapter;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private TextView restartTextView;
    /**
     * Last query result. The adapter reads its getStopTreats list on every call, so it must be set
     * before setContent runs.
     */
    private Commonality commonality;
    private ListView listView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_list);
        setTitle();
        // Views must be looked up before doQuery, which changes the visibility of the progress bar
        // and the retry text.
        initContent();
        doQuery();
    }

    //设置title
    private void setTitle() {
        TextView teViewCenter = (TextView) findViewById(R.id.item2);
        teViewCenter.setText("停诊通知");
        teViewCenter.setVisibility(View.VISIBLE);

        TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
        teViewClose.setVisibility(View.VISIBLE);
        teViewClose.setText(" 返回");
        // The back label and the retry text share this activity's onClick, which tells them apart
        // by view id.
        teViewClose.setOnClickListener(this);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        listView = (ListView) findViewById(R.id.d_ListView);
    }

    /**
     * Hides the loading overlay and attaches a new adapter over the current commonality. It is
     * reached only when the list is non-null and non-empty.
     */
    private void setContent() {

        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Leaves initLayout visible so the message shows in place of the list. The message view keeps
     * its click listener, so tapping it runs the query again.
     */
    private void dataIsEmpty() {
        restartTextView.setText("暂无信息！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Same as the empty case but with a retry prompt. It is used when the result code is not "ok".
     */
    private void linkDead() {
        restartTextView.setText("暂无数据,请重试！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.item1_txt:
                ScreenManager.getScreenManager().goBackPage();
                finish();
                break;
            case R.id.restart_textView:
                doQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {
        // The progress bar shows and the retry message hides for each attempt, including retries
        // started from the message.
        progressBar.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hp_code", Static.hp_code);
		// Static.STOPTREAT is the id handed back to showResult to identify this request.
		HttpQry httpQry = new HttpQry("GET", Static.STOPTREAT, Static.urlStringStopTreat, params);
		// This activity is passed as the Qry callback; showResult checks for the Static.STOPTREAT
		// id before reading the result.
		LLAsyTask task = new LLAsyTask(StopTreatActivity.this, this, false,
				true);
		task.execute(httpQry);
    }

    @Override
    public void showResult(int id, Object result) {
        if (id == Static.STOPTREAT) {

            // Assumes the task delivers a Commonality for this id.
            commonality = (Commonality) result;

            // Only the code "ok" counts as success. Any other value, including null, leads to
            // linkDead.
            if ("ok".equals(commonality.getCode())) {
                // A null list under an ok code shows the empty message.
                if (commonality.getStopTreats() != null) {
                    if (commonality.getStopTreats().size() != 0) {
                        setContent();
                    } else {
                        dataIsEmpty();
                    }
                } else {
                    dataIsEmpty();
                }
            } else {
                linkDead();
            }
        }

    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showSuggestMsg() {
    }

    /**
     * Reads commonality on each call instead of keeping a copy, so the adapter built by a later
     * setContent after a retry shows the new list.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commonality.getStopTreats().size();
        }

        @Override
        public Object getItem(int position) {
            return commonality.getStopTreats().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every bind, even for a reused row, and the views are looked
            // up again. The click listener captures this holder.
            final ViewHolderFocus_l holder = new ViewHolderFocus_l();
            if (convertView == null) {
                convertView = View.inflate(StopTreatActivity.this,
                        R.layout.stop_list_item, null);
            }
            holder.imageView = (ImageView) convertView.findViewById(R.id.s_l_img);
            holder.textView_type = (TextView) convertView.findViewById(R.id.s_l_type_text);
            holder.textView_doc = (TextView) convertView.findViewById(R.id.s_l_doc_text);
            holder.textView_time = (TextView) convertView.findViewById(R.id.s_l_time_text);
            convertView.setTag(holder);

            holder.textView_type.setText(commonality.getStopTreats()
                    .get(position).getTitle());
            holder.textView_doc.setText(commonality.getStopTreats()
                    .get(position).getContent());
            // "false" marks the content as collapsed. The click handler flips this tag together
            // with the max line count; a recycled row is collapsed again here.
            holder.textView_doc.setTag("false");
            holder.textView_doc.setMaxLines(2);
            holder.textView_time.setText(commonality.getStopTreats()
                    .get(position).getStop_date());

            // 点击展开或收起内容
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Rows whose content fits in two lines ignore taps. Otherwise the tag decides:
                    // "false" expands to at most 200 lines and "true" collapses back to 2.
                    if (holder.textView_doc.getLineCount() > 2) {
                        if (holder.textView_doc.getTag().equals("false")) {
                            holder.textView_doc.setMaxLines(200);
                            holder.textView_doc.setTag("true");
                        } else {
                            holder.textView_doc.setMaxLines(2);
                            holder.textView_doc.setTag("false");
                        }
                    }

                }
            });

            return convertView;
        }

    }

    /**
     * View references for one row; getView fills them before attaching the row's click listener.
     */
    private static class ViewHolderFocus_l {

        public ImageView imageView = null;
        public TextView textView_type = null;
        public TextView textView_doc = null;
        public TextView textView_time = null;
    }
}
