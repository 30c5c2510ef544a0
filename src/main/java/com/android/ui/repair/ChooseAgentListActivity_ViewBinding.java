/*
 * ButterKnife binding for ChooseAgentListActivity. The constructor looks up the annotated views in
 * source, stores them in the activity's fields and routes clicks on all five clickable views to
 * onViewClicked. unbind clears those fields, detaches every listener and marks the binding as
 * spent.
 */
package com.android.ui.repair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class ChooseAgentListActivity_ViewBinding<T extends ChooseAgentListActivity> implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * The clicked views are kept here so that unbind can remove their listeners, including backIv
     * and searchIv, which have no field in the activity.
     */
    private View recommdTvView;
    private View distanceTvView;
    private View serviceTvView;
    private View backIvView;
    private View searchIvView;

    /**
     * findRequiredView throws if an id is missing from source; the text argument only names the
     * field or method in that error.
     */
    public ChooseAgentListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.searchEd = Utils.findRequiredViewAsType(source, R.id.searchEd, "field 'searchEd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.recommdTv, "field 'recommdTv' and method 'onViewClicked'");
        target.recommdTv = Utils.castView(view, R.id.recommdTv, "field 'recommdTv'", TextView.class);
        recommdTvView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most one
        // fetch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.distanceTv, "field 'distanceTv' and method 'onViewClicked'");
        target.distanceTv = Utils.castView(view, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        distanceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceTv, "field 'serviceTv' and method 'onViewClicked'");
        target.serviceTv = Utils.castView(view, R.id.serviceTv, "field 'serviceTv'", TextView.class);
        serviceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // backIv and searchIv are bound only for clicks, with no activity field.
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchIv, "method 'onViewClicked'");
        searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.searchEd = null;
        target.recommdTv = null;
        target.distanceTv = null;
        target.serviceTv = null;
        target.recyclerView = null;
        recommdTvView.setOnClickListener(null);
        recommdTvView = null;
        distanceTvView.setOnClickListener(null);
        distanceTvView = null;
        serviceTvView.setOnClickListener(null);
        serviceTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        searchIvView.setOnClickListener(null);
        searchIvView = null;
        this.target = null;
    }
}
