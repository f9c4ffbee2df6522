/*
 * Shows a floor plan on a SurfaceView that the user can pan and pinch-zoom, with a mark drawn over
 * each building that has a position. initView asks for the floor data. The FLOORDISTRIBUTE result
 * reaches showResult, which calls setContent to collect the mark positions and load the image.
 * Once the image is loaded, draw() paints it with its marks. The touch listener updates start,
 * end, rate, oldRate and mapCenter and then redraws. draw() and whichItemImage both read that
 * shared state, together with bitmap, scaleWidth and pointData. Tapping a mark requests building
 * info for a popup list, and picking a row requests that building's image and opens
 * FloorDistributeIActivity.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.model.FloorDistributeDetail;
import com.model.PostionPoint;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼层分布
 *
 */
public class FloorDistributeActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	/**
	 * bitmap is the downloaded plan after it is scaled by scaleWidth. markBitmap holds the mark
	 * image that draw() decodes for each point.
	 */
	private Bitmap bitmap, markBitmap;
	private SurfaceView surface_view;
	private SurfaceHolder sfh;
	/**
	 * Only valid between lockCanvas() and unlockCanvasAndPost() inside draw().
	 */
	private Canvas canvas;// 画布
	private Paint paint;// 画笔
	private ImageView image_gone;
	/**
	 * Created in setTitle(), so the error toasts in showResult depend on initView having run
	 * first.
	 */
	private CustomizeToast customizeToast;
	// 触摸方式
	private final static int NONE = 0;
	/**
	 * DRAG is set when the first finger goes down. ZOOM is set when a second finger lands more
	 * than 10 px away. NONE is set when a finger other than the last one lifts. ACTION_MOVE only
	 * changes anything in DRAG or ZOOM.
	 */
	private final static int DRAG = 1;
	private final static int ZOOM = 2;
	/** 缩放级别 */
	private float rate = 1;
	/**
	 * oldRate is the zoom level at which the current pinch began, and it is committed at
	 * ACTION_UP. For example, with oldRate 1.5 and fingers moving from 200 px to 300 px apart,
	 * rate becomes 1.5 * 1.5 = 2.25.
	 */
	private float oldRate = 1;
	// 用来保存当前的触摸方式
	private int mode = NONE;
	// 图片缩放比例
	private float scaleWidth;
	// 首点、中间点、尾点
	private PointF start = new PointF(), mid = new PointF(), end = new PointF();

	// 两指距离
	private float oldDist = 1f;

	/**
	 * Holds the FLOORDISTRIBUTE response. Only its first fDistributes entry is read, for the
	 * marks, the image URL and the name lookup in whichItemImage.
	 */
	private Commonality commonality;
	private ShowProgress showProgress;
	// 屏幕中间坐标
	private PointF screenCenter = new PointF();
	// 图片中间坐标
	private PointF mapCenter = new PointF();
	/**
	 * Positions are in source-image pixels. draw() and whichItemImage multiply them by scaleWidth
	 * to match the scaled bitmap.
	 */
	private List<PostionPoint> pointData = new ArrayList<PostionPoint>();// 楼房坐标点集合

	private PopupWindow mPopupWindow;// 楼房信息弹出框
	/**
	 * Building name of the last tapped mark, used as the popup title.
	 */
	private String name;
	/**
	 * Set when a popup row is clicked and passed to the next screen as the "title" extra.
	 */
	private String title;// 楼房名称

	@Override
	public void initView() {
		setContentView(R.layout.activity_floordistribute);
		setTitle();

		// The response comes back through showResult with id FLOORDISTRIBUTE, which then builds
		// the content.
		doQuery();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(FloorDistributeActivity.this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("楼层分布");
		textView.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(FloorDistributeActivity.this);

		// 初始化图片中心
		float x = Static.window_Width_ / 2;
		float y = Static.view_Height_ / 2;
		// Both centres start at half the window width and half the view height, so the image is
		// first drawn centred. screenCenter is later used only to size the rectangle cleared in
		// draw().
		screenCenter.set(x, y);
		mapCenter.set(x, y);

	}

	private boolean isR_ = false;

	private boolean isFristF = false;// 是否已经首次显示

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume only sets the flag. Later resumes repaint the surface through a
		// runnable posted on handler with a 10 ms delay.
		if (isFristF) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					draw();
				}
			}, 10);

		}
		isFristF = true;
	}

	private void setContent() {

		image_gone = (ImageView) findViewById(R.id.image_gone);
		surface_view = (SurfaceView) findViewById(R.id.sur_view);
		sfh = surface_view.getHolder();
		sfh.addCallback(new DisplaySurfaceView());
		surface_view.setOnTouchListener(listener);

		// Only entries with a non-null stepX get a mark. stepY is then parsed as well, so it must
		// be present and numeric, or Integer.parseInt throws NumberFormatException.
		for (int i = 0; i < commonality.getfDistributes().get(0)
				.getFloorDistributes().size(); i++) {
			if (commonality.getfDistributes().get(0).getFloorDistributes()
					.get(i).getStepX() != null) {
				PostionPoint lPoint = new PostionPoint(Integer
						.parseInt(commonality.getfDistributes().get(0)
								.getFloorDistributes().get(i).getStepX()),
						Integer.parseInt(commonality.getfDistributes().get(0)
								.getFloorDistributes().get(i).getStepY()),
						commonality.getfDistributes().get(0)
								.getFloorDistributes().get(i).getId());
				pointData.add(lPoint);
			}
		}
		// The image is loaded into image_gone. The listener keeps a scaled copy in bitmap, which
		// draw() paints on the surface.
		mImagerLoader.displayImage(commonality.getfDistributes().get(0)
				.getBuildImgUrl(), image_gone, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				int width = arg2.getWidth();
				int height = arg2.getHeight();
				int newWidth = (int) Static.window_Width_;
				// The image is first fitted to the window width: a 1000 px wide image on a 720 px
				// window gives 0.72. If the height at that scale would exceed the view height, the
				// scale is recomputed as view height over image height.
				scaleWidth = (float) (newWidth) / width;
				// 矩阵对象
				Matrix matrix = new Matrix();
				int newHeight = (int) (arg2.getHeight() * scaleWidth);
				if (newHeight > Static.view_Height_) {
					scaleWidth = Static.view_Height_ / height;
				}
				// 设置缩放系数
				matrix.postScale(scaleWidth, scaleWidth);
				// 创建缩放后的图片
				bitmap = Bitmap.createBitmap(arg2, 0, 0, width, height, matrix,
						true);
				// 缩放比例为1时返回的是原图，不能回收
				if (bitmap != arg2) {
					arg2.recycle();
				}

				// scaleWidth is now final, so the marks and the hit squares line up with this
				// bitmap.
				draw();
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});

	}

	// 捕获触屏事件的监听器
	private View.OnTouchListener listener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Masking removes the pointer-index bits, so second-finger presses and lifts match
			// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 第一个点按下事件
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				// Hit testing follows the image's pan and zoom, as draw() places the marks.
				whichItemImage(x, y);
				// start and end are set equal, so the live drag offset used by draw() is zero
				// until the finger moves.
				start.set(event.getX(), event.getY());
				end.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			// 只要是屏幕上的点全部离开，事件重置。
			case MotionEvent.ACTION_UP:
				// Commits the gesture: the current zoom becomes the baseline for the next pinch,
				// and mapCenter absorbs the drag offset. For example, a mapCenter of (360, 550)
				// with a drag from (100, 100) to (140, 80) becomes (400, 530).
				oldRate = rate;
				// 更新图片中心
				mapCenter
						.set(mapCenter.x + (end.x - start.x), mapCenter.y
								+ (end.y - start.y));
				break;
			// 非最后一个点抬起时，结束拖动和缩放
			case MotionEvent.ACTION_POINTER_UP:
				// oldRate is not updated here, only at ACTION_UP, and later moves of the remaining
				// finger do nothing until a new ACTION_DOWN.
				mode = NONE;
				break;
			// 第二个点按下事件
			case MotionEvent.ACTION_POINTER_DOWN:
				// 得到两点的距离
				oldDist = spacing(event);
				// 两指之间的距离大于10时
				if (oldDist > 10f) {
					// 把两个的中间点给mid
					midPoint(mid, event);
					// Requiring more than 10 px keeps oldDist, the divisor in the ACTION_MOVE
					// ratio, well away from zero.
					mode = ZOOM;
				}
				break;
			// 有点在屏幕上移动
			case MotionEvent.ACTION_MOVE:
				// 如果mode是拖动状态
				if (mode == DRAG) {
					// end is not updated during a pinch, so the pan stays fixed while zooming.
					end.set(event.getX(), event.getY());
				}
				// 如果mode是可以缩放的话
				else if (mode == ZOOM) {
					// 得到现在的两点距离
					float newDist = spacing(event);
					// 两指之间的距离大于10时
					if (newDist > 10f) {
						// 计算缩放比例
						rate = oldRate * (newDist / oldDist);
					}
				}
				draw();
				break;
			}
			return false;
		}
	};

	// 画图片
	private void draw() {
		// Nothing is drawn before the floor data and the image have arrived, nor while lockCanvas()
		// returns null because the surface is unavailable.
		// The image is scaled by rate around its own centre, then shifted so that centre lands on
		// mapCenter plus the live drag offset. For example, with a 720 x 450 bitmap, mapCenter
		// (360, 550) and a 40 px right drag, the shift is (40, 325).
		if (sfh == null || bitmap == null) {
			return;
		}
		canvas = sfh.lockCanvas();
		Matrix matrix = new Matrix();
		if (canvas != null) {
			// 清空画布
			canvas.drawRect(0, 0, screenCenter.x * 2, screenCenter.y * 2,
					new Paint());
			canvas.drawColor(Color.WHITE);
			// Half the bitmap size is the pivot, so zooming keeps the image centre in place before
			// the translation.
			int flag = bitmap.getWidth() / 2;
			int flag2 = bitmap.getHeight() / 2;
			// 重置缩放级别
			matrix.setScale(rate, rate, flag, flag2);

			// 平移图片
			matrix.postTranslate(mapCenter.x + (end.x - start.x)
					- (bitmap.getWidth() / 2), mapCenter.y
					+ (end.y - start.y)
					- (bitmap.getHeight() / 2));
			canvas.drawBitmap(bitmap, matrix, paint);// 画图像
			// Copies the image transform before matrix is reused to place each mark.
			Matrix imageMatrix = new Matrix(matrix);
			if (pointData.size() != 0) {

				for (int i = 0; i < pointData.size(); i++) {
					float x1;
					float y1;
					// The mark keeps its own size. The image's matrix takes its scaled point to
					// the screen with the image's pan and zoom, and the mark is centred
					// vertically on it.
					matrix.setScale(1, 1);
					markBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.floor_mark);
					float[] at = { pointData.get(i).getPointX() * scaleWidth,
							pointData.get(i).getPointY() * scaleWidth };
					imageMatrix.mapPoints(at);
					x1 = at[0];
					y1 = at[1] - markBitmap.getHeight() / 2;
					matrix.postTranslate(x1, y1);
					canvas.drawBitmap(markBitmap, matrix, paint);

				}
			}
			// Posting releases the canvas lock; the next lockCanvas() needs it to have been
			// released.
			sfh.unlockCanvasAndPost(canvas);
		}
	}

	// 计算两指距离
	private float spacing(MotionEvent event) {
		// Reads only pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 取两个点的中点
	private void midPoint(PointF point, MotionEvent event) {
		// Average of the first two pointers, written into the given point.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Every callback is empty. draw() instead checks for a null canvas from lockCanvas().
	 */
	class DisplaySurfaceView implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {

		}

	}

	/**
	 * Each mark has a 120 x 120 px hit square centred on its scaled position. For point (400, 300)
	 * at scale 0.5, x spans 140..260 and y spans 90..210. Every square that contains the touch
	 * sends its own info request. The touch is first taken back through the image's pan and zoom
	 * to the unzoomed image, where those positions are.
	 */
	public void whichItemImage(float x, float y) {
		// Taps before the image is loaded, or after onDestroy, are ignored.
		if (bitmap == null) {
			return;
		}
		// Inverse of the draw() transform, without the live drag offset. For example, with rate 2,
		// mapCenter (360, 550), a 720 x 450 bitmap and a touch at (460, 550), the result is (410,
		// 225).
		x = (x - mapCenter.x) / rate + bitmap.getWidth() / 2;
		y = (y - mapCenter.y) / rate + bitmap.getHeight() / 2;
		for (int i = 0; i < pointData.size(); i++) {
			float dX_ = pointData.get(i).getPointX() * scaleWidth + 60;
			float dX = pointData.get(i).getPointX() * scaleWidth - 60;
			float dY_ = pointData.get(i).getPointY() * scaleWidth + 60;
			float dY = pointData.get(i).getPointY() * scaleWidth - 60;

			if (x <= dX_ && x >= dX && y <= dY_ && y >= dY) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("hp_code", Static.hp_code);
				params.put("build_code", pointData.get(i).getId());
				// If no entry has this build code, the popup title stays empty. If several entries
				// have it, the last one wins.
				name = "";
				// Entries without a point have no mark, so the name is found by the build code.
				for (FloorDistributeDetail detail : commonality.getfDistributes().get(0)
						.getFloorDistributes()) {
					if (pointData.get(i).getId().equals(detail.getId())) {
						name = detail.getBuildName();
					}
				}
				// The result arrives in showResult with id FLOORDISTRIBUTEINFO.
				new LLAsyTask(FloorDistributeActivity.this, this, true, true)
						.execute(new HttpQry("GET",
								Static.FLOORDISTRIBUTEINFO,
								Static.urlFloorDistributeInfo, params));
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		new LLAsyTask(FloorDistributeActivity.this, this, true, true)
				.execute(new HttpQry("GET", Static.FLOORDISTRIBUTE,
						Static.urlFloorDistribute, params));
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showSuggestMsg() {
		// No progress dialog is shown once the activity is finishing. The show call is posted to
		// handler.
		if (!this.isFinishing()) {
			showProgress = ShowProgress.getInstance(this,
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(FloorDistributeActivity.this);
				}
			});
		}
	}

	/**
	 * The response is routed by id: FLOORDISTRIBUTE and FLOORDISTRIBUTEI use the same URL and
	 * are told apart only by their id.
	 */
	@Override
	public void showResult(int id, Object result) {
		// 楼层分布
		if (id == Static.FLOORDISTRIBUTE) {
			// The result must be a Commonality. With an empty fDistributes list, nothing is drawn
			// and no message appears.
			commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getfDistributes().size() > 0) {
					setContent();
				}
			} else {
				customizeToast.SetToastShow("系统异常,请重新链接!");
			}
		}
		// 楼宇信息
		if (id == Static.FLOORDISTRIBUTEINFO) {
			Commonality temMmodel = (Commonality) result;
			if ("ok".equals(temMmodel.getCode())) {
				if (temMmodel.getDistributionInfos().size() > 0) {
					isR_ = true;
					initPopuptWindow(temMmodel);
				}
			} else {
				customizeToast.SetToastShow("系统异常,请重新链接!");
			}
		}
		// 楼宇
		if (id == Static.FLOORDISTRIBUTEI) {
			Commonality model = (Commonality) result;
			if ("ok".equals(model.getCode())) {
				if (model.getfDistributes().size() > 0) {
					// title holds the name of the last popup row that was clicked.
					Intent intent = new Intent(this,
							FloorDistributeIActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("url", model.getfDistributes().get(0)
							.getBuildImgUrl());
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
				}
			} else {
				customizeToast.SetToastShow("系统异常,请重新链接!");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting bitmap to null makes any later draw() or whichItemImage call return early.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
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

	private InfoListAdapter adapter;

	/**
	 * A new popup and adapter are built for every info response. Clicking a row requests that
	 * building's image.
	 */
	private void initPopuptWindow(final Commonality commonality) {
		// 加载弹出框的布局

		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.info_pop_f, null);

		ListView popupWindow_listView = (ListView) popupWindow_view
				.findViewById(R.id.info_pop_listview);

		adapter = new InfoListAdapter(commonality);
		popupWindow_listView.setAdapter(adapter);
		popupWindow_listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The name is stored before the request so that the FLOORDISTRIBUTEI
						// result can pass it on.
						title = commonality.getDistributionInfos().get(arg2)
								.getBuild_name();
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("hp_code", Static.hp_code);
						params.put("build_code", commonality
								.getDistributionInfos().get(arg2)
								.getBuild_code());
						new LLAsyTask(FloorDistributeActivity.this,
								FloorDistributeActivity.this, true, true)
								.execute(new HttpQry("GET",
										Static.FLOORDISTRIBUTEI,
										Static.urlFloorDistribute, params));

					}
				});
		// 标题
		TextView textView = (TextView) popupWindow_view
				.findViewById(R.id.pop_textview);
		// name was set in whichItemImage just before the info request.
		textView.setText(name);
		TextView popupWindow_textView = (TextView) popupWindow_view
				.findViewById(R.id.f_close_txt);
		// 设置好参数之后再show
		mPopupWindow = new PopupWindow(popupWindow_view,
				(int) (Static.window_Width_), (int) (Static.window_Width_), true);
		mPopupWindow.setFocusable(true);
		// With a background drawable set, touches outside the popup can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true); // 设置点击屏幕其它地方弹出框消失

		mPopupWindow.update();

		popupWindow_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		isR_ = false;
		// Anchored on f_layout at the bottom, horizontally centred.
		mPopupWindow.showAtLocation((View) findViewById(R.id.f_layout), Gravity.BOTTOM
				+ Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * One row per distribution info entry, showing its building name and organisations.
	 */
	class InfoListAdapter extends BaseAdapter {

		private Commonality commonality;
		/**
		 * The row at selectItem gets the gray background and the others get blue. It starts at 0,
		 * so the first row is highlighted.
		 */
		private int selectItem = 0;

		public InfoListAdapter(Commonality commonality) {

			this.commonality = commonality;
		}

		@Override
		public int getCount() {
			return commonality.getDistributionInfos().size();
		}

		@Override
		public Object getItem(int position) {

			return commonality.getDistributionInfos().get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are reused through ViewHolder tags, so the background must be set on every
			// call.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(FloorDistributeActivity.this)
						.inflate(R.layout.item_text_w, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.item_Text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Builds the row text as the building name, four spaces, then each organisation name
			// followed by two spaces, e.g. "Block A    Org1  Org2  ".
			String name = "";
			for (int i = 0; i < commonality.getDistributionInfos().get(position)
					.getDistributionInfoItems().size(); i++) {
				name += commonality.getDistributionInfos().get(position)
						.getDistributionInfoItems().get(i)
						.getOrganization_name()
						+ "  ";
			}
			viewHolder.text_name.setText(commonality.getDistributionInfos()
					.get(position).getBuild_name()
					+ "    "
					+ name);

			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}

			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}

	public class ViewHolder {
		private TextView text_name;
	}

}
