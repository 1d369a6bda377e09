/*
 * Keeps networking state for the whole process. onCreate stores the instance so getInstance works,
 * and the Volley queue is created on first use. The image loader and video cache proxy are
 * likewise built once and reused. Requests added here are tagged, so cancelPendingRequests can
 * drop them by tag.
 */
package com.zenmerel.appscan;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zenmerel.appscan.widget.provider.ListProvider;

/**
 * The application: holds the one Volley queue, its image loader and the video cache proxy.
 */
public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private static AppController mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private HttpProxyCacheServer proxy;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/**
	 * Returns null until Application.onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Bitmaps are kept in memory, sized in KB up to ListProvider's default cache size.
	 */
	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			// sizeOf counts kilobytes, so the cache's capacity is read in KB too; a 400x300
			// ARGB_8888 bitmap has 1600 row bytes, and 1600 × 300 / 1024 = 468.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(ListProvider.getDefaultLruCacheSize()) {
				@Override
				protected int sizeOf(String url, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				}
			};
			mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also catches those
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, TAG);
	}

	public void cancelPendingRequests(Object tag) {
		// If no request was ever added, the queue does not exist and nothing is cancelled.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public HttpProxyCacheServer getProxy(Context context) {
		// Only the first caller's context builds the server; later contexts are ignored.
		if (proxy == null) {
			proxy = new HttpProxyCacheServer(context);
		}
		return proxy;
	}
}
