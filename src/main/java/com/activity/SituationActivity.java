/*
 * Shows a grid of service entries chosen by a comma-separated list kept in preferences, and routes
 * a tap on each entry to its screen. onResume builds two index-aligned arrays, drawable ids in
 * imgGridView and labels in strGridView, keeping only names that HomeActivity.modleList knows,
 * then creates the adapter once per activity instance. The adapter draws each cell from those
 * arrays and gives it a click listener that matches the cell's label against a fixed set of
 * strings. For a matched label, HomeActivity.modleStatus decides between a toast (status "0") and
 * starting the target activity through ScreenManager with the extras it needs.
 */
package com.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.util.Static;
import com.syvaza.CustomizeToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid contents live in the two array fields below; they are filled once in onResume and then read
 * by position in the adapter.
 */
public class SituationActivity extends BaseActivity {

    /**
     * Drawable resource ids looked up in HomeActivity.modleList, one per shown cell, in label
     * order. It is never cleared, so it must be filled only once.
     */
    private List<Integer> imgGridView = new ArrayList<Integer>();
    /**
     * First holds the raw split of the preference string, then is replaced by the filtered labels
     * so that index i names the icon at index i of imgGridView.
     */
    private String[] strGridView;
    private CustomizeToast customizeToast;
    private GridView gridView;
    /**
     * Set after the first build so that later onResume calls return early. Without it, each resume
     * would append another copy of every icon to imgGridView.
     */
    private boolean isFristSituation = false;

    /**
     * Only sets the layout; the grid is filled in onResume once the preference string is known.
     */
    public void initView() {
        setContentView(R.layout.activity_situation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returns when the grid is already built or the preference string is empty. In the empty
        // case the flag stays false, so a later resume with a non-empty string still builds the
        // grid.
        if (isFristSituation || preferencesUtil.getSituationModel().equals("")) {
            return;
        }
        // Example: "A,B,C" splits into three names. If modleList has ids for A and C but not B,
        // the loop leaves two ids in imgGridView and strGridView becomes {A, C}.
        strGridView = preferencesUtil.getSituationModel().split(",");

        // Labels that passed the lookup, kept in the same order as the ids added to imgGridView.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < strGridView.length; i++) {
            // A name with no entry in modleList adds no icon and no label.
            Integer moderID = HomeActivity.modleList.get(strGridView[i]);
            if (moderID != null) {
                imgGridView.add(HomeActivity.modleList.get(strGridView[i]));
                names.add(strGridView[i]);
            }
        }
        // Swapping in the filtered labels keeps both arrays the same length. With the raw split,
        // each skipped name would shift every later label onto the wrong icon.
        strGridView = names.toArray(new String[0]);

        // From here on this instance keeps its first grid, even if the preference string changes
        // later.
        isFristSituation = true;

        initContent();
    }

