package com.ellera.speedtest.common;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base class for Presenters that handles reference to view and manages disposables
 */
public class BasePresenter<V extends ResultCallback> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    /**
     * Attaches a view to the presenter.
     *
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Null before attachView and after detachView, so callers must check it.
     */
    protected V getView() {
        return view;
    }

    /**
     * Detaches the attached view from the presenter and disposes of any ongoing disposables.
     */
    public void detachView() {
        // Cleared first so getView returns null from here on.
        view = null;
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
