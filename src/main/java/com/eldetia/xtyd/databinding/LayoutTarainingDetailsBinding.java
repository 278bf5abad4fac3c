/*
 * Gives callers typed access to five views of layout_taraining_details, including a
 * CustomTitleView and a ProgressBar. Every inflate and bind overload ends in the data binding
 * library with this layout's resource id, and the library returns the concrete subclass with the
 * view fields already filled. Overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate to the one that takes it.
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
import com.eldetia.xtyd.widget.CustomTitleView;

/**
 * Typed holder for layout_taraining_details.
 */
public abstract class LayoutTarainingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView position;

  @NonNull
  public final TextView proText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View sucImage;

  @NonNull
  public final CustomTitleView title;

  /**
   * Subclasses supply the views already located and cast. Each field is final, so it refers to the
   * same view for as long as this binding lives.
   */
  protected LayoutTarainingDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView position, TextView proText, ProgressBar progressBar,
      View sucImage, CustomTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.position = position;
    this.proText = proText;
    this.progressBar = progressBar;
    this.sucImage = sucImage;
    this.title = title;
  }

  @NonNull
  public static LayoutTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false it only lends layout parameters, and the inflated
    // view is left detached.
    return ViewDataBinding.<LayoutTarainingDetailsBinding>inflateInternal(inflater, R.layout.layout_taraining_details, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTarainingDetailsBinding>inflateInternal(inflater, R.layout.layout_taraining_details, null, false, component);
  }

  public static LayoutTarainingDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTarainingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a layout_taraining_details inflation for this cast to
    // hold.
    return (LayoutTarainingDetailsBinding)bind(component, view, R.layout.layout_taraining_details);
  }
}
