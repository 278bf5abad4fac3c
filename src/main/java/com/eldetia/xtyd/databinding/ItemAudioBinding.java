/*
 * Exposes four views of item_audio as typed final fields and provides the inflate and bind entry
 * points for that layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_audio, and each bind overload ends in ViewDataBinding.bind with the same id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The fields come from
 * the concrete subclass, which locates the views by id and passes them to the constructor once.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.XLoadingView;

/**
 * Typed holder for item_audio.
 */
public abstract class ItemAudioBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers only get View methods on deleteRecorder.
   */
  @NonNull
  public final View deleteRecorder;

  @NonNull
  public final ImageView playImg;

  /**
   * An XLoadingView from this app's widget package, taken as found in the tree.
   */
  @NonNull
  public final XLoadingView progressBar;

  @NonNull
  public final TextView recorderTimeTv;

  /**
   * _localFieldCount goes to the base class, and the concrete binding passes 0, so nothing is
   * observed.
   */
  protected ItemAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View deleteRecorder, ImageView playImg, XLoadingView progressBar, TextView recorderTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteRecorder = deleteRecorder;
    this.playImg = playImg;
    this.progressBar = progressBar;
    this.recorderTimeTv = recorderTimeTv;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the tree is attached to root or root only supplies layout parameters follows
    // attachToRoot, as in LayoutInflater.
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is available here, so the delegate inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null with attachToRoot false returns a detached tree, and the root's XML layout
    // parameters are not applied.
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, null, false, component);
  }

  public static ItemAudioBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from item_audio, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-typed result, which holds because the lookup is keyed by
    // item_audio.
    return (ItemAudioBinding)bind(component, view, R.layout.item_audio);
  }
}
