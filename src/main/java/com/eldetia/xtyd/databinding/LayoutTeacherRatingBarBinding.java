/*
 * Gives callers typed access to the four id-bearing views of layout_teacher_rating_bar, each typed
 * only as View, in fields a, b, c and d. The inflate and bind overloads resolve this layout's
 * resource id through the data binding library, which returns the concrete subclass with those
 * fields set. Overloads lacking a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Typed holder for layout_teacher_rating_bar.
 */
public abstract class LayoutTeacherRatingBarBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  /**
   * The subclass passes the views already located, in the order a, b, c, d, and they are held for
   * the binding's lifetime.
   */
  protected LayoutTeacherRatingBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View a, View b, View c, View d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @NonNull
  public static LayoutTeacherRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTeacherRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTeacherRatingBarBinding>inflateInternal(inflater, R.layout.layout_teacher_rating_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTeacherRatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTeacherRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container and
    // attaching it is left to the caller.
    return ViewDataBinding.<LayoutTeacherRatingBarBinding>inflateInternal(inflater, R.layout.layout_teacher_rating_bar, null, false, component);
  }

  public static LayoutTeacherRatingBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeacherRatingBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a layout_teacher_rating_bar inflation.
    return (LayoutTeacherRatingBarBinding)bind(component, view, R.layout.layout_teacher_rating_bar);
  }
}
