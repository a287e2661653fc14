/*
 * Base screen that crops a picked image to a fixed aspect ratio before upload. onCreate reads the
 * source Uri from the launching Intent and resolves it to a file path. It then decodes a
 * downsampled bitmap and applies the EXIF rotation in the crop view. Subclasses supply the ratio
 * through getCropWidth and getCropHeight and receive the result through onCropped. uploadCrop
 * shows a dialog that cannot be cancelled and starts a CropSaveTask. saveBitmapToTemp writes a PNG
 * into TEMP_DIR and remembers the path for deleteTempFiles. finish recycles the decoded bitmap, so
 * nothing may draw it after the activity finishes.
 */
package com.netease.live.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.netease.live.android.R;
import com.netease.live.android.utils.DisplayUtils;
import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.IntPair;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StoragePaths;
import com.netease.mobidroid.DATracker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class AbstractCropActivity extends BaseFragmentActivity
{
    /**
     * Scratch directory on external storage for cropped PNGs; saveBitmapToTemp creates it on
     * demand.
     */
    protected static final String TEMP_DIR = StoragePaths.externalStoragePath
            + "/BoBo_Mobile_Live/temp";

    protected CropImageView cropView;

    /**
     * Optional value the caller passed under extra_serializable_data, kept for subclasses; it is
     * null when the Intent carries none.
     */
    protected Serializable extraSerializable;

    protected Button cancelButton;

    protected Button confirmButton;

    /**
     * Downsampled source image shown in the crop view; finish recycles and clears it.
     */
    protected Bitmap bitmap;

    /**
     * EXIF orientation of the source file, read in initCropView and used to rotate the crop view.
     */
    protected int orientation;

    /**
     * Created on the activity's thread, so runnables posted by postCropTask run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Assigned by showLoadingDialog; null until the first upload starts.
     */
    Dialog loadingDialog; 

    /** The crop last saved by saveBitmapToTemp, which deleteTempFiles removes. */
    private File tempFile;

    /**
     * Used with getCropHeight as the two terms of the fixed aspect ratio; only their ratio
     * matters, so 1 and 1 or 200 and 200 both give a square window.
     */
    public abstract int getCropWidth();

    public abstract int getCropHeight();
    
    public abstract Bitmap getSourceBitmap();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain crop_imageView, crop_cancel and crop_confirm, because initViews
        // and initCropView look them up.
        setContentView(R.layout.activity_crop);
        getWindow().setBackgroundDrawable(null);

        extraSerializable = getIntent().getSerializableExtra("extra_serializable_data");
        initViews();
    }

    private void initViews()
    {
        initCropView();
        cancelButton = (Button) findViewById(R.id.crop_cancel);
        confirmButton = (Button) findViewById(R.id.crop_confirm);
        cancelButton.setOnClickListener(new CropCancelListener(this));
        confirmButton.setOnClickListener(new CropActivityClickListener(this));
    }

    private void initCropView()
    {
        Intent intent = getIntent();
        // The source image arrives as the Intent data. A null Uri makes toString below throw,
        // which lands in the generic catch that shows a toast and finishes.
        Uri sourceUri = intent.getData();

        cropView = (CropImageView) findViewById(R.id.crop_imageView);
        cropView.setGuidelines(0);
        // A fixed ratio keeps the crop window locked to getCropWidth:getCropHeight while the user
        // drags it.
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(getCropWidth(), getCropHeight());

        try
        {
        	String selectImagePath = null;
        	// A file Uri already holds a path. Any other scheme, such as content, is resolved
        	// through the content resolver.
        	if (sourceUri.toString().startsWith("file"))
        	{
        		selectImagePath = sourceUri.getPath();
        	}
        	else 
        	{
        		// Reads the _data column, the MediaStore file-path column, from the first row. If
        		// the cursor has no row, the path stays null.
        		Cursor cursor = getContentResolver().query(sourceUri, null, null, null, null);
                try
                {
                    if (cursor.moveToNext())
                    {
                    	selectImagePath = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                }
                finally
                {
                    // Closed in finally, so the cursor is released even when reading the column
                    // throws.
                    cursor.close();
                }
			}
            ExifInterface exif = new ExifInterface(selectImagePath);
            // A missing tag falls back to ORIENTATION_NORMAL, which causes no rotation below.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass fills only outWidth and outHeight without allocating pixels;
            // calculateInSampleSize uses these values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectImagePath, options);
            
            IntPair screenSize = DisplayUtils.getScreenSize(this);
            // The sample size is computed against the screen size, so a large photo is decoded
            // near screen resolution instead of at full size.
            options.inSampleSize = calculateInSampleSize(options, screenSize.first, screenSize.second);
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];
            // The second pass needs inJustDecodeBounds turned off, or decodeFile would again
            // return no bitmap.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(selectImagePath, options);
            // A file that cannot be decoded shows the open-failed toast and finishes the activity.
            if(bitmap == null) 
            {
				Toast.makeText(this, R.string.share_to_live_open_failed, Toast.LENGTH_LONG).show();
            	finish();
            }
            cropView.setImageBitmap(bitmap);

            // Rotates the view, not the pixels. The three EXIF cases map to 90, 270 and 180
            // degrees; any other value leaves the image as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                cropView.rotateImage(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                cropView.rotateImage(270);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                cropView.rotateImage(180);
            }

        }
        catch (FileNotFoundException e)
        {
        	Logger.logException(e);
    		DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        catch (IOException e)
        {
        	Logger.logException(e);
    		DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        catch (Exception e)
        {
			Toast.makeText(this, R.string.share_to_live_open_failed, Toast.LENGTH_LONG).show();
        	finish();
        }

    }

    /**
     * Halves the requested size until both sides are under 720x1280, then returns the smaller
     * rounded ratio of image size to requested size. Example: a 1080x1920 screen halves once to
     * 540x960, and a 3000x4000 photo gives round(5.56)=6 and round(4.17)=4, so the result is 4.
     * Because the loop test is >=, a 720x1280 screen still halves to 360x640. An image that
     * already fits within the reduced size keeps 1.
     */
    protected int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Halve the requested size until it fits below 720x1280
        while (reqWidth >= 720 || reqHeight >= 1280)
        {
            reqWidth = (int) (reqWidth / 2.0f);
            reqHeight = (int) (reqHeight / 2.0f);
        }

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            // The minimum follows the side that needs less shrinking, so the decoded image stays
            // close to the request on that side.
            inSampleSize = Math.min(Math.round((float) width / (float) reqWidth), Math.round((float) height / (float) reqHeight));
        }

        return inSampleSize;
    }

    /**
     * Call on the UI thread, since it builds and shows a dialog before starting CropSaveTask.
     */
    protected void uploadCrop()
    {
    	showLoadingDialog();
        new CropSaveTask(this).execute();
    }

    /**
     * Subclass hook that receives the cropped file.
     */
    public abstract void onCropped(File f);

    protected void showLoadingDialog()
    {
        // Builds a new Dialog on every call and replaces the reference, so dismissLoadingDialog
        // closes only the latest one.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.live_share_uploading_dialog);
        TextView textView = (TextView) loadingDialog.findViewById(R.id.text);
        textView.setText("正在上传照片");
        // Back and outside touches cannot close it, so only dismissLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog()
    {
        // The null and isShowing checks allow a call before any upload has started or after the
        // dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a PNG to a new timestamped file in TEMP_DIR and returns it. Returns
     * null if the directory is not writable or the write fails. The passed bitmap is recycled once
     * the stream closes, so callers must not draw it afterwards. PNG is lossless, so the quality
     * value 80 does not affect the output.
     */
    File saveBitmapToTemp(Bitmap bitmap)
    {
        File tempDir = new File(TEMP_DIR);
        if (!tempDir.exists())
        {
            // The result of mkdirs is not used; canWrite below returns false for a directory that
            // could not be created.
            tempDir.mkdirs();
        }

        if (tempDir.canWrite())
        {
            String path = TEMP_DIR + "/cropTemp" + System.currentTimeMillis() + ".png";
            File temp = new File(path);
            // Recorded before writing, so deleteTempFiles targets this path even if the write
            // below fails.
            tempFile = temp;
            if (temp.exists())
            {
                temp.delete();
            }

            BufferedOutputStream out = null;
            try
            {
                out = new BufferedOutputStream(new FileOutputStream(temp));

                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            }
            catch (FileNotFoundException e)
            {
				// When the stream cannot be opened or written, the method returns null.
				temp = null;
				Logger.logException(e);
            }
            catch (IOException e)
            {
				temp = null;
				Logger.logException(e);
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();

                        // Recycled only after close succeeds; if the stream was never opened or
                        // close throws, the bitmap is left as is.
                        bitmap.recycle();
                    }
                    catch (IOException e)
                    {
						Logger.logException(e);
                    }
                }
            }
            return temp;
        }
        else
        {
            // Directory not writable: the user is told and the method returns null.
            Toast.makeText(this, R.string.share_to_live_save_error, Toast.LENGTH_LONG).show();
        }
        return null;
    }

    protected void deleteTempFiles()
    {
        // Removes only the most recent file from saveBitmapToTemp; earlier crops in TEMP_DIR stay
        // on disk.
        FileUtils.deleteFile(getTempFile());
    }

    protected File getTempFile()
    {
        return tempFile;
    }

    protected void postCropTask()
    {
     	// Posts CropToastRunnable through the activity's handler, so it runs on that thread even
     	// when called from a background task.
     	handler.post(new CropToastRunnable(this));
    }

    @Override
    public void finish()
    {
        // After super.finish, the view's drawing cache and the bitmap are released. bitmap is
        // nulled so that a second finish skips the recycle.
        super.finish();

        cropView.destroyDrawingCache();
        if (bitmap != null && (!bitmap.isRecycled()))
        {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
