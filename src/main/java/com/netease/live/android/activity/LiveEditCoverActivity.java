/*
 * Lets the user pick a picture, or take one, and returns the cropped result to the caller.
 * onCreate reads the crop target, the pass-through extra and the directed flag, starts
 * LiveEditCoverTask on a new thread and, for a directed launch, opens the camera at once.
 * refreshCover builds the full list and one list per album, publishes them through volatile fields
 * and sends message 0 to EditCoverHandler. Grid taps, album taps and camera results all lead to
 * openCrop, and only a successful crop is passed back before the picker closes.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.netease.live.android.R;
import com.netease.live.android.adapter.ImageGridAdapter;
import com.netease.live.android.entity.Image;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.view.ActivityTitleBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture picker: a grid of the device's pictures whose first cell takes a photo, and a list of
 * albums. The picked picture goes to the crop activity named by "edit_cover_crop_activity"
 * (with "extra_serializable_data" passed on), and the crop result is handed back to the caller.
 * "is_directed_capture" opens the camera at once.
 */
public class LiveEditCoverActivity extends BaseFragmentActivity {
	/**
	 * The two request codes tell camera results apart from crop results in onActivityResult.
	 */
	static final int REQUEST_CAPTURE = 1;
	static final int REQUEST_CROP = 2;

	GridView photoGrid;
	/**
	 * The volatile fields are written by refreshCover on a background thread and read on the main
	 * thread. Each is replaced whole rather than changed in place.
	 */
	volatile ImageGridAdapter photoAdapter;
	PopupWindow popup;
	/** Album names, in the order the popup lists them. */
	volatile String[] albumNames = new String[0];
	volatile List<String> albumList = new ArrayList<String>();
	/**
	 * Every album list starts with an Image(null) placeholder, so its picture count is size minus
	 * one.
	 */
	private volatile Map<String, ArrayList<Image>> albumImages = new LinkedHashMap<String, ArrayList<Image>>();
	private volatile ArrayList<Image> shownImages = new ArrayList<Image>();
	private final EditCoverHandler handler = new EditCoverHandler(this);
	private ActivityTitleBar titleBar;
	private String cropActivityName;
	private Serializable extraData;
	private boolean directedCapture;
	private File photoFile;

	/**
	 * Reads the pictures of the media store, newest first, and sorts them into albums. Runs off
	 * the main thread; message 0 shows the result. Entry 0 of every list stands for the camera cell.
	 */
	void refreshCover() {
		ArrayList<Image> all = new ArrayList<Image>();
		// The placeholder at index 0 keeps grid position equal to list index, with the camera in
		// the first cell.
		all.add(new Image(null));
		Map<String, ArrayList<Image>> albums = new LinkedHashMap<String, ArrayList<Image>>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				String album = cursor.getString(1);
				// Rows with no path, or whose file no longer exists, are skipped.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				Image image = new Image(path);
				all.add(image);
				// Albums are keyed by bucket name. The LinkedHashMap keeps first-seen order, and
				// since rows arrive newest first, the album holding the newest picture comes
				// first.
				ArrayList<Image> images = albums.get(album);
				if (images == null) {
					images = new ArrayList<Image>();
					images.add(new Image(null));
					albums.put(album, images);
				}
				images.add(image);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The fields are assigned only after the loop, so the main thread never sees a half-built
		// map.
		albumImages = albums;
		albumNames = albums.keySet().toArray(new String[albums.size()]);
		albumList = new ArrayList<String>(albums.keySet());
		shownImages = all;
		photoAdapter = new ImageGridAdapter(this, all);
		handler.sendEmptyMessage(0);
	}

	void takePhoto() {
		File dir = new File(AbstractCropActivity.TEMP_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name is made unique by the millisecond time, and photoFile is kept so the camera
		// result knows which file was written.
		photoFile = new File(dir, "photo" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	/**
	 * position is the grid position; 0 is the camera cell.
	 */
	void selectCover(int position) {
		// position must be between 1 and shownImages.size()-1, because entry 0 has a null path.
		openCrop(Uri.fromFile(new File(shownImages.get(position).getPath())));
	}

	void showAlbumList() {
		View content = LayoutInflater.from(this).inflate(R.layout.live_cover_popup_layout, null);
		ListView listView = (ListView) content.findViewById(R.id.mine_album_lv);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String album : albumNames) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", album);
			// Minus one for the placeholder: an album whose list has size 4 shows 3 pictures.
			row.put("num", String.valueOf(albumImages.get(album).size() - 1));
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.live_cover_album_popup_item,
				new String[] { "name", "num" },
				new int[] { R.id.mine_popup_tv_album_name, R.id.mine_popup_tv_album_num }));
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
		// The popup is focusable and given a transparent background, with outside touches enabled.
		popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(titleBar);
	}

	/**
	 * Shows the pictures of one album.
	 */
	void onAlbumSelected(String album) {
		// shownImages is swapped so that selectCover's grid positions index into this album's
		// list.
		shownImages = albumImages.get(album);
		titleBar.setTitle(album);
		photoAdapter = new ImageGridAdapter(this, shownImages);
		handler.sendEmptyMessage(0);
	}

	private void openCrop(Uri uri) {
		Intent intent = new Intent();
		intent.setClassName(this, cropActivityName);
		intent.setData(uri);
		if (extraData != null) {
			intent.putExtra("extra_serializable_data", extraData);
		}
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAPTURE) {
			// photoFile is set only by takePhoto. In a directed launch a cancelled or failed
			// capture closes the picker; otherwise the user stays on the grid.
			if (resultCode == RESULT_OK && photoFile != null) {
				openCrop(Uri.fromFile(photoFile));
			} else if (directedCapture) {
				finish();
			}
		} else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
			// The crop activity's result intent is passed back unchanged.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_edit_cover);
		Intent intent = getIntent();
		cropActivityName = intent.getStringExtra("edit_cover_crop_activity");
		extraData = intent.getSerializableExtra("extra_serializable_data");
		directedCapture = intent.getBooleanExtra("is_directed_capture", false);

		titleBar = (ActivityTitleBar) findViewById(R.id.title_bar);
		titleBar.setRightButton(getString(R.string.mine_album), new AlbumClickListener(this));
		photoGrid = (GridView) findViewById(R.id.mine_edit_avatar_gv_content);
		photoGrid.setOnItemClickListener(new CoverItemClickListener(this));

		// Loading starts before any directed capture, so the grid is filled by the time the camera
		// returns.
		new Thread(new LiveEditCoverTask(this)).start();
		if (directedCapture) {
			takePhoto();
		}
	}
}
