/*
 * String keys for reading web service JSON replies: a status key, a success value, and the field
 * names of each category entry under the data node.
 */
package com.ValtaNo.util;

public class Constants {

	public static final String STATUS = "status";
	/**
	 * Holds the same text as STATUS, so lookups with either name read the same JSON key.
	 */
	public static final String STATUS2 = "status";
	public static final String success = "Success";

	// JSON Node keys for getting category id wise images
	public static final String DATA = "data";
	public static final String CATEGORY_IMAGE = "category_image";
	public static final String CATEGORY_IMAGE_LINK = "category_image_link";
	public static final String CATEGORY_IMAGE_ID = "category_image_id";
	public static final String CATEGORY_VIDEO_LINK = "category_video_link";
	public static final String CATEGORY_VIDEO_THUMBNAIL = "category_video_thumbnail";
	public static final String CATEGORY_IMAGE_HEADER = "category_image_header";
	public static final String CATEGORY_HEADER = "category_header";
	public static final String CATEGORY_TEXT = "category_text";
	public static final String CATEGORY_ID = "category_id";
	public static final String TIMESTAMP = "timestamp";
}
