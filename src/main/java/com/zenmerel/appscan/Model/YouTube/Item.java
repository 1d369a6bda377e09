/*
 * Gson target for one element of the items array: kind, etag, snippet, and the JSON "id" value.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("etag")
    @Expose
    public String etag;
    /**
     * The JSON key "id" is stored in playlistId.
     */
    @SerializedName("id")
    @Expose
    public String playlistId;
    @SerializedName("snippet")
    @Expose
    public Snippet snippet;

}
