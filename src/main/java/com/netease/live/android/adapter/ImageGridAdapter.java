/*
 * Drives an image grid whose first cell is a take-photo button and whose other cells show local
 * image files. getView inflates or recycles a cell through an ImageGridViewHolder. It then hands
 * the image to the shared ImageLoader, with options that cache in memory and on disk, honour EXIF
 * orientation and request a decode sample size of 4.
 */
package com.netease.live.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.live.android.R;
import com.netease.live.android.entity.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Held by reference. Cell i shows images.get(i), so the entry at index 0 is never displayed,
     * because that cell is the take-photo button.
     */
    private final ArrayList<Image> images;
    private final Context context;
    private final DisplayImageOptions displayOptions;

    public ImageGridAdapter(Context context, ArrayList<Image> images) {
        this.images = images;
        this.context = context;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnLoading(new ColorDrawable(0))
                .resetViewBeforeLoading(true).
                decodingOptions(opt).bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageGridViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.image_grid_item, null);
            holder = new ImageGridViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);

            view.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) view.getTag();
        }

        // the first cell shows the take-photo icon
        if (i == 0) {
            holder.imageView.setImageResource(R.drawable.take_photo_icon);
            // Scale type and background are set in both branches because a recycled cell may come
            // from the other kind.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.take_photo_icon, holder.imageView, displayOptions, null);
        } else {
            holder.imageView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("file://" + images.get(i).getPath(), holder.imageView, displayOptions, null);
        }

        return view;
    }
}
