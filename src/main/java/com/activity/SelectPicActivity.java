/*
 * Starts either the camera app with a new file to write to, or the gallery picker, and waits for
 * the result. A camera result returns the file it was given. A gallery result is turned into a
 * path, read straight from a file Uri or through the MediaStore DATA column. Only when a path is
 * found is it returned, and only then does this page close.
 */
package com.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.activity.manager.ScreenManager;
import com.selterex.R;

import java.io.File;

/**
 * Picks a photo from the camera or the album and returns its file as "photo_path".
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	/**
	 * Set when the camera is started and read when its result arrives.
	 */
	private File photoFile;

	@Override
	public void initView() {
		setContentView(R.layout.activity_selectpic);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_take_photo) {
			// Uses the app's external pictures directory and names each shot by the current time
			// in milliseconds, so shots get distinct names.
			photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TAKE_PHOTO);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery returns here, and the page stays open.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == TAKE_PHOTO) {
			path = photoFile.getAbsolutePath();
		} else if (data != null && data.getData() != null) {
			path = pathOf(data.getData());
		}
		// When no path was found, nothing is returned and the page stays open.
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
			// Pops the top entry of ScreenManager's stack before finishing.
			ScreenManager.getScreenManager().goBackPage();
			finish();
		}
	}

	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// A non-file Uri is asked for its DATA column. No cursor, or a cursor with no row, gives
		// null.
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
