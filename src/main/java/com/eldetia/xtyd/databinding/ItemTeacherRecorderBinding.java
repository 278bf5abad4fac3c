/*
 * Gives typed access to six views of item_teacher_recorder: two plain Views, an ImageView, an
 * XLoadingView, a ProgressBar and a TextView. It also offers the static ways to obtain them. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_teacher_recorder.
 * Every bind overload asks for the binding of a view that was already inflated from it. The
 * variants without a component argument pass DataBindingUtil.getDefaultComponent(). Unlike
 * item_recorder, this holder declares no bindable listeners, so callers wire clicks on the exposed
 * views themselves.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.XLoadingView;

/**
 * Typed holder for item_teacher_recorder.
 */
public abstract class ItemTeacherRecorderBinding extends ViewDataBinding {
  /**
   * deleteRecorder and errorImage are typed as plain Views, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View deleteRecorder;

  @NonNull
  public final View errorImage;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final XLoadingView progressBar;

  /**
   * progressUplad is a platform ProgressBar, while progressBar above is the app's XLoadingView;
   * the two fields are separate views.
   */
  @NonNull
  public final ProgressBar progressUplad;

  @NonNull
  public final TextView recorderTimeTv;

  /**
   * Receives the views in alphabetical field order from the subclass, which maps them from slot
   * numbers.
   */
  protected ItemTeacherRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View deleteRecorder, View errorImage, ImageView playImg, XLoadingView progressBar,
      ProgressBar progressUplad, TextView recorderTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteRecorder = deleteRecorder;
    this.errorImage = errorImage;
    this.playImg = playImg;
    this.progressBar = progressBar;
    this.progressUplad = progressUplad;
    this.recorderTimeTv = recorderTimeTv;
  }

  @NonNull
  public static ItemTeacherRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers pass only the parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeacherRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemTeacherRecorderBinding>inflateInternal(inflater, R.layout.item_teacher_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeacherRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeacherRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root must be attached by the caller.
    return ViewDataBinding.<ItemTeacherRecorderBinding>inflateInternal(inflater, R.layout.item_teacher_recorder, null, false, component);
  }

  public static ItemTeacherRecorderBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeacherRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_teacher_recorder tree.
    return (ItemTeacherRecorderBinding)bind(component, view, R.layout.item_teacher_recorder);
  }
}
