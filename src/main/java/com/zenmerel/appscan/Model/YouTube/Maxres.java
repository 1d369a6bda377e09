/*
 * Plain holder of an image link together with its width and height.
 */
package com.zenmerel.appscan.Model.YouTube;

public class Maxres {

    public String url;
    public int width;
    public int height;

}
