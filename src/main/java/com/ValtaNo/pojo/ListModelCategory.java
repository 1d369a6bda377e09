/*
 * Holds one category item as ten string fields behind getters and setters. The setters do no
 * checking, so they accept null. The adapter reads the headline, image link, article text,
 * timestamp and image id from it to fill a row and to build the detail screen's extras.
 */
package com.ValtaNo.pojo;

public class ListModelCategory {
	private String categoryId, categoryImageId, headlineText,
			categoryImageLink, articleData, categoryHeader, timestamp,
			videoLink, videoThumbnailLink, id;

	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * runs. The adapter's equals call on the image link therefore does not throw, and an unset
	 * link is treated as an image rather than text.
	 */
	public ListModelCategory() {
		categoryId = "";
		categoryImageId = "";
		headlineText = "";
		categoryImageLink = "";
		articleData = "";
		categoryHeader = "";
		timestamp = "";
		videoLink = "";
		videoThumbnailLink = "";
		id = "";
	}

	public String getHeadlineText() {
		return headlineText;
	}

	public void setHeadlineText(String headlineText) {
		this.headlineText = headlineText;
	}

	public String getCategoryImageLink() {
		return categoryImageLink;
	}

	public void setCategoryImageLink(String categoryImageLink) {
		this.categoryImageLink = categoryImageLink;
	}

	public String getArticleData() {
		return articleData;
	}

	public void setArticleData(String articleData) {
		this.articleData = articleData;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryImageId() {
		return categoryImageId;
	}

	public void setCategoryImageId(String categoryImageId) {
		this.categoryImageId = categoryImageId;
	}

	public String getCategoryHeader() {
		return categoryHeader;
	}

	public void setCategoryHeader(String categoryHeader) {
		this.categoryHeader = categoryHeader;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public String getVideoThumbnailLink() {
		return videoThumbnailLink;
	}

	public void setVideoThumbnailLink(String videoThumbnailLink) {
		this.videoThumbnailLink = videoThumbnailLink;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
