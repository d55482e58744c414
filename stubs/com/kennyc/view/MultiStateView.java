// Stand-in for MultiStateView (com.kennyc:multistateview), which no registry here serves: a
// FrameLayout that shows the view of its current state and hides the others. The content view is
// its child in the layout; the loading, error and empty views come from the layout attributes
// app:msv_loadingView, app:msv_errorView and app:msv_emptyView (res/values/attrs_multistateview.xml)
// or from setViewForState.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import io.valribex.android.R;

public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, LOADING, ERROR, EMPTY }

    private final View[] views = new View[ViewState.values().length];
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        inflateForState(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0), ViewState.LOADING);
        inflateForState(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0), ViewState.ERROR);
        inflateForState(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0), ViewState.EMPTY);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child the layout gave, i.e. the one no state claimed yet, is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateOf(child) == null) views[ViewState.CONTENT.ordinal()] = child;
        }
        showViewOfState();
    }

    public View getView(ViewState state) {
        return views[state.ordinal()];
    }

    public void setViewForState(int layout, ViewState state, boolean switchToState) {
        inflateForState(layout, state);
        if (switchToState) setViewState(state); else showViewOfState();
    }

    public void setViewForState(View view, ViewState state) {
        View old = views[state.ordinal()];
        if (old != null) removeView(old);
        views[state.ordinal()] = view;
        addView(view);
        view.setVisibility(state == viewState ? VISIBLE : GONE);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        showViewOfState();
    }

    private void inflateForState(int layout, ViewState state) {
        if (layout == 0) return;
        setViewForState(LayoutInflater.from(getContext()).inflate(layout, this, false), state);
    }

    private ViewState stateOf(View view) {
        for (ViewState state : ViewState.values()) {
            if (views[state.ordinal()] == view) return state;
        }
        return null;
    }

    private void showViewOfState() {
        for (ViewState state : ViewState.values()) {
            View view = views[state.ordinal()];
            if (view != null) view.setVisibility(state == viewState ? VISIBLE : GONE);
        }
    }
}
