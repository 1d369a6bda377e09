/*
 * Gson target for a list of videos: kind, etag, paging counts and the VideoItem list, plus a token
 * for requesting the following page.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response from an API request for a list of YouTube videos.
 */
public class VideoModel {

    @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("etag")
    @Expose
    public String etag;
    /**
     * Stays null when the JSON has no nextPageToken key.
     */
    @SerializedName("nextPageToken")
    @Expose
    public String nextPageToken;
    @SerializedName("pageInfo")
    @Expose
    public PageInfo pageInfo;
    @SerializedName("items")
    @Expose
    public ArrayList<VideoItem> videoItems;

}
