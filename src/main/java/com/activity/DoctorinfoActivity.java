/*
 * Shows one doctor's profile and a day-by-day grid of that doctor's morning and afternoon booking
 * slots, then books a chosen slot for a chosen patient. The doctor and the whole schedule arrive
 * as intent extras; initView reads them first, then fills the profile views, then builds the grid.
 * Tapping an enabled slot parses that slot's view tag into the shared str array, clears any
 * earlier time choice and, for slots that have time buckets, builds a popup list of buckets. The
 * patient comes back through onActivityResult. doQuery checks the inputs, showDialog confirms them
 * and sends a GET request whose answer reaches showResult.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.syvaza.CustomizeDialog;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生信息详情类
 */
public class DoctorinfoActivity extends BaseActivity implements View.OnClickListener,
        Qry {

    /**
     * 自定义弹窗口
     */
    private CustomizeDialog customizeDialog;

    /**
     * 医生头像
     */
    private ImageView d_head_img;

    /**
     * 医生类型
     */
    private ImageView d_type_img;

    /**
     * 医生名字
     */
    private TextView d_name_text;

    /**
     * 医生所擅长
     */
    private TextView d_good_text;

    /**
     * 医生简介
     */
    private TextView d_info_txt;

    /**
     * 预约人
     */
    private TextView record_jiuzhenren_txt;

    /**
     * 预约时间
     */
    private TextView record_time_txt;

    /**
     * 预约日期布局
     */
    private LinearLayout d_h_layout_date;

    /**
     * 预约上午布局
     */
    private LinearLayout d_h_layout_up;

    /**
     * 预约下午布局
     */
    private LinearLayout d_h_layout_down;

    /**
     * 预约信息布局
     */
    private LinearLayout record_info_layout;

    /**
     * 预约选择布局
     */
    private LinearLayout record_select_layout;

    /**
     * 时间布局
     */
    private LinearLayout select_time_layout;

    /**
     * Divider shown and hidden together with select_time_layout: visible only while the tapped
     * slot's is_paragraph field (str[1]) is "1".
     */
    private LinearLayout select_time_line;

    /**
     * 确定按钮
     */
    private Button record_ok_btn;

    /**
     * 时间列表
     */
    private ListView listView;

    /**
     * 时间popupwindow
     */
    private PopupWindow popupWindowDialog;

    /**
     * 共同实体类
     */
    private Commonality upCommonality;

    /**
     * 缓存信息
     */
    private Intent upIntent;

    /**
     * 缓存信息
     */
    private Bundle upBundle;

    /**
     * title
     */
    private TextView textView;

    /**
     * 图片加载
     */
    private DisplayImageOptions options;

    /**
     * 图片View
     */
    private ImageView imageView_curr;

    /**
     * toast
     */
    private CustomizeToast customizeToast;

    /**
     * 进度条
     */
    private ShowProgress showProgress;

    private ImageButton item3_img_btn;

    /**
     * 分割字符串
     */
    private String[] str;

    /**
     * 开始段落
     */
    private String start_paragraph;

    /**
     * 结束端落
     */
    private String end_paragraph;

    /**
     * 亲人oper_code
     */
    private String oper_code;

    /**
     * 医生实体
     */
    private DoctorADepartment doctorADepartment;

    /**
     * Matched against each schedule entry's employees_id in setRecord, so only this doctor's
     * entries produce slot icons.
     */
    private String employees_id;
    /**
     * Copied from doctorADepartment in setTitle and sent unchanged as the employees_code request
     * parameter.
     */
    private String employees_code;
    /**
     * Shown in the confirmation text and sent as employees_name; read once in setTitle, so it
     * never changes while the screen is open.
     */
    private String employees_name;
    /**
     * Sent as depart_code with every booking; it comes from the doctor's getDepat_code getter.
     */
    private String depart_code;
    /**
     * Shown in the confirmation dialog and sent as depart_name.
     */
    private String depart_name;
    /**
     * Id of the chosen time bucket. The bucket list's click handler sets it, clearTime sets it
     * back to null, and it is sent as paragraph_id, so it stays null for slots without buckets.
     */
    private String paragraph_id;


    /**
     * The order of these calls matters: setTitle reads the extras into doctorADepartment and
     * upCommonality, which initContent and setRecord use, and setRecord adds views to the
     * d_h_layout_* rows that initContent looks up.
     */
    @Override
    public void initView() {
        // Every findViewById call below depends on this layout, so it has to be set before the
        // helpers run.
        setContentView(R.layout.activity_doctorinfo);
        setTitle();
        initContent();
        setRecord();
    }

    /**
     * 设置顶部
     */
    private void setTitle() {
        // Starts as an ImageView that is in no layout, so the first slot tap can "reset" the
        // previously selected icon without a null check and without any visible change.
        imageView_curr = new ImageView(this);
        customizeToast = new CustomizeToast(this);
        customizeDialog = new CustomizeDialog(this, false);
        // The extras must hold both "commonality" and "doctorADepartment". Bundle.get returns null
        // for a missing key, and the getter calls just below would then throw.
        upIntent = getIntent();
        upBundle = upIntent.getExtras();
        upCommonality = (Commonality) upBundle.get("commonality");
        doctorADepartment = (DoctorADepartment) upBundle.get("doctorADepartment");
        employees_id = doctorADepartment.getEmployees_id();
        employees_code = doctorADepartment.getEmployees_code();
        employees_name = doctorADepartment.getEmployees_name();
        depart_code = doctorADepartment.getDepat_code();
        depart_name = doctorADepartment.getDepat_name();
        // Image options for the doctor photo. The head_img drawable is shown while loading, for an
        // empty URI and on failure. Caching is in memory and on disk, and RGB_565 stores 2 bytes
        // per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.head_img).showImageForEmptyUri(R.drawable.head_img)
                .showImageOnFail(R.drawable.head_img).build();
        // The title starts as "医生主页". Every slot click handler changes it to "预约挂号", and nothing
        // changes it back.
        textView = (TextView) findViewById(R.id.item2);
        textView.setText("医生主页");
        textView.setVisibility(View.VISIBLE);
        // The back label is handled in onClick under item1_txt, which pops the page through
        // ScreenManager and finishes.
        TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
        teViewClose.setVisibility(View.VISIBLE);
        teViewClose.setText("返回");
        teViewClose.setOnClickListener(this);
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        d_head_img = (ImageView) findViewById(R.id.d_head_img);
        // The photo URL is passed straight to the loader with the options above, so a missing or
        // broken URL falls back to head_img.
        mImagerLoader.displayImage(doctorADepartment.getPhoto_url(),
                d_head_img, options);

        d_type_img = (ImageView) findViewById(R.id.d_type_img);
        // thetitle picks the badge: "1" gives doctor_zhu, "2" gives doctor_fu, and any other
        // non-null value gives doctor_pu. A null value would throw here.
        if (doctorADepartment.getThetitle().equals("1")) {
            d_type_img.setImageDrawable(getResources().getDrawable(
                    R.drawable.doctor_zhu));
        } else if (doctorADepartment.getThetitle().equals("2")) {
            d_type_img.setImageDrawable(getResources().getDrawable(
                    R.drawable.doctor_fu));
        } else {
            d_type_img.setImageDrawable(getResources().getDrawable(
                    R.drawable.doctor_pu));
        }

        d_name_text = (TextView) findViewById(R.id.d_name_text);
        d_name_text.setText(doctorADepartment.getEmployees_name());

        d_good_text = (TextView) findViewById(R.id.d_good_text);
        d_good_text.setText(doctorADepartment.getGoodat());

        d_info_txt = (TextView) findViewById(R.id.d_info_txt);
        // The introduction is treated as HTML. Html.fromHtml turns its tags into styled text, so
        // raw markup is not shown.
        d_info_txt.setText(Html.fromHtml(doctorADepartment.getIntroduce()));
        d_h_layout_date = (LinearLayout) findViewById(R.id.d_h_layout_date);
        d_h_layout_up = (LinearLayout) findViewById(R.id.d_h_layout_up);
        d_h_layout_down = (LinearLayout) findViewById(R.id.d_h_layout_down);

        // The two panels swap when a slot is tapped: record_info_layout is hidden and
        // record_select_layout is shown. Nothing shown here swaps them back.
        record_info_layout = (LinearLayout) findViewById(R.id.record_info_layout);
        record_select_layout = (LinearLayout) findViewById(R.id.record_select_layout);

        // Each of these three views routes through onClick: the patient line opens the patient
        // chooser, the time line opens the bucket popup, and the button runs doQuery.
        record_jiuzhenren_txt = (TextView) findViewById(R.id.record_jiuzhenren_txt);
        record_jiuzhenren_txt.setOnClickListener(this);
        record_time_txt = (TextView) findViewById(R.id.record_time_txt);
        record_time_txt.setOnClickListener(this);
        record_ok_btn = (Button) findViewById(R.id.record_ok_btn);
        record_ok_btn.setOnClickListener(this);

        // Both views are toggled per tapped slot depending on whether it has time buckets.
        select_time_line = (LinearLayout) findViewById(R.id.select_time_line);
        select_time_layout = (LinearLayout) findViewById(R.id.select_time_layout);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Slot icons have their own listeners in setRecord and bucket rows
        // have theirs in the adapter, so only the header and booking-panel views reach this
        // method.
        int id = v.getId();
        switch (id) {
            case R.id.record_jiuzhenren_txt:
                // Without a login flag the user is sent to LoginActivity with a toast. Otherwise
                // UserManageActivity is opened with isSelect "1", and the patient chosen there
                // comes back in onActivityResult.
                if(!Static.isLog){
                    customizeToast.SetToastShow("请您先登录！");
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                } else {
                    Intent intent = new Intent(this, UserManageActivity.class);
                    intent.putExtra("isSelect", "1");
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                }
                break;
            case R.id.record_time_txt:
                // Shows the popup built by the most recent tap on a slot with buckets. That popup
                // field is assigned only in initDialogTime.
                showDialogTime();
                break;
            case R.id.record_ok_btn:
                // doQuery only validates the inputs and opens the confirmation dialog. The request
                // itself is sent from that dialog's confirm button.
                doQuery();
                break;
            case R.id.item1_txt:
                // Pops the page in ScreenManager and then also finishes this activity.
                ScreenManager.getScreenManager().goBackPage();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按日期生成排班表，为该医生的上午/下午号源设置状态图标和点击事件
     */
    private void setRecord() {
        // Builds three aligned rows with one column per preregister day: a date and weekday cell
        // in d_h_layout_date, and one img_up_down cell in each of the morning and afternoon rows.
        // Both half-day cells are added for every day, even when the doctor has no entry that day.
        // This keeps the columns aligned, and a cell with no entry keeps the layout's default
        // image and gets no listener.
        int size = upCommonality.getPreregisterDays().size();
        for (int i = 0; i < size; i++) {
            LinearLayout layout_inflater_date = (LinearLayout) LayoutInflater
                    .from(this).inflate(R.layout.textview_item, null);

            TextView textview_date = (TextView) layout_inflater_date
                    .findViewById(R.id.textview_date);
            TextView textview_week = (TextView) layout_inflater_date
                    .findViewById(R.id.textview_week);
            textview_date.setText(upCommonality.getPreregisterDays().get(i)
                    .getCh_date());
            textview_week.setText(upCommonality.getPreregisterDays().get(i)
                    .getWeek());
            d_h_layout_date.addView(layout_inflater_date);

            // Two separate inflations give each day its own morning and afternoon ImageView. Each
            // one is reached below through the shared up_down_img id inside its own parent.
            LinearLayout layout_inflater_up = (LinearLayout) LayoutInflater.from(
                    this).inflate(R.layout.img_up_down, null);
            LinearLayout layout_inflater_down = (LinearLayout) LayoutInflater
                    .from(this).inflate(R.layout.img_up_down, null);


            // Scans all of the day's entries but acts only on this doctor's. noon_code "0" fills
            // the morning cell, "1" fills the afternoon cell, and any other value fills both cells
            // from the same entry. If two matching entries hit the same cell, the later one
            // overwrites its icon, tag and listener.
            int sizeChild = upCommonality.getPreregisterDays().get(i).getDoctorADepartments().size();
            for (int j = 0; j < sizeChild; j++) {
                // Uses String.equals, so an entry with a null employees_id would throw here.
                if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getEmployees_id().equals(employees_id)){
                    if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code().equals("0")){
                        final ImageView imageView_up = (ImageView) layout_inflater_up
                                .findViewById(R.id.up_down_img);
                        // Icon rule: when schema_lmt equals schema_reged the slot shows record_fun
                        // and is disabled. Otherwise status "1" shows record_yue and stays
                        // enabled, "0" shows stop_zhen disabled, and any other status shows
                        // record_fun disabled. A disabled view takes touches without calling its
                        // OnClickListener, so only record_yue cells react to taps.
                        if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_lmt()
                                .equals(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_reged())){
                            imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                            imageView_up.setEnabled(false);
                        } else {
                            if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("1")){
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                            } else if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("0")){
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.stop_zhen));
                                imageView_up.setEnabled(false);
                            } else {
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                                imageView_up.setEnabled(false);
                            }
                        }
                        // The tag holds six comma-separated fields that str indexes later: 0
                        // schema_id, 1 is_paragraph, 2 day index i, 3 entry index j, 4 en_date, 5
                        // noon_code. For example, "88,1,2,0,D,0" gives str[2]="2" and str[3]="0",
                        // which point back to day 2, entry 0. None of the fields may contain a
                        // comma, or every later index shifts.
                        imageView_up
                                .setTag(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_id()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getIs_paragraph()
                                        + ","
                                        + i
                                        + ","
                                        + j
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getEn_date()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code());
                        imageView_up
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Click flow: the title switches, the previous selection
                                        // goes back to record_yue (only record_yue cells are
                                        // clickable, so this restores its real icon), and the
                                        // tapped cell becomes record_yue_c. Then the panels swap,
                                        // str is rebuilt from this cell's tag, and the bucket
                                        // state is cleared.
                                        textView.setText("预约挂号");
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                                        imageView_curr = (ImageView) v;
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue_c));
                                        record_info_layout.setVisibility(View.GONE);
                                        record_select_layout
                                                .setVisibility(View.VISIBLE);
                                        // Reads the captured final view rather than v, but they
                                        // are the same object, since this listener is set only on
                                        // imageView_up.
                                        str = imageView_up.getTag().toString()
                                                .split(",");
                                        // Clears before the bucket check, so moving from a
                                        // bucketed slot to a plain one leaves no start_paragraph
                                        // behind that showDialog or the request would pick up.
                                        clearTime();
                                        if (str[1].equals("1")) {
                                            select_time_line.setVisibility(View.VISIBLE);
                                            select_time_layout
                                                    .setVisibility(View.VISIBLE);
                                            // Looks the entry up again through the day and entry
                                            // indices stored in the tag, then builds a new popup
                                            // for it, replacing any popup from an earlier tap.
                                            initDialogTime(upCommonality
                                                    .getPreregisterDays()
                                                    .get(Integer.parseInt(str[2]))
                                                    .getDoctorADepartments()
                                                    .get(Integer.parseInt(str[3])));
                                        } else {
                                            // Without buckets the time row is hidden, so doQuery
                                            // skips the time check and the booking is made for the
                                            // whole half day.
                                            select_time_line.setVisibility(View.GONE);
                                            select_time_layout
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                    } else if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code().equals("1")){
                        // Same handling as the morning branch, but it fills the afternoon cell
                        // from layout_inflater_down. Its tag carries noon_code "1", which the
                        // request sends as noon_code.
                        final ImageView imageView_down = (ImageView) layout_inflater_down
                                .findViewById(R.id.up_down_img);
                        if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_lmt()
                                .equals(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_reged())){
                            imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                            imageView_down.setEnabled(false);
                        } else {
                            if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("1")){
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                            } else if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("0")){
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.stop_zhen));
                                imageView_down.setEnabled(false);
                            } else {
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                                imageView_down.setEnabled(false);
                            }
                        }
                        imageView_down
                                .setTag(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_id()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getIs_paragraph()
                                        + ","
                                        + i
                                        + ","
                                        + j
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getEn_date()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code());
                        imageView_down
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Identical selection flow to the morning handler. Both
                                        // share imageView_curr and str, so a tap in either row
                                        // replaces the other row's selection.
                                        textView.setText("预约挂号");
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                                        imageView_curr = (ImageView) v;
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue_c));
                                        record_info_layout.setVisibility(View.GONE);
                                        record_select_layout
                                                .setVisibility(View.VISIBLE);
                                        str = imageView_down.getTag().toString()
                                                .split(",");
                                        clearTime();
                                        if (str[1].equals("1")) {
                                            select_time_line.setVisibility(View.VISIBLE);
                                            select_time_layout
                                                    .setVisibility(View.VISIBLE);
                                            initDialogTime(upCommonality
                                                    .getPreregisterDays()
                                                    .get(Integer.parseInt(str[2]))
                                                    .getDoctorADepartments()
                                                    .get(Integer.parseInt(str[3])));
                                        } else {
                                            select_time_line.setVisibility(View.GONE);
                                            select_time_layout
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                    } else {
                        // Fallback for any noon_code other than "0" or "1": the same entry drives
                        // both half-day cells, with the same icon rule and the same tag. Either
                        // cell therefore books the same schema_id, and showDialog labels it 下午
                        // because str[5] is not "0".
                        final ImageView imageView_up = (ImageView) layout_inflater_up
                                .findViewById(R.id.up_down_img);
                        if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_lmt()
                                .equals(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_reged())){
                            imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                            imageView_up.setEnabled(false);
                        } else {
                            if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("1")){
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                            } else if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("0")){
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.stop_zhen));
                                imageView_up.setEnabled(false);
                            } else {
                                imageView_up.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                                imageView_up.setEnabled(false);
                            }
                        }

                        // Repeats the morning cell's icon rule for the afternoon cell of the same
                        // entry, so both cells always show the same state.
                        final ImageView imageView_down = (ImageView) layout_inflater_down
                                .findViewById(R.id.up_down_img);
                        if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_lmt()
                                .equals(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_reged())){
                            imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                            imageView_down.setEnabled(false);
                        } else {
                            if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("1")){
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                            } else if(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getStatus().equals("0")){
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.stop_zhen));
                                imageView_down.setEnabled(false);
                            } else {
                                imageView_down.setImageDrawable(getResources().getDrawable(R.drawable.record_fun));
                                imageView_down.setEnabled(false);
                            }
                        }
                        // Both cells get the same tag string, so whichever cell is tapped, str
                        // comes out the same.
                        imageView_up
                                .setTag(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_id()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getIs_paragraph()
                                        + ","
                                        + i
                                        + ","
                                        + j
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getEn_date()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code());
                        imageView_up
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The handler for the morning cell in the fallback case,
                                        // using the same selection steps as the other slot
                                        // handlers.
                                        textView.setText("预约挂号");
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                                        imageView_curr = (ImageView) v;
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue_c));
                                        record_info_layout.setVisibility(View.GONE);
                                        record_select_layout
                                                .setVisibility(View.VISIBLE);
                                        str = imageView_up.getTag().toString()
                                                .split(",");
                                        clearTime();
                                        if (str[1].equals("1")) {
                                            select_time_line.setVisibility(View.VISIBLE);
                                            select_time_layout
                                                    .setVisibility(View.VISIBLE);
                                            initDialogTime(upCommonality
                                                    .getPreregisterDays()
                                                    .get(Integer.parseInt(str[2]))
                                                    .getDoctorADepartments()
                                                    .get(Integer.parseInt(str[3])));
                                        } else {
                                            select_time_line.setVisibility(View.GONE);
                                            select_time_layout
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                        imageView_down
                                .setTag(upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getSchema_id()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getIs_paragraph()
                                        + ","
                                        + i
                                        + ","
                                        + j
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getEn_date()
                                        + ","
                                        + upCommonality.getPreregisterDays().get(i).getDoctorADepartments().get(j).getNoon_code());
                        imageView_down
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The handler for the afternoon cell in the fallback case.
                                        // It parses the same tag as its morning twin, so str comes
                                        // out the same whichever of the two is tapped.
                                        textView.setText("预约挂号");
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue));
                                        imageView_curr = (ImageView) v;
                                        imageView_curr.setImageDrawable(getResources().getDrawable(R.drawable.record_yue_c));
                                        record_info_layout.setVisibility(View.GONE);
                                        record_select_layout
                                                .setVisibility(View.VISIBLE);
                                        str = imageView_down.getTag().toString()
                                                .split(",");
                                        clearTime();
                                        if (str[1].equals("1")) {
                                            select_time_line.setVisibility(View.VISIBLE);
                                            select_time_layout
                                                    .setVisibility(View.VISIBLE);
                                            initDialogTime(upCommonality
                                                    .getPreregisterDays()
                                                    .get(Integer.parseInt(str[2]))
                                                    .getDoctorADepartments()
                                                    .get(Integer.parseInt(str[3])));
                                        } else {
                                            select_time_line.setVisibility(View.GONE);
                                            select_time_layout
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }
            }

            // The half-day cells are added only after the entry scan, so each one is attached once
            // per day, whether or not an entry filled it.
            d_h_layout_up.addView(layout_inflater_up);
            d_h_layout_down.addView(layout_inflater_down);
        }
    }

    @Override
    public void doQuery() {
        // Two checks before the confirmation dialog: the patient line must not be blank, and when
        // the tapped slot has buckets (str[1] "1") a time bucket must have been picked. Both
        // checks use the displayed text, which clearTime and the bucket list keep in step with the
        // stored fields.
        if (record_jiuzhenren_txt.getText().toString().trim() != null && !record_jiuzhenren_txt.getText().toString().trim().equals("")) {
            if (str[1].equals("1")) {
                if (record_time_txt.getText().toString().trim() != null && !record_time_txt.getText().toString().trim().equals("")) {
                    showDialog();
                } else {
                    customizeToast.SetToastShow("时间段不能为空!");
                }
            } else {
                showDialog();
            }
        } else {
            customizeToast.SetToastShow("请选择就诊人!");
        }
    }

    @Override
    public void showSuggestMsg() {
        // Part of the Qry interface. It builds the loading indicator with the loading string and
        // posts the show call through handler, so it runs on the thread that owns handler.
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(DoctorinfoActivity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int id, Object result) {
        // Only the booking request's result is handled here; any other id is ignored.
        if (id == Static.INSERTBOOKING) {
            // The result for INSERTBOOKING is treated as a Commonality. Code "ok" counts as
            // success, and any other code shows the server's msg.
            Commonality commonality = (Commonality) result;
            if ("ok".equals(commonality.getCode())) {
                customizeToast.SetToastShow("预约成功");
                // After a successful booking the page stack is cut back to one root: HomeActivity
                // when Static.isTypeRedmin is 0, ServeActivity for any other value.
                // UserRecordActivity then opens on top, and this screen finishes.
                if (Static.isTypeRedmin == 0) {
                    ScreenManager.getScreenManager().popAllActivityExceptOne(
                            HomeActivity.class);
                } else {
                    ScreenManager.getScreenManager().popAllActivityExceptOne(
                            ServeActivity.class);
                }
                Intent intent = new Intent(this, UserRecordActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                finish();
            } else {
                customizeToast.SetToastShow(commonality.getMsg());
            }
        }
    }

    /**
     * 初始化时间段选择弹窗
     */
    private void initDialogTime(DoctorADepartment doctorADepartment) {
        // Called on every tap of a slot with buckets. It creates a new focusable, wrap-content
        // PopupWindow over the popupwindow layout, whose list shows this entry's time buckets.
        View view = View.inflate(this, R.layout.popupwindow, null);
        popupWindowDialog = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置背景图
        popupWindowDialog.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable together with setOutsideTouchable(true) lets a touch outside the
        // popup close it.
        popupWindowDialog.update();
        popupWindowDialog.setOutsideTouchable(true);

        ((TextView) view.findViewById(R.id.a_a_p_text))
                .setText("请您选择就诊时间段");
        listView = (ListView) view.findViewById(R.id.a_a_listview);
        listView.requestFocus();
        // When the entry has no time items the list gets no adapter and the popup shows an empty
        // list, so no bucket can be picked and doQuery keeps failing its time check.
        if (!(doctorADepartment.getTimeItems() == null)) {
            listView.setAdapter(new TimeBucketAdapter(doctorADepartment));
        }
    }

    /**
     * A tapped slot starts with no time chosen, so no earlier slot's bucket is booked with it.
     */
    private void clearTime() {
        start_paragraph = null;
        end_paragraph = null;
        paragraph_id = null;
        record_time_txt.setText("");
    }

    /**
     * 显示popupwindow
     */
    private void showDialogTime() {
        // Shows the popup at the bottom of doctor_layout_all, raised by 20 pixels.
        popupWindowDialog.showAtLocation(
                (View) findViewById(R.id.doctor_layout_all), Gravity.BOTTOM, 0, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with isRefresh true updates the patient. The returned "name" goes to the
        // patient line, which doQuery checks, and "id" becomes oper_code for the request. With
        // RESULT_OK, data must not be null.
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("isRefresh", false)) {
                record_jiuzhenren_txt
                        .setText(data.getStringExtra("name"));
                oper_code = data.getStringExtra("id");
            }
        }
    }

    /**
     * 显示预约确认信息
     */
    private void showDialog() {
        // Builds the label for the time part. If a bucket was picked it is "start-end"; for
        // example, "08:00" and "08:30" give "08:00-08:30".
        String str_ = null;
        // start_paragraph is null until a bucket of the tapped slot is chosen in the popup. Without
        // one, the half-day label comes from noon_code: "0" shows 上午 and any other value 下午.
        if (start_paragraph == null) {
            if (str[5].equals("0")) {
                str_ = "上午";
            } else {
                str_ = "下午";
            }
        } else {
            str_ = start_paragraph + "-" + end_paragraph;
        }
        // The message combines en_date (str[4]) with the weekday of the day at index str[2], the
        // time label, the department, the doctor and the displayed patient name.
        customizeDialog.setMessage("\n预约时间: " + str[4]
                + "  (" + upCommonality.getPreregisterDays().get(Integer.parseInt(str[2])).getWeek() + ") " + str_
                + "\n\n预约科室: " + depart_name
                + "\n\n预约医生: " + employees_name
                + "\n\n预  约  人:  "
                + record_jiuzhenren_txt.getText().toString());
        // Confirm sends the booking. The map keeps null bucket fields when no bucket was picked,
        // which HashMap allows. The HttpQry carries Static.INSERTBOOKING as its id, which is what
        // showResult checks before handling the answer.
        customizeDialog.setLeftButton(R.string.common_ok,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customizeDialog.dismiss();
                        Map<String, Object> param = new HashMap<String, Object>();
                        param.put("hp_code", Static.hp_code);
                        // see_date, noon_code and schema_id come from str, so they describe the
                        // slot that was tapped last.
                        param.put("see_date", str[4]);
                        param.put("noon_code", str[5]);
                        param.put("name",
                                record_jiuzhenren_txt.getText().toString());
                        param.put("schema_id", str[0]);
                        param.put("depart_code", depart_code);
                        param.put("depart_name", depart_name);
                        param.put("employees_code", employees_code);
                        param.put("employees_name", employees_name);
                        // oper_code stays null until onActivityResult has stored a patient id,
                        // even if the patient line already has text in it.
                        param.put("oper_code", oper_code);
                        param.put("order_type", "2");
                        param.put("start_paragraph", start_paragraph);
                        param.put("end_paragraph", end_paragraph);
                        param.put("paragraph_id", paragraph_id);
                        new LLAsyTask(DoctorinfoActivity.this,
                                DoctorinfoActivity.this, true, true)
                                .execute(new HttpQry("GET",
                                        Static.INSERTBOOKING,
                                        Static.urlStringInsertBooking, param));
                    }
                });
        // Cancel only closes the dialog. The slot, bucket and patient choices stay, so pressing
        // the button again shows the same booking.
        customizeDialog.setRightButton(R.string.common_cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customizeDialog.dismiss();
                    }
                });
        customizeDialog.FullWidthCustomizeShow();
    }

    /**
     * 时间填充适配器
     */
    class TimeBucketAdapter extends BaseAdapter {

        /**
         * The schedule entry whose time items this list shows. The adapter is only created when
         * getTimeItems() is not null, so getCount and getItem can read the list directly.
         */
        DoctorADepartment doctorADepartment;

        public TimeBucketAdapter(DoctorADepartment doctorADepartment) {
            this.doctorADepartment = doctorADepartment;
        }

        @Override
        public int getCount() {
            // One row per time item. The row's position doubles as its id in getItemId.
            return doctorADepartment.getTimeItems().size();
        }

        @Override
        public Object getItem(int position) {
            return doctorADepartment.getTimeItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Inflates a new row on every call and shows the bucket as "start-end".
            View view = LayoutInflater.from(DoctorinfoActivity.this).inflate(R.layout.item_text_none, null);
            TextView tv_left = (TextView) view.findViewById(R.id.item_Text_n);
            tv_left.setText(doctorADepartment.getTimeItems().get(position).getStart_paragraph()
                    + "-"
                    + doctorADepartment.getTimeItems().get(position).getEnd_paragraph());
            tv_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Picking a row writes the same "start-end" text to record_time_txt, which
                    // doQuery checks, and stores the three bucket fields that showDialog and the
                    // request read.
                    record_time_txt.setText(
                            doctorADepartment.getTimeItems().get(position).getStart_paragraph()
                                    + "-"
                                    + doctorADepartment.getTimeItems().get(position).getEnd_paragraph()
                                    );
                    start_paragraph = doctorADepartment.getTimeItems().get(position).getStart_paragraph();
                    end_paragraph = doctorADepartment.getTimeItems().get(position).getEnd_paragraph();
                    paragraph_id = doctorADepartment.getTimeItems().get(position).getParagraph_id();
                    // Closes the popup after a pick. The stored fields stay until the next slot
                    // tap calls clearTime.
                    popupWindowDialog.dismiss();
                }
            });
            return view;
        }

    }

}
