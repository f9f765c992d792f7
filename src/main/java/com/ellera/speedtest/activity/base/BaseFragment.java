/*
 * Sets the lifecycle order for subclasses: onCreate injects dependencies through a new
 * FragmentComponent, onCreateView inflates getLayoutId without attaching it to the container,
 * onViewCreated attaches the presenter and onDestroyView detaches it. Injection therefore comes
 * before any view exists, and the presenter is attached only while the fragment has a view.
 */
package com.ellera.speedtest.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellera.speedtest.di.component.FragmentComponent;

/**
 * Base class of the fragments: injects their dependencies, inflates their layout and attaches their
 * presenter while the view exists.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies(new FragmentComponent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachPresenter();
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the presenter is let go while the view still exists.
        detachPresenter();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void injectDependencies(FragmentComponent fragmentComponent);

    protected abstract void attachPresenter();

    protected abstract void detachPresenter();
}
