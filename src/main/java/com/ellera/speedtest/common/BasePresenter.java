package com.ellera.speedtest.common;

/**
 * Base class for Presenters that handles reference to view and manages disposables
 */
public class BasePresenter {
    private final m.a.w.a disposables = new m.a.w.a();
    private ResultCallback view;

    /**
     * Attaches a view to the presenter.
     *
     */
    public void attachView(ResultCallback view) {
        this.view = view;
    }

    /**
     * Null before attachView and after detachView, so callers must check it.
     */
    protected ResultCallback getView() {
        return view;
    }

    /**
     * Detaches the attached view from the presenter and disposes of any ongoing disposables.
     */
    public void detachView() {
        // Cleared first so getView returns null from here on.
        view = null;
        if (!disposables.b()) {
            disposables.a();
        }
    }
}
