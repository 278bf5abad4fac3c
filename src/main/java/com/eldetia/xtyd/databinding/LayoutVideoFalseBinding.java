/*
 * Gives callers typed access to five views of layout_video_false: an ImageView, a
 * RoundnessProgressBar and three plain Views. Each inflate or bind overload hands this layout's
 * resource id to the data binding library, which returns the concrete subclass with the fields
 * set. The overloads with no component argument delegate using
 * DataBindingUtil.getDefaultComponent().
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.RoundnessProgressBar;

/**
 * Typed holder for layout_video_false.
 */
public abstract class LayoutVideoFalseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View delectVideo;

  @NonNull
  public final View imageError;

  @NonNull
  public final View imagePay;

  @NonNull
  public final RoundnessProgressBar proView;

  /**
   * Subclasses locate the views and pass them in this order. Each final field keeps its view for
   * the binding's lifetime.
   */
  protected LayoutVideoFalseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, View delectVideo, View imageError, View imagePay,
      RoundnessProgressBar proView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.delectVideo = delectVideo;
    this.imageError = imageError;
    this.imagePay = imagePay;
    this.proView = proView;
  }

  @NonNull
  public static LayoutVideoFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new root is left unattached and only takes layout parameters
    // from root, which may be null.
    return ViewDataBinding.<LayoutVideoFalseBinding>inflateInternal(inflater, R.layout.layout_video_false, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoFalseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoFalseBinding>inflateInternal(inflater, R.layout.layout_video_false, null, false, component);
  }

  public static LayoutVideoFalseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoFalseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a layout_video_false inflation.
    return (LayoutVideoFalseBinding)bind(component, view, R.layout.layout_video_false);
  }
}
