/*
 * Groups a snippet's thumbnail sizes under their JSON keys, and any size missing from the response
 * stays null.
 */
package com.zenmerel.appscan.Model.YouTube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    /**
     * The JSON key "default" is a Java keyword, so it is mapped to defaultElement instead.
     */
    @SerializedName("default")
    @Expose
    public DefaultElement defaultElement;
    @SerializedName("medium")
    @Expose
    public Medium medium;
    @SerializedName("high")
    @Expose
    public High high;
    @SerializedName("standard")
    @Expose
    public Standard standard;
    @SerializedName("maxres")
    @Expose
    public Maxres maxres;

}
