/*
 * Gson target for the snippet block shared by Item and VideoItem: publication time and channel id
 * as strings, plus title, description, thumbnail sizes and channel title.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @SerializedName("publishedAt")
    @Expose
    public String publishedAt;
    @SerializedName("channelId")
    @Expose
    public String channelId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("thumbnails")
    @Expose
    public Thumbnails thumbnails;
    @SerializedName("channelTitle")
    @Expose
    public String channelTitle;
    /**
     * Refers to the linked resource and stays null when the JSON carries no resourceId key.
     */
    @SerializedName("resourceId")
    @Expose
    public ResourceId resourceId;

}
