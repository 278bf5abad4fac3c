/*
 * Gives typed access to the four views of item_train_entry: the TextViews goEntry, indexText and
 * proText, and the ProgressBar progressBar. It also offers the static ways to inflate or bind that
 * layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_train_entry. The bind overloads ask for the binding of a view that was already
 * inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
 * Typed holder for item_train_entry.
 */
public abstract class ItemTrainEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView goEntry;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView proText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the four views that the subclass mapped; each field is final and set only here.
   */
  protected ItemTrainEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goEntry, TextView indexText, TextView proText, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goEntry = goEntry;
    this.indexText = indexText;
    this.proText = proText;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ItemTrainEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers pass only the parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrainEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemTrainEntryBinding>inflateInternal(inflater, R.layout.item_train_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrainEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrainEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemTrainEntryBinding>inflateInternal(inflater, R.layout.item_train_entry, null, false, component);
  }

  public static ItemTrainEntryBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrainEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_train_entry tree.
    return (ItemTrainEntryBinding)bind(component, view, R.layout.item_train_entry);
  }
}
