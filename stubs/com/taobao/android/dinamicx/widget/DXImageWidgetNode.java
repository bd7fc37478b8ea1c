// Stand-in for DinamicX's (the maker's renderer) image node: shows the drawable given as template
// attribute "image", else the picture at "imageUrl" (loaded by Glide), cropped to the node's size.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DXImageWidgetNode extends DXWidgetNode {
    public Drawable image;
    public String imageUrl;

    @Override
    public DXWidgetNode build(Object param) {
        return new DXImageWidgetNode();
    }

    @Override
    public View onCreateView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (image != null) {
            ((ImageView) view).setImageDrawable(image);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(context).load(Uri.parse(imageUrl)).into((ImageView) view);
        }
    }
}
