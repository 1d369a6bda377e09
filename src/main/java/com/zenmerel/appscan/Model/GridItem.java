package com.zenmerel.appscan.Model;

/**
 * One tile of the home grid: a category with its image and its count of new entries.
 */
public class GridItem {

	private String title;
	private String category_id;
	private String image_link;
	/**
	 * The count of new entries stays as the text the server sends rather than a number.
	 */
	private String no_of_entries;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getImage_link() {
		return image_link;
	}

	public void setImage_link(String image_link) {
		this.image_link = image_link;
	}

	public String getNo_of_entries() {
		return no_of_entries;
	}

	public void setNo_of_entries(String no_of_entries) {
		this.no_of_entries = no_of_entries;
	}
}
