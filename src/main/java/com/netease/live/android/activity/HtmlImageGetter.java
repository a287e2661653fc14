/*
 * Answers each Html image request with an empty HtmlImageDrawable returned at once. ImageLoader
 * fetches the source asynchronously, and an HtmlImageLoadListener later fills that drawable and
 * redraws the stored TextView.
 */
package com.netease.live.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class HtmlImageGetter implements Html.ImageGetter {
    TextView textView;
    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        HtmlImageDrawable drawable = new HtmlImageDrawable();
        ImageLoader.getInstance().loadImage(source, new HtmlImageLoadListener(this, drawable));
        return drawable;
    }
}
