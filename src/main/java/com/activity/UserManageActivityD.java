/*
 * Lets the user edit or delete one patient passed in from the patient list. The record arrives as
 * a serialized UserManager under the "UserManager" extra and fills the form. The name and ID card
 * fields stay read-only, and sex is picked from a dialog. Saving checks the form and sends an
 * update for the record's id, and deleting asks for confirmation first. Either request, once it
 * succeeds, returns OK with isRefresh to the list screen, which then reloads.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.model.UserManager;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.util.StringUtil;
import com.syvaza.CustomizeDialog;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 就诊人编辑
 */
public class UserManageActivityD extends BaseActivity implements Qry, View.OnClickListener {

    //查询结果
    private Commonality commonality;
    //个人信息
    private UserManager userManager;
    //Dialog
    private CustomizeDialog customizeDialog;
    //Toast
    private CustomizeToast customizeToast;
    //删除按钮
    private TextView add_delete_txt;
    /**
     * Form fields, filled from userManager in initContent and read back in saveUserM.
     */
    private TextView a_sex_txt;
    private EditText a_name_edit;
    private EditText a_idcard_edit;
    private EditText a_kahao_edit;
    private EditText a_phone_edit;
    private EditText a_mail_edit;
    private EditText a_address_edit;
    /**
     * The dialog's item order has to match the cases in onClick: index 0 is 男 and index 1 is 女.
     */
    private String[] itemSex = {"男", "女"};
    //进度
    private ShowProgress showProgress;
    //跳转页面传值
    private Intent upIntent;
    /**
     * The launching extras. setTitle reads the patient record from them.
     */
    private Bundle upBundle;


    /**
     * setTitle must come first, because it loads userManager, which initContent reads to fill the
     * form.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_addusermanaged);
        setTitle();
        initContent();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        customizeDialog = new CustomizeDialog(this);
        customizeToast = new CustomizeToast(this);
        // 标题
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("就诊人编辑");
        textView.setVisibility(View.VISIBLE);

        // 返回按钮
        TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
        teViewClose.setVisibility(View.VISIBLE);
        teViewClose.setText("返回");
        teViewClose.setOnClickListener(this);

        // 保存按钮
        TextView teViewRight = (TextView) findViewById(R.id.item3);
        teViewRight.setVisibility(View.VISIBLE);
        teViewRight.setText("保存");
        teViewRight.setOnClickListener(this);
        upIntent = getIntent();
        upBundle = upIntent.getExtras();
        // The launching intent must carry a UserManager under this key, or initContent cannot fill
        // the form.
        userManager = (UserManager) upBundle.get("UserManager");

    }

    /**
     * 初始化数据
     */
    @SuppressLint("ResourceAsColor")
    private void initContent() {

        a_sex_txt = (TextView) findViewById(R.id.a_sex_txt);
        // Sex "0" shows 女 and any other value shows 男. saveUserM turns the shown text back into 0
        // or 1.
        if (userManager.getSex().equals("0")) {
            a_sex_txt.setText("女");
        } else {
            a_sex_txt.setText("男");
        }
        a_sex_txt.setOnClickListener(this);

        add_delete_txt = (TextView) findViewById(R.id.add_delete_txt);
        add_delete_txt.setOnClickListener(this);

        a_name_edit = (EditText) findViewById(R.id.a_name_edit);
        a_name_edit.setText(userManager.getPatient_name());
        // Name and ID card are shown but disabled and greyed, so the update request sends back the
        // loaded values.
        a_name_edit.setEnabled(false);
        a_name_edit.setTextColor(getResources().getColor(R.color.info_bg_g));

        a_idcard_edit = (EditText) findViewById(R.id.a_idcard_edit);
        a_idcard_edit.setText(userManager.getIdentity_number());
        a_idcard_edit.setEnabled(false);
        a_idcard_edit.setTextColor(getResources().getColor(R.color.info_bg_g));

        a_phone_edit = (EditText) findViewById(R.id.a_phone_edit);
        a_phone_edit.setText(userManager.getMobile_phone());

        a_kahao_edit = (EditText) findViewById(R.id.a_kahao_edit);
        a_kahao_edit.setText(StringUtil.handlingEmptyString(userManager.getDiagnosis_number()));

        a_mail_edit = (EditText) findViewById(R.id.a_mail_edit);
        a_mail_edit.setText(StringUtil.handlingEmptyString(userManager.getPatiennt_email()));

        a_address_edit = (EditText) findViewById(R.id.a_address_edit);
        a_address_edit.setText(StringUtil.handlingEmptyString(userManager.getAddress()));
    }


