/*
 * Identifies the resource a snippet points to by its kind string and the JSON videoId value.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceId {

    @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("videoId")
    @Expose
    public String videoId;

}
