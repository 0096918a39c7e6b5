/*
 * Keeps a list of observer wrappers and broadcasts tag-and-Bundle notifications to each one. A
 * wrapper with no filter always gets the update, and a wrapper with a null observer is skipped.
 */
package com.zenmevo.yipeng.base.observer;

import android.os.Bundle;

import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;

import java.util.Vector;

public class Observable {
	private Vector<ObserverWizard> mObserverWizards = new Vector<>();

	public void add(ObserverWizard observerWizard) {
		// Duplicates are skipped by equals, so each wrapper gets one update per notify.
		if (!mObserverWizards.contains(observerWizard)) {
			mObserverWizards.add(observerWizard);
		}
	}

	public boolean remove(ObserverWizard observerWizard) {
		return mObserverWizards.remove(observerWizard);
	}

	public void notify(int tag, Bundle param) {
		// Iterates over a snapshot array, so an observer can add or remove wrappers during update
		// without breaking the loop.
		for (ObserverWizard observerWizard : mObserverWizards.toArray(new ObserverWizard[0])) {
			IObserver observer = observerWizard.getObserver();
			IObserverFilter filter = observerWizard.getObserverFilter();
			if ((filter != null && filter.accept(tag, param)) ||
					filter == null) {
				if (observer != null){
					observer.update(tag, param);
				}
			}
		}
	}
}
