/*
 * Shows one building image, named by the "title" and "url" intent extras, in a DragImageView. The
 * image is cached on disk but not in memory, scaled to the window width, and handed to the view
 * together with this activity and the screen size. A failed or cancelled load calls setContent
 * again and starts a new load, with no attempt count kept.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.util.Static;
import com.syvaza.DragImageView;

/**
 * 楼层分布(显示图片)
 *
 */
public class FloorDistributeIActivity extends BaseActivity implements View.OnClickListener {
	private DragImageView dragImageView;

	/**
	 * Built in setTitle(), so setTitle() must run before setContent(), the order initView keeps.
	 */
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private Intent upIntent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_floordistributei);
		setTitle();
		setContent();
	}

	private void setTitle() {
		// Supplies the title and image URL extras set by FloorDistributeActivity.
		upIntent = this.getIntent();
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(upIntent.getStringExtra("title"));
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(FloorDistributeIActivity.this);

		options = new DisplayImageOptions.Builder()
				// Not kept in memory: the loaded source bitmap is recycled once it is scaled.
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.andr_blank_banner) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.andr_blank_banner)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.andr_blank_banner) // 设置图片加载或解码过程中发生错误显示的图片
				.build(); // 构建完成
		dragImageView = (DragImageView) findViewById(R.id.c_f_img);
	}

	private void setContent() {
		// Each failure or cancellation starts the same load again from the listener, and the
		// repeats have no limit.
		mImagerLoader.displayImage(upIntent.getStringExtra("url"),
				dragImageView, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						setContent();
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						int width = arg2.getWidth();
						int height = arg2.getHeight();
						int newWidth = (int) Static.window_Width_;
						// 缩放比例
						float scaleWidth = (float) (newWidth) / width;

						// ---------------------缩放------------------------------
						// 矩阵对象
						Matrix matrix = new Matrix();
						// 设置大小系数（根据系数进行缩放）
						matrix.postScale(scaleWidth, scaleWidth);
						// 创建缩放后的图片
						Bitmap bitmap = Bitmap.createBitmap(arg2, 0, 0, width,
								height, matrix, true);
						// The scaled copy is set first. The source is recycled only when
						// createBitmap returned a new bitmap.
						dragImageView.setImageBitmap(bitmap);
						// 缩放比例为1时返回的是原图，不能回收
						if (bitmap != arg2) {
							arg2.recycle();
						}
						// Once the image is in place, the view gets this activity and the screen
						// width and height.
						dragImageView.setmActivity(FloorDistributeIActivity.this);
						dragImageView.setScreen_H(Static.view_Height_);
						dragImageView.setScreen_W((int) Static.window_Width_);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						setContent();
					}
				});
	}


	private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
		Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(),
				firstBitmap.getConfig());
		float dx = 20;
		float dy = 50;
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(firstBitmap, new Matrix(), null);
		canvas.drawBitmap(secondBitmap, dx, dy, null);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 返回
		case R.id.item1_txt:
			// The screen stack is popped before the activity finishes.
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
