/*
 * Exposes the two views of activity_full_screen_image that callers use: vBgMask, a plain View, and
 * viewPager, a HackyViewPager. The inflate and bind overloads all resolve through ViewDataBinding
 * with R.layout.activity_full_screen_image, and the ones without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor stores both views once, in final fields.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.photoview.HackyViewPager;

public abstract class ActivityFullScreenImageBinding extends ViewDataBinding {
  @NonNull
  public final View vBgMask;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Receives views that ActivityFullScreenImageBindingImpl has already cast from its slot array;
   * it stores them unchecked after the required super call.
   */
  protected ActivityFullScreenImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View vBgMask, HackyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vBgMask = vBgMask;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_full_screen_image and returns its binding cast to this type.
    return ViewDataBinding.<ActivityFullScreenImageBinding>inflateInternal(inflater, R.layout.activity_full_screen_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root's layout_* attributes are not applied against any
    // container.
    return ViewDataBinding.<ActivityFullScreenImageBinding>inflateInternal(inflater, R.layout.activity_full_screen_image, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static ActivityFullScreenImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning a binding built for
    // R.layout.activity_full_screen_image.
    return (ActivityFullScreenImageBinding)bind(component, view, R.layout.activity_full_screen_image);
  }
}
