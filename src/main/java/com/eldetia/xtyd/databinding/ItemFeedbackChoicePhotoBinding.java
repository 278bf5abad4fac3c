/*
 * Gives typed access to the views of item_feedback_choice_photo: the ImageView imgPic and the
 * plain views imgDelete and rlAddPic. It also offers the static ways to obtain that access. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_feedback_choice_photo. Each bind overload asks the library for the binding of a
 * view that was already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass fills the three final view fields
 * once, in the constructor, and they are never reassigned.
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
 * Typed holder for item_feedback_choice_photo.
 */
public abstract class ItemFeedbackChoicePhotoBinding extends ViewDataBinding {
  @NonNull
  public final View imgDelete;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final View rlAddPic;

  /**
   * Stores the views that the subclass found in the inflated tree. _localFieldCount is the number
   * of observable fields the binding watches; the one subclass shown passes 0.
   */
  protected ItemFeedbackChoicePhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View imgDelete, ImageView imgPic, View rlAddPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.imgPic = imgPic;
    this.rlAddPic = rlAddPic;
  }

  @NonNull
  public static ItemFeedbackChoicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so callers do not have
    // to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedbackChoicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ItemFeedbackChoicePhotoBinding>inflateInternal(inflater, R.layout.item_feedback_choice_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedbackChoicePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedbackChoicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ItemFeedbackChoicePhotoBinding>inflateInternal(inflater, R.layout.item_feedback_choice_photo, null, false, component);
  }

  public static ItemFeedbackChoicePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedbackChoicePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of a tree inflated from item_feedback_choice_photo.
    return (ItemFeedbackChoicePhotoBinding)bind(component, view, R.layout.item_feedback_choice_photo);
  }
}
