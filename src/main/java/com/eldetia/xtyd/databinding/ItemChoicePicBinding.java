/*
 * Gives typed access to imgDelete, imgPic and rlAddPic in item_choice_pic, and to the ways of
 * getting a binding for that layout. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.item_choice_pic, and the bind overloads end in
 * ViewDataBinding.bind with the same id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views by id and passes
 * them into the constructor, which sets each final field once.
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
 * Typed holder for item_choice_pic.
 */
public abstract class ItemChoicePicBinding extends ViewDataBinding {
  /**
   * imgDelete and rlAddPic are typed as plain View, so only View methods are available on them.
   */
  @NonNull
  public final View imgDelete;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final View rlAddPic;

  /**
   * The concrete binding passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected ItemChoicePicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View imgDelete, ImageView imgPic, View rlAddPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.imgPic = imgPic;
    this.rlAddPic = rlAddPic;
  }

  @NonNull
  public static ItemChoicePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then uses the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoicePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and only using root's layout
    // parameters, as in LayoutInflater.
    return ViewDataBinding.<ItemChoicePicBinding>inflateInternal(inflater, R.layout.item_choice_pic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChoicePicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the delegate inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoicePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree whose root has no XML layout
    // parameters applied.
    return ViewDataBinding.<ItemChoicePicBinding>inflateInternal(inflater, R.layout.item_choice_pic, null, false, component);
  }

  public static ItemChoicePicBinding bind(@NonNull View view) {
    // Binds an already inflated item_choice_pic view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChoicePicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-typed result, which holds because the lookup uses
    // item_choice_pic's id.
    return (ItemChoicePicBinding)bind(component, view, R.layout.item_choice_pic);
  }
}
