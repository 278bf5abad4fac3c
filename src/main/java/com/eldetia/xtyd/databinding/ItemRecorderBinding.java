/*
 * Gives typed access to the four views of item_recorder and to two bindable click listeners; the
 * setters for those listeners are left to the subclass. Callers obtain an instance through inflate
 * or bind, then call setPlayClick and setDeleteListener, or setVariable with the matching BR ids.
 * The subclass stores each listener in the protected field, marks it dirty and attaches it to its
 * view on the next rebind. Every inflate overload ends in inflateInternal with
 * R.layout.item_recorder.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.XLoadingView;

/**
 * Typed holder for item_recorder. Its variables are the click listeners of the row (playClick) and
 * of the delete button (deleteListener).
 */
public abstract class ItemRecorderBinding extends ViewDataBinding {
  /**
   * The delete target is typed as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View deleteRecorder;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final XLoadingView progressBar;

  @NonNull
  public final TextView recorderTimeTv;

  /**
   * Holds the listener last passed to setDeleteListener. A null value is allowed and clears the
   * handler on deleteRecorder at the next rebind.
   */
  @Bindable
  protected View.OnClickListener mDeleteListener;

  /**
   * Holds the listener last passed to setPlayClick. The subclass attaches it to the root row, not
   * to playImg.
   */
  @Bindable
  protected View.OnClickListener mPlayClick;

  /**
   * Stores the views the subclass mapped from the tree; the two listener fields stay null until a
   * setter runs.
   */
  protected ItemRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View deleteRecorder, ImageView playImg, XLoadingView progressBar, TextView recorderTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteRecorder = deleteRecorder;
    this.playImg = playImg;
    this.progressBar = progressBar;
    this.recorderTimeTv = recorderTimeTv;
  }

  /**
   * The listener reaches deleteRecorder only when the next rebind runs, not inside this call.
   */
  public abstract void setDeleteListener(@Nullable View.OnClickListener deleteListener);

  /**
   * Like setDeleteListener, this is applied on the next rebind; the target is the whole row.
   */
  public abstract void setPlayClick(@Nullable View.OnClickListener playClick);

  @NonNull
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers pass only the parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemRecorderBinding>inflateInternal(inflater, R.layout.item_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root must be attached by the caller.
    return ViewDataBinding.<ItemRecorderBinding>inflateInternal(inflater, R.layout.item_recorder, null, false, component);
  }

  public static ItemRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_recorder tree.
    return (ItemRecorderBinding)bind(component, view, R.layout.item_recorder);
  }
}
