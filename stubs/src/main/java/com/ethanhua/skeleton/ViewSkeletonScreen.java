// Stand-in for ethanhua Skeleton 1.1.x (not served by any registry here): show() puts the skeleton
// layout into the view's parent in place of the view (same index and layout params), hide() puts the
// view back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonResID;
    private final boolean mShimmer;
    private final int mShimmerDuration;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
        mShimmerDuration = builder.mShimmerDuration;
    }

    @Override
    public void show() {
        ViewParent parent = mActualView.getParent();
        if (!(parent instanceof ViewGroup) || mSkeletonView != null && mSkeletonView.getParent() != null) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        if (mSkeletonView == null) {
            mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, group, false);
        }
        int index = group.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        group.removeView(mActualView);
        group.addView(mSkeletonView, index, params);
        if (mShimmer) {
            ShimmerPulse.start(mSkeletonView, mShimmerDuration);
        }
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewParent parent = mSkeletonView.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        mSkeletonView.clearAnimation();
        int index = group.indexOfChild(mSkeletonView);
        ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
        group.removeView(mSkeletonView);
        group.addView(mActualView, index, params);
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private boolean mShimmer = true;
        private int mShimmerDuration = 1000;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        /**
         * The colour is ignored in this stub, while the library uses it to paint the shimmer
         * gradient.
         */
        public Builder color(int shimmerColor) {
            return this;
        }

        /**
         * The angle is ignored in this stub, while the library uses it to tilt the shimmer
         * gradient.
         */
        public Builder angle(int shimmerAngle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
