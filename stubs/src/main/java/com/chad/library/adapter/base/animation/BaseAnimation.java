// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by any registry here): the animators
// BaseQuickAdapter runs on an item view when it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
