/*
 * Stand-in for the empty-state library (com.banzhi.emptylibrary): shows a content view, or in its
 * place an empty or an error view. The two state views sit centred in a holder that is put into
 * the content's parent right after it, with the content's layout params, so only one of content
 * and holder is shown at a time. Without a content view the activity's content is used.
 */
package com.banzhi.emptylibrary;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.banzhi.emptylibrary.interfaces.OnLayoutClickListener;

public class ELoad {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private final View contentView;
    private final View emptyView;
    private final View errorView;
    private final FrameLayout holder;
    private OnLayoutClickListener listener;
    private int state = STATE_CONTENT;

    private ELoad(Builder builder) {
        View content = builder.contentView;
        if (content == null && builder.context instanceof Activity) {
            ViewGroup root = ((Activity) builder.context).findViewById(android.R.id.content);
            if (root != null && root.getChildCount() > 0) {
                content = root.getChildAt(0);
            }
        }
        contentView = content;
        emptyView = builder.emptyView;
        errorView = builder.errorView;

        holder = new FrameLayout(builder.context);
        addCentered(emptyView);
        addCentered(errorView);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (state == STATE_EMPTY) {
                    listener.onEmptyViewClick();
                } else if (state == STATE_ERROR) {
                    listener.onErrorViewClick();
                }
            }
        });
        holder.setVisibility(View.GONE);
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.addView(holder, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
        }
        showContent();
    }

    private void addCentered(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void init(OnLayoutClickListener listener) {
        this.listener = listener;
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    private void show(int newState) {
        state = newState;
        if (contentView != null) {
            contentView.setVisibility(newState == STATE_CONTENT ? View.VISIBLE : View.GONE);
        }
        holder.setVisibility(newState == STATE_CONTENT ? View.GONE : View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(newState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(newState == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
    }

    public static class Builder {

        private final Context context;
        private View contentView;
        private View emptyView;
        private View errorView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public ELoad build() {
            return new ELoad(this);
        }
    }
}
