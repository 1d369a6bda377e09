/*
 * Declares an Android activity that inherits all its behaviour from Activity.
 */
package com.ValtaNo;

import android.app.Activity;

public class MainActivity extends Activity {

}
