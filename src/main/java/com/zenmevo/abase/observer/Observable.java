/*
 * Keeps a set of observer wizards and broadcasts a request key with a Bundle to them. add ignores
 * a wizard that is already held, and notify walks a snapshot, passing the call to each wizard's
 * observer when its filter is null or accepts the key and bundle.
 */
package com.zenmevo.abase.observer;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Vector;

public class Observable {
	/**
	 * Vector synchronizes each single call, including the toArray that notify's copy relies on.
	 */
	private Vector<ObserverWizard> mObserverWizards = new Vector<ObserverWizard>();

	public void add(ObserverWizard observerWizard) {
		if (!mObserverWizards.contains(observerWizard)) {
			mObserverWizards.add(observerWizard);
		}
	}

	public boolean remove(ObserverWizard observerWizard) {
		return mObserverWizards.remove(observerWizard);
	}

	public void notify(int requestKey, Bundle param) {
		// A copy is walked: models notify on network threads while screens add and remove wizards.
		for (ObserverWizard observerWizard : new ArrayList<ObserverWizard>(mObserverWizards)) {
			IObserver observer =observerWizard.getObserver();
			IObserverFilter observerFilter = observerWizard.getObserverFilter();
			if(observerFilter==null||observerFilter.accept(requestKey, param)){
				if(observer!=null){
					observer.update(requestKey, param);
				}
			}
		}
	}
}
