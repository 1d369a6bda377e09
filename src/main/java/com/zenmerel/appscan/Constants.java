/*
 * Holds the service base address and relative script paths, each ending in "?" so query parameters
 * can follow.
 */
package com.zenmerel.appscan;

public class Constants {

	public static final String BASE_URL = "https://webservice.example/service/";

	// Query url of web services
	public static final String REGISTER_USER_URL = "user_registation.php?";
	public static final String LOGIN_URL = "user_login.php?";
	public static final String SEARCH_DETAILS_URL = "search_details.php?";
	public static final String GET_CATEGORY_HOME_DATA_URL = "get_category_home_data.php?";
}
