/*
 * Declares one no-argument callback for implementers to handle.
 */
package com.ValtaNo.interfaces;

public interface OnListEndReachedListener {
    void onListEndReached();
}
