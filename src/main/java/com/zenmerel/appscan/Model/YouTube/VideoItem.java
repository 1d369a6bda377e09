/*
 * Gson target for one video in a video list: kind, etag, the JSON id as videoId, the shared
 * Snippet block and counts.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.api.services.youtube.model.VideoStatistics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("etag")
    @Expose
    public String etag;
    @SerializedName("id")
    @Expose
    public String videoId;
    @SerializedName("snippet")
    @Expose
    public Snippet snippet;
    /**
     * Deserialized into the YouTube client library's VideoStatistics model rather than a local
     * class.
     */
    @SerializedName("statistics")
    @Expose
    public VideoStatistics statistics;

}
