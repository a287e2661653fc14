/*
 * Crop screen for the certification cover. It reports crop values of 4 and 3 to
 * AbstractCropActivity, shrinks large crops before handing them back, and returns the saved file's
 * absolute path as the file_url extra with RESULT_OK.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CertificationCoverCropActivity extends AbstractCropActivity {

    @Override
    public void onCropped(File path) {
        Intent intent = getIntent();
        intent.putExtra("file_url", path.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
        dismissLoadingDialog();
    }

    @Override
    public int getCropWidth() {
        return 4;
    }

    @Override
    public int getCropHeight() {
        return 3;
    }

    @Override
    public Bitmap getSourceBitmap() {
        Bitmap bitmap = cropView.getCroppedImage();
        // Size is the bitmap's pixel memory in bytes. A 400 by 300 ARGB_8888 crop has 1600 row
        // bytes, which gives 480,000 bytes, above the 102,400 limit.
        int size = bitmap.getRowBytes() * bitmap.getHeight();

        //限制不能大于100kb
        if (size > 1024 * 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = bitmap.getWidth();
            options.outHeight = bitmap.getHeight();

            int destMaxWidth = 500;
            int destMaxHeight = 500;
            //判断压缩多少倍
            int inSampleSize = calculateInSampleSize(options, destMaxWidth, destMaxHeight);
            // Both sides are divided by the same integer factor, so the shape is kept apart from
            // rounding.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / inSampleSize, bitmap.getHeight() / inSampleSize, false);
        }
        return bitmap;
    }
}
