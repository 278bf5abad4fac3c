/*
 * Gives typed access to seven views of item_taraining_details: three ImageViews, two TextViews, a
 * LinearLayout and a plain View. It also offers the static ways to inflate or bind that layout.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_taraining_details. Each bind overload asks for the binding of a view that was
 * already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final and are set once by the
 * subclass constructor.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;

/**
 * Typed holder for item_taraining_details.
 */
public abstract class ItemTarainingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCustoms;

  @NonNull
  public final ImageView imageDown;

  /**
   * This is the view with id itemLayout, not the layout's root; the subclass keeps the root
   * separately.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView name;

  /**
   * seeGrade is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View seeGrade;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView trainTime;

  /**
   * Takes the views in alphabetical field order. The subclass converts from its slot numbers to
   * this order.
   */
  protected ItemTarainingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCustoms, ImageView imageDown, LinearLayout itemLayout, TextView name,
      View seeGrade, ImageView stateImage, TextView trainTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCustoms = imageCustoms;
    this.imageDown = imageDown;
    this.itemLayout = itemLayout;
    this.name = name;
    this.seeGrade = seeGrade;
    this.stateImage = stateImage;
    this.trainTime = trainTime;
  }

  @NonNull
  public static ItemTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers pass only the parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root. With false, root only lends layout parameters.
    return ViewDataBinding.<ItemTarainingDetailsBinding>inflateInternal(inflater, R.layout.item_taraining_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTarainingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemTarainingDetailsBinding>inflateInternal(inflater, R.layout.item_taraining_details, null, false, component);
  }

  public static ItemTarainingDetailsBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTarainingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_taraining_details tree.
    return (ItemTarainingDetailsBinding)bind(component, view, R.layout.item_taraining_details);
  }
}
