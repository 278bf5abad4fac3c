/*
 * Exposes imgDelete, rlAddPic and videoView of item_choice_video as typed final fields, together
 * with inflate and bind entry points for that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_choice_video, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads that lack a component use
 * DataBindingUtil.getDefaultComponent(). The constructor receives views that the concrete subclass
 * located by id and assigns each field once.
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
import com.eldetia.xtyd.widget.PlayerVideoView;

/**
 * Typed holder for item_choice_video.
 */
public abstract class ItemChoiceVideoBinding extends ViewDataBinding {
  /**
   * imgDelete and rlAddPic are plain View, so callers only get View methods on them.
   */
  @NonNull
  public final View imgDelete;

  @NonNull
  public final View rlAddPic;

  /**
   * A PlayerVideoView from this app's widget package, used as found in the tree.
   */
  @NonNull
  public final PlayerVideoView videoView;

  /**
   * 0 is passed for _localFieldCount by the concrete binding, so no fields are observed.
   */
  protected ItemChoiceVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View imgDelete, View rlAddPic, PlayerVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.rlAddPic = rlAddPic;
    this.videoView = videoView;
  }

  @NonNull
  public static ItemChoiceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater: attachToRoot true adds the tree to root, and false uses root only
    // for layout parameters.
    return ViewDataBinding.<ItemChoiceVideoBinding>inflateInternal(inflater, R.layout.item_choice_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChoiceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChoiceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree, and the root's XML layout
    // parameters are not applied.
    return ViewDataBinding.<ItemChoiceVideoBinding>inflateInternal(inflater, R.layout.item_choice_video, null, false, component);
  }

  public static ItemChoiceVideoBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_choice_video, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChoiceVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-typed result, which holds because the lookup is keyed by
    // item_choice_video.
    return (ItemChoiceVideoBinding)bind(component, view, R.layout.item_choice_video);
  }
}
