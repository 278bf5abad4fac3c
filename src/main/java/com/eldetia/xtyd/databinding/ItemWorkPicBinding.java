/*
 * Typed access to the item_work_pic layout. Four public final view fields are set once in the
 * constructor from views that the concrete subclass looks up by id. The static inflate and bind
 * overloads all reach ViewDataBinding with R.layout.item_work_pic. Callers inflate or bind first,
 * then use workImg, itemRoot, revisedIv and notRevise directly.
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
 * Typed holder for item_work_pic.
 */
public abstract class ItemWorkPicBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View itemRoot;

  @NonNull
  public final View notRevise;

  @NonNull
  public final View revisedIv;

  /**
   * The one field typed more narrowly than View, so image calls on it need no cast.
   */
  @NonNull
  public final ImageView workImg;

  /**
   * The argument order is itemRoot, notRevise, revisedIv, workImg, which is not the slot order of
   * the subclass's id table. The subclass picks array slots to match this order.
   */
  protected ItemWorkPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View itemRoot, View notRevise, View revisedIv, ImageView workImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.notRevise = notRevise;
    this.revisedIv = revisedIv;
    this.workImg = workImg;
  }

  @NonNull
  public static ItemWorkPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; when attachToRoot is true the new view is also added to
    // root.
    return ViewDataBinding.<ItemWorkPicBinding>inflateInternal(inflater, R.layout.item_work_pic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkPicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is used, so the root's layout_* attributes stay unapplied until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkPicBinding>inflateInternal(inflater, R.layout.item_work_pic, null, false, component);
  }

  public static ItemWorkPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkPicBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view whose layout is item_work_pic; the layout id selects the matching
    // binding class.
    return (ItemWorkPicBinding)bind(component, view, R.layout.item_work_pic);
  }
}
