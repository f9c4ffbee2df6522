/*
 * On each service start, loads the current user's rows from the REMIND table, then a background
 * thread scans them and posts a notification for each row whose remind_time equals today's date in
 * yyyy-MM-dd form and whose is_remind is the text "true". Rows only match if the clock reads
 * exactly 10:00 when the thread runs. onCreate builds one Notification that every match reuses;
 * the thread writes the shared remin_type field and the ticker text before each showNotification
 * call. Every notification is posted under id 0, so a later match replaces an earlier one.
 */
package com.melvirex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.activity.FirstActivity;
import com.selterex.R;
import com.db.DatabaseHelper;
import com.util.SharedPreferencesUtil;
import com.util.Static;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 院内提醒服务
 */
public class PharmacyService extends Service
{
    public static final String ACTION = "com.melvirex.PharmacyService";

    private NotificationManager mManager;

    private Notification mNotification;

    private SharedPreferencesUtil preferencesUtil;

    private DatabaseHelper ds;

    /**
     * Holds lsit.size() as set by selectSqlite and bounds the thread's loop; it stays 0 until the
     * first onStart.
     */
    private int listSize = 0;

    private List<Map> lsit;
    
	/**
	 * Written by PharmacyThread just before showNotification reads it to choose the title and the
	 * extra, so the two must keep that order.
	 */
	private String remin_type;

    @Override
    public IBinder onBind(Intent v)
    {
        // Returning null means clients cannot bind; the service only runs through start requests.
        return null;
    }

    @Override
    public void onCreate()
    {
        initNotifiManager();
    }

    @Override
    public void onStart(Intent mIntent, int startId)
    {
        // The order matters: selectSqlite reads the user id from preferencesUtil and queries
        // through ds, and the thread reads lsit and listSize, so both must exist and be loaded
        // before the thread starts.
        preferencesUtil = new SharedPreferencesUtil(this);
        ds = new DatabaseHelper(this);
        selectSqlite();
        new PharmacyThread().start();
    }

    /**
     * 线程，处理提醒
     */
    class PharmacyThread extends Thread
    {
        @Override
        public void run()
        {
            // The thread scans the list once and ends, so each start request gives one check of
            // the clock.
            for (int i = 0; i < listSize; i++)
            {
                // Both tests use the current time, so a start at 10:00 on a row's date matches,
                // while a start at 10:01 on that same date matches nothing.
                if (getDate().equals(lsit.get(i).get("remind_time"))
                        && getTime().equals("10:00"))
                {
                    if (lsit.get(i).get("is_remind").equals("true"))
                    {
                    	// Appending "" turns the value into text, so a null type becomes "null"
                    	// and falls into the last branch of showNotification.
                    	remin_type = lsit.get(i).get("remind_type")+"";
                        mNotification.tickerText = lsit.get(i).get(
                                "remind_content")
                                + "";
                        showNotification();
                    }
                }
            }

        }
    }
    private void initNotifiManager()
    {
        // One Notification is built once and reused; FLAG_AUTO_CANCEL removes it when tapped, and
        // DEFAULT_SOUND plays the system sound.
        mManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_launcher;
        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.tickerText = "患者提醒!";
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }
    private void showNotification()
    {
        mNotification.when = System.currentTimeMillis();
        Intent intent = new Intent();
        // In the background case the tap opens FirstActivity with the type extra; in the
        // foreground case only a broadcast carries the type, and the PendingIntent wraps an Intent
        // with no target set.
        if(!Static.isForeground){
        	intent.setClass(this.getApplicationContext(), FirstActivity.class);
        	intent.putExtra("remin_type", remin_type);
        }else{
        	Intent intent_msg = new Intent("remindMessage");
        	intent_msg.putExtra("remin_type", remin_type);
        	sendBroadcast(intent_msg);
        }
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so the new
        // extras are used.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Type "1" and type "2" each get their own text, and any other value, including "null",
        // gets the third.
        if(remin_type.equals("1")){
        	 mNotification.setLatestEventInfo(this, getResources().getString(
                     R.string.app_name), "产检提醒" , pendingIntent);
		}else if(remin_type.equals("2")){
        	 mNotification.setLatestEventInfo(this, getResources().getString(
                     R.string.app_name), "产后复诊提醒" , pendingIntent);
		}else{
			 mNotification.setLatestEventInfo(this, getResources().getString(
	                 R.string.app_name), "儿童保健提醒" , pendingIntent);
		}
        mManager.notify(0, mNotification);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    private void selectSqlite()
    {
        LinkedHashMap<String, Object> isRemind = new LinkedHashMap<String, Object>();
        isRemind.put("user_id", preferencesUtil.getUserId());

        LinkedHashMap<String, Object> dbData = new LinkedHashMap<String, Object>();
        dbData.put("user_id", null);
        dbData.put("remind_id", null);
        dbData.put("remind_type", null);
        dbData.put("remind_time", null);
        dbData.put("remind_title", null);
        dbData.put("remind_content", null);
        dbData.put("is_remind", null);

        // isRemind holds only the current user id; dbData names the keys that the thread later
        // reads from each row: remind_time, is_remind, remind_type and remind_content.
        lsit = ds.getdata("REMIND", isRemind, dbData);
        listSize = lsit.size();
    }

    private String getDate()
    {
        // A new formatter is made on each call, using the default locale and time zone; a shared
        // one would not be thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    private String getTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
