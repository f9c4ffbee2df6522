/*
 * Asks the user whether to upgrade, then downloads and installs a new APK. CheckUpdate shows a
 * confirm dialog. Accepting starts a thread that posts UPDATA_CLIENT to `handler`, which runs
 * downLoadApk on the handler's thread. downLoadApk shows a progress dialog and downloads on
 * another thread into the app's external files directory. It then opens the system installer if
 * that dialog is still showing. Cancels and failures reach UpdateListener as false.
 */
package com.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selterex.R;
import com.syvaza.CustomizeDialog;
import com.syvaza.ProgressCustomizeDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明 apk自升级
 */
public class ApkUpdate {

	/**
	 * These are the `what` codes posted to `handler`. handleMessage maps UPDATA_CLIENT to
	 * downLoadApk and both error codes to updateResult(false).
	 */
	private static final int UPDATA_CLIENT = 0;  //更新客户端
	private static final int GET_UNDATAINFO_ERROR = 1;  //获取更新信息错误
	private static final int DOWN_ERROR = 2;  //下载错误

	private Context context;
	private String updateURL;  //更新链接
	private String versionId;  //版本号
	private Handler handler = null;
	// 是否要升级 false不要升级 true要升级
	public interface UpdateListener {
		public boolean updateResult(boolean isUpdate);
	}

	/**
	 * When null, cancels and errors go unreported. In this class it only ever receives false.
	 */
	private UpdateListener listener = null;

	protected CustomizeDialog m_updateDlg = null;


	/*
	 * 构造函数
	 */
	public ApkUpdate(Context cont, String url, String vs) {
		context = cont;
		updateURL = url;
		versionId = vs;
		intialData();
	}

	public void setUpdateListener(UpdateListener list) {
		listener = list;
	}

	private void intialData() {
		// A no-argument Handler binds to the Looper of the thread that builds this object. The
		// handler-run downLoadApk builds its progress dialog on that thread, so construct
		// ApkUpdate on a thread with a Looper.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// The download is started here, on the handler's thread, not on the thread
					// that posted the message.
					case UPDATA_CLIENT:
						// 开始下载
						downLoadApk();
						break;
					case GET_UNDATAINFO_ERROR:
						if (listener != null) {
							listener.updateResult(false);
						}
						break;
					case DOWN_ERROR:
						//下载apk失败
						if (listener != null) {
							listener.updateResult(false);
						}
						break;
				}
			}

		};
	}
	/**
	 * The OK button dismisses the dialog before calling Update. The cancel button and a back-key
	 * cancel both report false.
	 */
	public void CheckUpdate() {
		m_updateDlg = new CustomizeDialog(context);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage("系统存在最新版本，版本号为："+versionId+"，您是否同意升级？");
		m_updateDlg.setLeftButton(R.string.common_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				Update();
			}
		});
		m_updateDlg.setRightButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						if (listener != null) {
							listener.updateResult(false);
						}
					}
				});
		// Covers the dialog being cancelled without either button, so the listener still hears
		// false.
		m_updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (listener != null) {
					listener.updateResult(false);
				}
			}
		});
		m_updateDlg.FullWidthCustomizeShow(); //显示提示框
	}

	/**
	 * @说明   下载最新apk
	 */
	private void Update() {
			// The thread only posts UPDATA_CLIENT; the real work begins when the handler receives
			// it.
			CheckVersionTask cv = new CheckVersionTask();
			new Thread(cv).start();//启动线程
	}

	/**
	 * @说明 :通知handler开始下载的线程
	 * */
	protected class CheckVersionTask implements Runnable {

		@Override
		public void run() {
			try {
				Message msg = new Message();
				msg.what = UPDATA_CLIENT;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// If posting fails, it tries to post GET_UNDATAINFO_ERROR, which reports false to
				// the listener.
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从服务器下载新的apk
	 * */
	private void downLoadApk() {
		final ProgressCustomizeDialog pd = new ProgressCustomizeDialog( //进度条对话框
				context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载最新版本");
		// Cancelling reports false at once. The read loop then stops because isShowing is false,
		// and the install check below is skipped.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.updateResult(false);
				}
			}
		});
		pd.FullWidthCustomizeShow(); //显示进度条
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(updateURL, pd);
					// Waits 3 s after the download returns. The isShowing check then skips the
					// install if the dialog was cancelled during the download or this wait.
					sleep(3000);
					if (pd.isShowing()) //判断进度条是否显示
						installApk(file);
					// Dismisses the dialog whether or not the installer was opened.
					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);

					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * @说明 从服务器获取apk
	 * */
	private File getFileFromServer(String path, ProgressCustomizeDialog pd)
			throws Exception { //path: apk地址
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Only runs when external storage is mounted; otherwise null is returned without
			// opening a connection.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			//保存到本应用在外部存储上的目录
			File file = new File(context.getExternalFilesDir(null),context.getResources().getString(R.string.apk_name));
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				// `total` counts bytes written so far. For example, three full reads give 3 × 1024
				// = 3072, which becomes the bar's progress.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					if (pd.isShowing()) { //判断进度条是否显示
						pd.setProgress(total);
					} else {
						// Stops once the dialog is no longer showing. The partial file is still
						// returned, and the 3 s isShowing check in downLoadApk then skips the
						// install.
						break;
					}
				}
			} finally {
				// The finally block runs even when a read or write throws.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			return null;
		}
	}

	/**
	 * 安装apk
	 * */
	private void installApk(File file) {//跳转系统的安装界面
		// Called from the download thread. The VIEW intent with the package-archive type and a
		// file Uri asks the system to install the downloaded file.
		Intent intent = new Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive"); //设置apk安装
		context.startActivity(intent);
	}

}
