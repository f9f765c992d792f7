/*
 * Connects ResultsActivity to its layout. It finds the back icon, the empty-state layout and the
 * result list by id and stores them in the activity's fields. Clicks on the back icon, the
 * delete-all icon and the start button all go to onViewClicked, which switches on the view id. The
 * clickable views are kept in fields so unbind can remove their listeners and then drop them,
 * along with the activity's view fields.
 */
package com.ellera.speedtest.activity.main.activity.resulttest;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellera.speedtest.R;

public class ResultsActivity_ViewBinding implements Unbinder {
    private ResultsActivity target;

    private View backView;
    private View deleteAllView;
    private View startView;

    public ResultsActivity_ViewBinding(ResultsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.img_back, "field 'imBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops extra taps made in quick succession, so one tap gives one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutNothing = Utils.findRequiredViewAsType(source, R.id.layout_nothing, "field 'layoutNothing'", RelativeLayout.class);
        target.listResults = Utils.findRequiredViewAsType(source, R.id.list_results, "field 'listResults'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_delete_all, "method 'onViewClicked'");
        deleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResultsActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.layoutNothing = null;
        target.listResults = null;

        // Removing the listeners stops later clicks from reaching an activity that has been
        // unbound.
        backView.setOnClickListener(null);
        backView = null;
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}
