/*
 * Fragment base that calls lazyLoad only once the view has been created and the fragment has been
 * marked visible through setUserVisibleHint, whichever happens last. onViewCreated runs initView,
 * then onViewReady, then the load check, so both hooks finish before lazyLoad. After a load both
 * flags are cleared, so a later visibility change loads again only once the view has been
 * recreated.
 */
package com.pelveren.fresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends BaseFragment {
    private boolean isViewCreated;
    private boolean isVisibleToUser;

    protected abstract void lazyLoad();

    private void tryLoadData() {
        if (isViewCreated && isVisibleToUser) {
            // Both flags are cleared after loading, so later visibility changes cannot load again
            // until onViewCreated sets isViewCreated.
            lazyLoad();
            isViewCreated = false;
            isVisibleToUser = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isVisibleToUser = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground clears visibility, so loading waits for a new visible hint.
        isVisibleToUser = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        onViewReady();
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            tryLoadData();
        } else {
            this.isVisibleToUser = false;
        }
    }

    protected void initView() {

    }

    protected void onViewReady() {

    }
}
