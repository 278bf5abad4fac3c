/*
 * Typed access to the layout_document layout. It exposes a fileName TextView, a progressBar
 * ProgressBar, and two plain View handles, deleteRecorder and errorImage. Callers create it with
 * one of the inflate overloads or attach it to an existing view with bind. Each path ends in
 * ViewDataBinding with R.layout.layout_document, and the concrete subclass fills the four fields
 * from ids found in the inflated views.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;

/**
 * Typed holder for layout_document.
 */
public abstract class LayoutDocumentBinding extends ViewDataBinding {
  /**
   * Held as a View, so visibility and click listeners work without a cast, but widget-specific
   * calls need one.
   */
  @NonNull
  public final View deleteRecorder;

  @NonNull
  public final View errorImage;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The fields are final and set only here, so they cannot be swapped after the binding exists.
   */
  protected LayoutDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View deleteRecorder, View errorImage, TextView fileName, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteRecorder = deleteRecorder;
    this.errorImage = errorImage;
    this.fileName = fileName;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root and the binding still wraps that
    // new view.
    return ViewDataBinding.<LayoutDocumentBinding>inflateInternal(inflater, R.layout.layout_document, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into LayoutParams until
    // the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDocumentBinding>inflateInternal(inflater, R.layout.layout_document, null, false, component);
  }

  public static LayoutDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_document, whose layout id selects this
    // binding class.
    return (LayoutDocumentBinding)bind(component, view, R.layout.layout_document);
  }
}
