package com.lanlevel.tframework.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageUtils {

	/**
	 * Shows the picture at url in imageView through UILUtil's loader, with its default, loading
	 * and failure images. init leaves an already configured loader as it is.
	 */
	public static void loadImg(Context context, ImageView imageView, String url) {
		if (imageView == null) {
			return;
		}
		UILUtil.getInstance().init();
		UILUtil.getInstance().getImage(context, imageView, url);
	}
}