    private void initContent() {
        // The click listeners that the adapter attaches all share this toast helper, so it must
        // exist before any cell can be tapped.
        customizeToast = new CustomizeToast(this);

        gridView = (GridView) findViewById(R.id.gridview_s);
        // The adapter reads imgGridView and strGridView at draw time, so both must be filled
        // before this call.
        gridView.setAdapter(new GridViewAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });

    }

    /**
     * Serves cells from the activity's two aligned arrays. The count comes from the icon list,
     * which onResume keeps equal in length to the label array.
     */
    class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgGridView.size();
        }

        @Override
        public Object getItem(int position) {
            return imgGridView.get(position);
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup viewGroup) {
            ViewHolderFocus holder;
            // Inflates a cell only when the grid offers no view to reuse and stores the child
            // views in its tag. A reused cell gets its holder back from the tag and is refilled
            // below.
            if (convertView == null) {
                holder = new ViewHolderFocus();
                convertView = LayoutInflater.from(SituationActivity.this)
                        .inflate(R.layout.img_txt_item, null);

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.itemImage);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.itemText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderFocus) convertView.getTag();
            }

            // imgGridView holds resource ids, so each one is resolved to a drawable through the
            // activity's resources.
            holder.imageView.setImageDrawable(getResources().getDrawable(
                    imgGridView.get(position)));
            holder.textView.setText(strGridView[position]);

            // Each bind replaces the cell's listener, so a reused cell always acts on the label at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                // Each branch compares the tapped label with one fixed string; since the strings
                // differ, at most one branch runs. A status of "0" in HomeActivity.modleStatus
                // shows "此功能暂未开放" instead of opening the screen, and any other value opens it.
                @Override
                public void onClick(View view) {
                    //就医指南
                    if (strGridView[position].equals("就医指南")) {
                        // The five entries that open DoctorGuideActivity differ only by title and
                        // by a type extra from "1" to "5", which that screen receives to tell them
                        // apart.
                        if (HomeActivity.modleStatus.get("就医指南")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    DoctorGuideActivity.class);
                            intent.putExtra("title", "就医指南");
                            intent.putExtra("type", "1");
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }

                    //特色技术
                    if (strGridView[position].equals("特色技术")) {
                        if (HomeActivity.modleStatus.get("特色技术")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, DoctorGuideActivity.class);
                            intent.putExtra("title", "特色技术");
                            intent.putExtra("type", "2");
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    //医疗设备
                    if (strGridView[position].equals("医疗设备")) {
                        if (HomeActivity.modleStatus.get("医疗设备")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, DoctorGuideActivity.class);
                            intent.putExtra("title", "医疗设备");
                            intent.putExtra("type", "3");
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    //医院动态
                    if (strGridView[position].equals("医院动态")) {
                        if (HomeActivity.modleStatus.get("医院动态")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, DoctorGuideActivity.class);
                            intent.putExtra("title", "医院动态");
                            intent.putExtra("type", "4");
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    //健康教育
                    if (strGridView[position].equals("健康教育")) {
                        if (HomeActivity.modleStatus.get("健康教育")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, DoctorGuideActivity.class);
                            intent.putExtra("title", "健康教育");
                            intent.putExtra("type", "5");
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    //医院简介
                    if (strGridView[position].equals("医院简介")) {
                        if (HomeActivity.modleStatus.get("医院简介")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    IntroductionActivity.class);
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }

                    // 联系医院
                    if (strGridView[position].equals("联系医院")) {
                        if (HomeActivity.modleStatus.get("联系医院")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    RelationHospitalActivity.class);
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }

                    // 科室医生
                    if (strGridView[position].equals("科室医生")) {
                        if (HomeActivity.modleStatus.get("科室医生")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    DepartmentIActivity.class);
                            // This entry passes isRecord "0", while "预约挂号" sends the same
                            // DepartmentIActivity an isRecord of "1".
                            intent.putExtra("isRecord", "0");
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }

                    // 满意度调查
                    if (strGridView[position].equals("满意度调查")) {
                        if (HomeActivity.modleStatus.get("满意度调查")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    WebViewActivity.class);
                            // The page address is Static.webAddress plus the survey path, with
                            // Static.hp_code and fromCode=app appended as query parameters.
                            // WebViewActivity receives it together with the title.
                            String url = Static.webAddress
                                    + "satisfaction/home.do?css_folder=default&&hp_code="
                                    + Static.hp_code + "&fromCode=app";
                            intent.putExtra("title", "满意度调查");
                            intent.putExtra("url", url);
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }
                    // 停诊通知
                    if (strGridView[position].equals("停诊通知")) {
                        if (HomeActivity.modleStatus.get("停诊通知")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, StopTreatActivity.class);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    // 叫号查询
                    if (strGridView[position].equals("叫号查询")) {
                        if (HomeActivity.modleStatus.get("叫号查询")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, QuerySelectActivity.class);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    // 体检服务
                    if (strGridView[position].equals("体检服务")) {
                        if (HomeActivity.modleStatus.get("体检服务")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, HealthServeActivity.class);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    // 来院导航
                    if (strGridView[position].equals("来院导航")) {
                        if (HomeActivity.modleStatus.get("来院导航")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, WebViewActivity.class);
                            // Built the same way as the survey page, but with the map path and no
                            // fromCode parameter.
                            String url = Static.webAddress
                                    + "hospitalIntroduct/webmap.do?css_folder=default&&hp_code="
                                    + Static.hp_code;
                            intent.putExtra("title", "来院导航");
                            intent.putExtra("url", url);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    // 楼层分布
                    if (strGridView[position].equals("楼层分布")) {
                        if (HomeActivity.modleStatus.get("楼层分布")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this, FloorDistributeActivity.class);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }

                    // 预约挂号
                    if (strGridView[position].equals("预约挂号")) {
                        if (HomeActivity.modleStatus.get("预约挂号")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        } else {
                            Intent intent = new Intent(SituationActivity.this,
                                    DepartmentIActivity.class);
                            intent.putExtra("isRecord", "1");
                            ScreenManager.getScreenManager().StartPage(
                                    SituationActivity.this, intent, true);
                        }
                    }

                    // 复诊提醒
                    if (strGridView[position].equals("复诊提醒")) {
                        if (HomeActivity.modleStatus.get("复诊提醒")
                                .equals("0")) {
                            customizeToast.SetToastShow("此功能暂未开放");
                        }
                    }

                    // 投诉建议
                    if (strGridView[position].equals("投诉建议")) {
                        // Login is checked before the module status. Without Static.isLog the cell
                        // shows "请您先登录！" and opens LoginActivity, whatever modleStatus holds for
                        // this label.
                        if (Static.isLog) {
                            if (HomeActivity.modleStatus.get("投诉建议")
                                    .equals("0")) {
                                customizeToast.SetToastShow("此功能暂未开放");
                            } else {
                                Intent intent = new Intent(
                                        SituationActivity.this, SuggestActivity.class);
                                ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                            }
                        } else {
                            customizeToast.SetToastShow("请您先登录！");
                            Intent intent = new Intent(SituationActivity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(SituationActivity.this, intent, true);
                        }
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Keeps a cell's image and label views in the cell's tag, so a reused cell skips the
     * findViewById lookups.
     */
    private static class ViewHolderFocus {
        ImageView imageView;
        TextView textView;
    }

}
