/*
 * Holds typed references to the views of the activity_corrective layout, so callers can reach its
 * widgets without looking them up by id. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_corrective. These
 * library calls build the concrete binding, and its constructor fills the final fields through the
 * protected constructor here. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The fields are assigned once and are final, so a binding
 * stays tied to the single view tree it was built on.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.suke.widget.SwitchButton;
import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.TeacherRatingBar;

public abstract class ActivityCorrectiveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final AppCompatEditText analysisContent;

  @NonNull
  public final QMUIRoundLinearLayout analysisLayout;

  @NonNull
  public final RecyclerView analysisRecorder;

  @NonNull
  public final AppCompatTextView approved;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final QMUIRoundButton btCorrectFinish;

  @NonNull
  public final AppCompatTextView commitNum;

  @NonNull
  public final FrameLayout contentTemplateLayout;

  @NonNull
  public final FrameLayout flFinish;

  @NonNull
  public final SwitchButton isRejectSb;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatTextView lessonTitle;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView nextWork;

  @NonNull
  public final AppCompatTextView pendingReview;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final FrameLayout recorderLayout;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * the views it lists can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group rejectGroup;

  @NonNull
  public final AppCompatEditText scoreEt;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final RecyclerView studentAudioList;

  @NonNull
  public final RecyclerView studentImageList;

  @NonNull
  public final QMUIRadiusImageView studentLogo;

  @NonNull
  public final AppCompatTextView studentName;

  @NonNull
  public final AppCompatTextView studentWorkContent;

  @NonNull
  public final AppCompatTextView submitTime;

  @NonNull
  public final TeacherRatingBar teacherRating;

  @NonNull
  public final AppCompatTextView tvReject;

  @NonNull
  public final ConstraintLayout workRoot;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks, and
   * ActivityCorrectiveBindingImpl passes 0. The views arrive already cast by the subclass and are
   * stored without checks, so a wrong slot or type shows up there as a ClassCastException, not
   * here.
   */
  protected ActivityCorrectiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityRoot, AppCompatEditText analysisContent,
      QMUIRoundLinearLayout analysisLayout, RecyclerView analysisRecorder,
      AppCompatTextView approved, AppCompatImageView backIv, QMUIRoundButton btCorrectFinish,
      AppCompatTextView commitNum, FrameLayout contentTemplateLayout, FrameLayout flFinish,
      SwitchButton isRejectSb, LinearLayout layout, AppCompatTextView lessonTitle, View line,
      View line1, View line2, View line3, AppCompatTextView nextWork,
      AppCompatTextView pendingReview, LinearLayout ratingLayout, FrameLayout recorderLayout,
      Group rejectGroup, AppCompatEditText scoreEt, LinearLayout scoreLayout,
      RecyclerView studentAudioList, RecyclerView studentImageList, QMUIRadiusImageView studentLogo,
      AppCompatTextView studentName, AppCompatTextView studentWorkContent,
      AppCompatTextView submitTime, TeacherRatingBar teacherRating, AppCompatTextView tvReject,
      ConstraintLayout workRoot) {
    // The super call has to come first; it stores the component and root view and sets up the
    // local-field bookkeeping before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.analysisContent = analysisContent;
    this.analysisLayout = analysisLayout;
    this.analysisRecorder = analysisRecorder;
    this.approved = approved;
    this.backIv = backIv;
    this.btCorrectFinish = btCorrectFinish;
    this.commitNum = commitNum;
    this.contentTemplateLayout = contentTemplateLayout;
    this.flFinish = flFinish;
    this.isRejectSb = isRejectSb;
    this.layout = layout;
    this.lessonTitle = lessonTitle;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.nextWork = nextWork;
    this.pendingReview = pendingReview;
    this.ratingLayout = ratingLayout;
    this.recorderLayout = recorderLayout;
    this.rejectGroup = rejectGroup;
    this.scoreEt = scoreEt;
    this.scoreLayout = scoreLayout;
    this.studentAudioList = studentAudioList;
    this.studentImageList = studentImageList;
    this.studentLogo = studentLogo;
    this.studentName = studentName;
    this.studentWorkContent = studentWorkContent;
    this.submitTime = submitTime;
    this.teacherRating = teacherRating;
    this.tvReject = tvReject;
    this.workRoot = workRoot;
  }

  /**
   * Uses the default component. Following LayoutInflater rules, root supplies layout params for
   * the inflated root, and attachToRoot true also adds the new tree to root.
   */
  @NonNull
  public static ActivityCorrectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorrectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_corrective and returns the binding attached to
    // the new tree, cast to this type.
    return ViewDataBinding.<ActivityCorrectiveBinding>inflateInternal(inflater, R.layout.activity_corrective, root, attachToRoot, component);
  }

  /**
   * With no parent, the XML root's layout_* attributes cannot be resolved against a container, and
   * the tree is left detached.
   */
  @NonNull
  public static ActivityCorrectiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorrectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, which is the same as the three-argument overload called with no
    // parent.
    return ViewDataBinding.<ActivityCorrectiveBinding>inflateInternal(inflater, R.layout.activity_corrective, null, false, component);
  }

  /**
   * For a view that was already inflated from activity_corrective, such as one set through
   * setContentView; it uses the default component.
   */
  public static ActivityCorrectiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCorrectiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning a binding built for R.layout.activity_corrective,
    // which is the id passed with the view.
    return (ActivityCorrectiveBinding)bind(component, view, R.layout.activity_corrective);
  }
}
