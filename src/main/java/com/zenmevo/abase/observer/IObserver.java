/*
 * Callback that receives an integer tag and a Bundle of arguments.
 */
package com.zenmevo.abase.observer;

import android.os.Bundle;

public interface IObserver {

	void update(int tag, Bundle args);
	
}
