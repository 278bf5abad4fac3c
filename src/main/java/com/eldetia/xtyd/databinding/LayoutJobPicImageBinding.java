/*
 * Typed access to the layout_job_pic_image layout, with a single ImageView field named image. The
 * static inflate overloads and bind overloads all end in ViewDataBinding with
 * R.layout.layout_job_pic_image. The concrete subclass finds the image view by id and hands it to
 * the constructor, so callers can use image right after inflating or binding.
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

/**
 * Typed holder for layout_job_pic_image.
 */
public abstract class LayoutJobPicImageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and final, so it always refers to the same ImageView for this
   * binding.
   */
  @NonNull
  public final ImageView image;

  /**
   * The subclass passes slot 1 of its mapped array here, which is the view carrying R.id.image.
   */
  protected LayoutJobPicImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static LayoutJobPicImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobPicImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is also added to root.
    return ViewDataBinding.<LayoutJobPicImageBinding>inflateInternal(inflater, R.layout.layout_job_pic_image, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutJobPicImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes stay unapplied until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobPicImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutJobPicImageBinding>inflateInternal(inflater, R.layout.layout_job_pic_image, null, false, component);
  }

  public static LayoutJobPicImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutJobPicImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_job_pic_image; the layout id selects the
    // binding class.
    return (LayoutJobPicImageBinding)bind(component, view, R.layout.layout_job_pic_image);
  }
}
