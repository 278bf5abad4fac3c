/*
 * Exposes four views of the dialog_input_phrase layout: cancelTv, finishTv, inputEdit and
 * inputLayout, in final fields set once by the constructor. Every inflate and bind overload
 * resolves through ViewDataBinding with R.layout.dialog_input_phrase. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.eldetia.xtyd.R;

public abstract class DialogInputPhraseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView finishTv;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final QMUIRoundLinearLayout inputLayout;

  /**
   * The views arrive already cast by the subclass and are stored without checks, in the parameter
   * order given here, after the required super call.
   */
  protected DialogInputPhraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelTv, AppCompatTextView finishTv, AppCompatEditText inputEdit,
      QMUIRoundLinearLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.finishTv = finishTv;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static DialogInputPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the new tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_input_phrase and returns the binding attached to the new tree.
    return ViewDataBinding.<DialogInputPhraseBinding>inflateInternal(inflater, R.layout.dialog_input_phrase, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach fits content handed to a dialog, but the root's layout_*
    // attributes are then not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, the same as inflating with no parent.
    return ViewDataBinding.<DialogInputPhraseBinding>inflateInternal(inflater, R.layout.dialog_input_phrase, null, false, component);
  }

  public static DialogInputPhraseBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_input_phrase; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInputPhraseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning a binding made for R.layout.dialog_input_phrase.
    return (DialogInputPhraseBinding)bind(component, view, R.layout.dialog_input_phrase);
  }
}