    /**
     * 实现这个接口以响应单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1_txt://返回
                ScreenManager.getScreenManager().goBackPage();
                finish();
                break;
            case R.id.a_sex_txt:
                // The picked item only changes the shown text. Nothing is sent until saving.
                new AlertDialog.Builder(this).setTitle("请选择性别").setItems(itemSex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                a_sex_txt.setText("男");
                                break;
                            case 1:
                                a_sex_txt.setText("女");
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.add_delete_txt://删除
                showDialog();
                break;
            case R.id.item3://保存
                saveUserM();
                break;
            default:
                break;
        }
    }

    /**
     * 删除确认
     */
    private void showDialog() {
        // The same dialog instance is reused, and its buttons are set again on each show.
        customizeDialog.setMessage("您是否要删除此就诊人?");
        customizeDialog.setLeftButton(R.string.common_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
                // Confirming closes the dialog and sends the delete request through doQuery.
                doQuery();
            }
        });
        customizeDialog.setRightButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
        customizeDialog.FullWidthCustomizeShow();
    }

    /**
     * 删除就诊人
     */
    @Override
    public void doQuery() {
        // doQuery removes this patient by id instead of running a query, and its reply comes back
        // as DELETEU.
        Map<String, Object> params = new HashMap<>();
        params.put("hp_code", Static.hp_code);
        params.put("client_user_id", preferencesUtil.getYhlsh());
        params.put("id", userManager.getId());
        // 发送查询请求
        new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.DELETEU,
                Static.urlStrinDeleteSubscribe, params));
    }

    /**
     * 保存编辑的就诊人
     */
    private void saveUserM() {
        // Checks run in form order, and the first failure shows a toast and stops the save. Name
        // and ID card are disabled, so their checks fail only when the loaded record had them
        // empty.
        if (a_name_edit.getText().toString().trim() == null || a_name_edit.getText().toString().trim().equals("")) {
            customizeToast.SetToastShow("姓名不能为空");
            return;
        }
        if (a_sex_txt.getText().toString().trim() == null || a_sex_txt.getText().toString().trim().equals("")) {
            customizeToast.SetToastShow("性别不能为空");
            return;
        }
        if (a_idcard_edit.getText().toString().trim() == null || a_idcard_edit.getText().toString().trim().equals("")) {
            customizeToast.SetToastShow("身份证不能为空");
            return;
        }
        // The trimmed phone must be exactly 11 characters. For example, a 10-digit number is
        // rejected.
        if (a_phone_edit.getText().toString().trim() == null || a_phone_edit.getText().toString().trim().length() != 11) {
            customizeToast.SetToastShow("电话不能为空或者不对");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hp_code", Static.hp_code);
        params.put("client_user_id", preferencesUtil.getYhlsh());
        // The record's own id is sent with the ADDUSERM request, so this request edits that
        // record.
        params.put("id", userManager.getId());
        params.put("patient_name", a_name_edit.getText().toString().trim());
        // The shown text 女 is sent as 0 and anything else as 1, the reverse of the mapping in
        // initContent.
        if (a_sex_txt.getText().equals("女")) {
            params.put("sex", 0);
        } else {
            params.put("sex", 1);
        }
        params.put("identity_number", a_idcard_edit.getText().toString().trim());
        params.put("mobile_phone", a_phone_edit.getText().toString().trim());
        params.put("diagnosis_number", a_kahao_edit.getText().toString().trim());
        params.put("patiennt_email", a_mail_edit.getText().toString().trim());
        params.put("address", a_address_edit.getText().toString().trim());
        // 发送请求
        new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.ADDUSERM,
                Static.urlStrininsertSubscribe, params));
    }


    /**
     * 进度条
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(UserManageActivityD.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(UserManageActivityD.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int id, Object result) {
        // A successful delete returns OK with isRefresh, so the list reloads. A failure shows the
        // server's message and keeps the screen open.
        if (id == Static.DELETEU) {
            commonality = (Commonality) result;
            if ("ok".equals(commonality.getCode())) {
                customizeToast.SetToastShow("删除就诊人成功");
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                ScreenManager.getScreenManager().goBackPage();
                finish();
            } else {
                customizeToast.SetToastShow(commonality.getMsg());
            }
        }
        // A successful save returns to the list the same way, and a failure shows the server's
        // message.
        if (id == Static.ADDUSERM) {
            commonality = (Commonality) result;
            if ("ok".equals(commonality.getCode())) {
                customizeToast.SetToastShow("修改就诊人成功");
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                ScreenManager.getScreenManager().goBackPage();
                finish();
            } else {
                customizeToast.SetToastShow(commonality.getMsg());
            }
        }
    }
}
