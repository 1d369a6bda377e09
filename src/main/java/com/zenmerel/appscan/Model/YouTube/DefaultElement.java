/*
 * Plain holder of one image link and its width and height.
 */
package com.zenmerel.appscan.Model.YouTube;

public class DefaultElement {

    public String url;
    public int width;
    public int height;

}
