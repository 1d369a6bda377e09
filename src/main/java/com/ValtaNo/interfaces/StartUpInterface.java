/*
 * Declares four no-argument setup methods that an implementing class must provide.
 */
package com.ValtaNo.interfaces;

public interface StartUpInterface {
	void setScreenComponents();
	void setListenrs();
	void setClasses();
	void setupActionbar();
}
