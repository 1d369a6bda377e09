/*
 * Gson target for a YouTube list response, mapping JSON keys to the kind and etag strings, the
 * paging counts and the list of items.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response from an API request for YouTube playlist details.
 */
public class ChannelModel {

    @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("etag")
    @Expose
    public String etag;
    @SerializedName("pageInfo")
    @Expose
    public PageInfo pageInfo;
    /**
     * Filled from the JSON "items" array; it stays null when the response has no such key.
     */
    @SerializedName("items")
    @Expose
    public ArrayList<Item> items;

}
