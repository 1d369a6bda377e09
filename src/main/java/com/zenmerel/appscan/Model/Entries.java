/*
 * Holds a category id and its entry count as plain strings, with getters and setters that store
 * and return them unchanged.
 */
package com.zenmerel.appscan.Model;

public class Entries {

	private String category_id;
	private String no_of_entries;

	public String getNo_of_entries() {
		return no_of_entries;
	}

	public void setNo_of_entries(String no_of_entries) {
		this.no_of_entries = no_of_entries;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
}
