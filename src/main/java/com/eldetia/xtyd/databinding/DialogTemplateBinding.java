/*
 * Holds typed references to the four id'd views of dialog_template: a plain view, a LinearLayout,
 * a TabLayout and a ViewPager2. Every static inflate overload reaches inflateInternal with this
 * layout, and those lacking a component use DataBindingUtil's default. bind wraps a tree that was
 * already inflated. The constructor only stores the views and passes the field count on.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.xtyd.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed holder for dialog_template.
 */
public abstract class DialogTemplateBinding extends ViewDataBinding {
  @NonNull
  public final View cancelIv;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  protected DialogTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cancelIv, LinearLayout contentRoot, TabLayout tabLayout, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelIv = cancelIv;
    this.contentRoot = contentRoot;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then inflates into the given parent, attaching only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTemplateBinding>inflateInternal(inflater, R.layout.dialog_template, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTemplateBinding>inflateInternal(inflater, R.layout.dialog_template, null, false, component);
  }

  public static DialogTemplateBinding bind(@NonNull View view) {
    // Wraps an existing dialog_template tree with the default component and casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTemplateBinding)bind(component, view, R.layout.dialog_template);
  }
}
