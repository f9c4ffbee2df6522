/*
 * An image view that treats a floor image as a set of named areas and reports which area a tap
 * lands in. initMyImageView must come first, because it stores the image size and the data whose
 * build codes key the area map. setImageBitmap then computes the scale rate and rebuilds that map.
 * When the finger lifts, checkAreas tests the touch point against each area's outline and posts
 * the hit key to the handler.
 */
package com.syvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.model.Commonality;
import com.model.FloorDistribute;
import com.model.FloorDistributeDetail;
import com.util.Static;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FloorMyImageView extends ImageView {
	private final float[] mMatrixValues = new float[9];
	/**
	 * Maps a build code to its outline; a null value marks a code with no outline, and hit testing
	 * skips it.
	 */
	private Map<String, MapArea> mMapArea;
	/**
	 * Holds the keys hit by the latest touch-up; checkAreas leaves at most one.
	 */
	private Set<String> mFocus;
	protected Bitmap image = null;
	private int imageHeight = 0;
	private int imageWidth = 0;
	protected RectF mPathRectF = new RectF();
	protected Handler mHandler = new Handler();

	private float scaleRate;
	private Commonality commonality;
	private Context mContext;

	public FloorMyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mMapArea = new HashMap<String, MapArea>();
		this.mFocus = new HashSet<String>();
	}

	public void initMyImageView(Context context, int imageWidth,
			int imageHeight, Commonality commonality) {
		this.mContext = context;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.commonality = commonality;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.image = bm;
		// imageWidth and imageHeight are divisors here, so set them through initMyImageView or the
		// setters before this runs.
		arithScaleRate();
		if(commonality != null){
			initDatas();
		}
	}
	private void initDatas(){
		this.mMapArea = new HashMap<String, MapArea>();
		this.mFocus = new HashSet<String>();
		initMapArea();
	}

	class MapArea {
		private String mPtKey;
		private Path mPath;

		/**
		 * paths holds alternating x, y values in reference pixels: the first pair starts the
		 * outline, each later pair adds a line, and close joins back to the start. An odd length
		 * reads past the end of the array.
		 */
		public MapArea(String ptKey, int[] paths) {
			this.mPtKey = ptKey;
			this.mPath = new Path();
			for (int i = 0, len = paths.length; i < len; i += 2) {
				if (i == 0) {
					mPath.moveTo(toDipX(mContext, paths[i]), toDipY(mContext,paths[i + 1]));
				} else {
					mPath.lineTo(toDipX(mContext, paths[i]), toDipY(mContext,paths[i + 1]));
				}
			}

			mPath.close();
		}

		public String getPtKeys() {
			return mPtKey;
		}

		public void setPtKeys(String APtKey) {
			mPtKey = APtKey;
		}

		public Path getPath() {
			return mPath;
		}
	}

	public void initMapArea() {
		this.mMapArea.clear();
		this.mFocus.clear();
		
		// Only the first floor distribution is read, and only when the response code is ok;
		// otherwise the map stays empty.
		if(commonality.getCode().equals("ok")){
			FloorDistribute floorDistribute = commonality.getfDistributes().get(0);
			List<FloorDistributeDetail> floors =  floorDistribute.getFloorDistributes();
			if(floors != null && floors.size() >0 ){
				for(int i =0;i <floors.size();i++){
					this.mMapArea.put(floors.get(i).getBuildCode(),null);
				}
			}
		}
		
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	private float toDipX(Context context, float pxValue) {
		// Scales from a 480-wide reference to the window width, then by scaleRate, and rounds to
		// the nearest pixel: at width 1080 and rate 1, x = 240 gives 240 * 2.25 + 0.5, truncated
		// to 540.
		return (int) (((pxValue) * (Static.window_Width_ / 480.0)) * scaleRate + 0.5);
	}

	private float toDipY(Context context, float pxValue) {
		return (int) (((pxValue) * (Static.view_Height_ / 854.0)) * scaleRate + 0.5);
	}

	
	
	float _dy = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps the gesture's later events coming to this view, so
		// ACTION_UP arrives here; only that action does anything.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			
			break;
		case MotionEvent.ACTION_UP:
			if (mHandler != null) {
				checkAreas(event);
					if (!mFocus.isEmpty()) {
						for (String ptKey : mFocus) {
							MapArea area = mMapArea.get(ptKey);
							mHandler.obtainMessage(0, area.getPtKeys()).sendToTarget();
						}
					}
			}
			break;

		}
		return true;

	}

	private void checkAreas(MotionEvent event) {
		mFocus.clear();

		for (String ptName : mMapArea.keySet()) {
			// initMapArea registers the build codes without outlines; those can't be hit.
			if (mMapArea.get(ptName) == null) {
				continue;
			}
			mPathRectF.setEmpty();
			Path path = mMapArea.get(ptName).getPath();
			// The hit test uses the path's bounding rectangle, not its exact shape; the first
			// match ends the loop, so where areas overlap, HashMap order decides which one wins.
			path.computeBounds(mPathRectF, true);
			if (mPathRectF.contains(event.getX(), event.getY())) {
				mFocus.add(ptName);
				break;
			}
		}

	}

	private void arithScaleRate() {
		float wid = Static.window_Width_ / imageWidth;
		float hig = Static.view_Height_ / imageHeight;
		// The smaller ratio fits the image in both directions: a 540-wide image in a 1080 window
		// gives 2 and a 600-tall one in an 1800 view gives 3, so the rate is 2.
		this.scaleRate = Math.min(wid, hig);

	}

	public float getScaleRate() {
		return scaleRate;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

}
