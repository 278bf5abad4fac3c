// Stand-in for MultiStateView 2.x by Kenny Campagna (not served by any registry here): a FrameLayout
// that shows one of content / loading / error / empty at a time. The content is its XML child; the
// other three are inflated from the layouts named by the app:msv_loadingView, app:msv_errorView and
// app:msv_emptyView attributes, and app:msv_viewState (content|error|empty|loading) sets the start state.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    public interface StateListener {
        void onStateChanged(ViewState viewState);
    }

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;
    private StateListener listener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attributes are matched by their bare name whatever their namespace, and other msv_
        // attributes such as msv_animateViewChanges are ignored, so state changes are never
        // animated here, unlike the library, which can fade between states when that flag is set.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_loadingView".equals(name)) {
                loadingView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_errorView".equals(name)) {
                errorView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_emptyView".equals(name)) {
                emptyView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_viewState".equals(name)) {
                viewState = parseState(attrs.getAttributeValue(i));
            }
        }
    }

    private View inflateState(LayoutInflater inflater, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, this, false);
        super.addView(view, -1, view.getLayoutParams());
        view.setVisibility(GONE);
        return view;
    }

    /** Enum values content=0, error=1, empty=2, loading=3; the names are accepted as well. */
    private static ViewState parseState(String value) {
        if (value == null) {
            return ViewState.CONTENT;
        }
        int code;
        try {
            code = Integer.decode(value);
        } catch (NumberFormatException e) {
            code = "error".equals(value) ? 1 : "empty".equals(value) ? 2 : "loading".equals(value) ? 3 : 0;
        }
        switch (code) {
            case 1:
                return ViewState.ERROR;
            case 2:
                return ViewState.EMPTY;
            case 3:
                return ViewState.LOADING;
            default:
                return ViewState.CONTENT;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateVisibility();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != loadingView && child != errorView && child != emptyView) {
            contentView = child;
            updateVisibility();
        }
    }

    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            default:
                return contentView;
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state == viewState) {
            return;
        }
        viewState = state;
        updateVisibility();
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public StateListener getListener() {
        return listener;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    private void updateVisibility() {
        for (ViewState state : ViewState.values()) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == viewState ? VISIBLE : GONE);
            }
        }
    }
}
