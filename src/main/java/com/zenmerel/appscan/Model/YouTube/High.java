/*
 * Plain holder of one image link with its width and height.
 */
package com.zenmerel.appscan.Model.YouTube;

public class High {

    public String url;
    public int width;
    public int height;

}
