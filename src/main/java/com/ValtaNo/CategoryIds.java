/*
 * Holds fixed lookup tables for categories as public static arrays read by index: display names,
 * cover image links and id strings.
 */
package com.ValtaNo;

public class CategoryIds {
	/**
	 * The final keyword fixes only the array reference; any class can still overwrite an element,
	 * and every reader then sees the change.
	 */
	public final static String[] category_name = { "Latest Stories",
			"Film PR", "First Look", "TV & Fashion", "Film Reviews",
			"Viral Videos", "Release Calendar", "Box Office", "Regional" };

	public final static String[] category_images = {
			"https://images.example/categories/stories/cover_01.jpg",
			"https://images.example/categories/first-look/cover_02.jpg",
			"https://images.example/categories/first-look/cover_03.jpg",
			"https://images.example/categories/tv-fashion/cover_04.jpg",
			"https://images.example/categories/reviews/cover_05.png",
			"https://images.example/categories/first-look/cover_06.jpg",
			"https://images.example/categories/film-pr/cover_07.jpg",
			"https://images.example/categories/first-look/cover_08.jpg",
			"https://images.example/categories/film-pr/cover_09.jpg",

	};

	/**
	 * Ten id strings, against nine names and nine image links, so an index that is valid here can
	 * be out of range for the other two arrays.
	 */
	public static final String[] ids = { "18156dc4-c4b0-4fdf-8e85-2eac898426aa",
			"20b3c6b4-ed45-4c8b-847b-b0cd96da0b52",
			"2de99bb6-f810-445f-85ae-1e2a4a96ba7b",
			"9d69c4bc-728b-4a43-871e-5ab5282fe71f",
			"baded818-e063-4ab9-aa55-4c59d69d268b",
			"315dcada-2275-474d-92c2-c61c9a00e72f",
			"3guv77cd-3ddf-3k4j-c45b-54234vre56ve",
			"af55e63g-4565-798t-b435-m1poc43cb53b",
			"on3hvv5o-3kj3-v3hu-04c5-1e02l34kzvvr",
			"ma8f3f43-ds2f-lf43-0svr-mxlwej2mr324" };
}
