/*
 * Paging counts from a list response: the total number of results and how many one page returns,
 * each 0 if absent.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo {

    @SerializedName("totalResults")
    @Expose
    public int totalResults;
    @SerializedName("resultsPerPage")
    @Expose
    public int resultsPerPage;

}
