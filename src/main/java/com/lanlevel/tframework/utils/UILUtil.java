/*
 * Wraps the Universal Image Loader singleton in a lazily created singleton of its own. init
 * configures the shared loader once, with capped memory and disk caches, MD5-hashed cache file
 * names, and one placeholder drawable for loading, empty and failed images. getImage then shows a
 * URI in an ImageView, optionally evicting cached copies first, and relies on init having run.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lanlevel.tframework.TFrameworkApp;

import my.windnovel.app.R;

public class UILUtil {

	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; the disk limit below works out to 52,428,800 bytes.
	 */
	private static final int UIL_MEMORY_CACHE_SIZE = 10 * 1024 * 1024;//10m 内存缓存
	private static final int UIL_DISK_CACHE_SIZE = 50 * 1024 * 1024;//50m sd卡缓存

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mAlternativeDisplayImageOptions;

	private static UILUtil mInstance = null;

	private UILUtil(){}

	public static UILUtil getInstance(){
		if (mInstance == null) {
			mInstance = new UILUtil();
		}
		return mInstance;
	}

	public void init(){
		// The isInited check makes repeated calls no-ops, so the first configuration stays in
		// effect.
		if(mImageLoader != null && !mImageLoader.isInited()){
			// Built on the application object rather than a caller's context.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(TFrameworkApp.getInstance())
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCacheSize(UIL_MEMORY_CACHE_SIZE)
			// 缓存加密url
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			// 磁盘缓存大小限制
			.diskCacheSize(UIL_DISK_CACHE_SIZE)
			// 设置UIL的默认加载图片
			.defaultDisplayImageOptions(new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bc_default_img)
			.showImageForEmptyUri(R.drawable.bc_default_img)
			.showImageOnFail(R.drawable.bc_default_img)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build());
			mImageLoader.init(builder.build());
		}
	}

	public void getImage(Context context, ImageView imageView, String uri) {
		getImage(context, imageView, uri, null, true);
	}

	public void getImage(Context context, ImageView imageView, String uri, DisplayImageOptions displayImageOptions, boolean cache) {
		// With cache false, both cached copies of uri are dropped first, so the image is fetched
		// from its source again.
		if (!cache) {
			MemoryCacheUtils.removeFromCache(uri, mImageLoader.getMemoryCache());
			DiskCacheUtils.removeFromCache(uri, mImageLoader.getDiskCache());
		}
		// Null options fall back to the defaults set in init.
		if (displayImageOptions != null) {
			mImageLoader.displayImage(uri, imageView, displayImageOptions);
		} else {
			mImageLoader.displayImage(uri, imageView);
		}
	}
}
