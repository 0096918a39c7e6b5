/*
 * Pairs one observer with its filter; both are fixed at construction and only read back through
 * the getters, and the filter may be null.
 */
package com.zenmevo.abase.observer;

/**
 * 观察者与其过滤器的组合，加入Observable后，通知先经过滤器（为null时不过滤）再交给观察者
 */
public class ObserverWizard {
    private IObserver mObserver;
    private IObserverFilter mObserverFilter;

    public ObserverWizard(IObserver observer, IObserverFilter observerFilter) {
        this.mObserver = observer;
        this.mObserverFilter = observerFilter;
    }

    public IObserver getObserver() {
        return mObserver;
    }

    public IObserverFilter getObserverFilter() {
        return mObserverFilter;
    }
}
