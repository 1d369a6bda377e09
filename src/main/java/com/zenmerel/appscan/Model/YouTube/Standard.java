/*
 * Thumbnail URL and pixel size, matched by field name because no annotations are present.
 */
package com.zenmerel.appscan.Model.YouTube;

public class Standard {

    public String url;
    public int width;
    public int height;

}
