/*
 * Turns an inflated root view and an Android layout resource id into the matching binding object
 * for 33 bound layouts, and maps tags and binding variable ids back to layout ids and names. A
 * lookup takes two steps: INTERNAL_LAYOUT_ID_LOOKUP turns the resource id into a private constant
 * from 1 to 33, then getDataBinder switches on that constant and checks the view's tag against one
 * exact "layout/<name>_0" string before it builds the binding. getLayoutId runs the reverse path
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup, which mirrors the ids
 * in BR. All tables are static and filled once in static initializers, and collectDependencies
 * adds the base adapters mapper from the data binding library.
 */
package com.eldetia.xtyd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.databinding.ActivityCorrectiveBindingImpl;
import com.eldetia.xtyd.databinding.ActivityFullScreenImageBindingImpl;
import com.eldetia.xtyd.databinding.ActivityNoEvaluationBindingImpl;
import com.eldetia.xtyd.databinding.DialogInputPhraseBindingImpl;
import com.eldetia.xtyd.databinding.DialogPushMethodBindingImpl;
import com.eldetia.xtyd.databinding.DialogRecorderFragmentBindingImpl;
import com.eldetia.xtyd.databinding.DialogRemindTemplateBindingImpl;
import com.eldetia.xtyd.databinding.DialogShareBindingImpl;
import com.eldetia.xtyd.databinding.DialogTemplateBindingImpl;
import com.eldetia.xtyd.databinding.FragmentNewStudentListBindingImpl;
import com.eldetia.xtyd.databinding.ItemAcheieBindingImpl;
import com.eldetia.xtyd.databinding.ItemAudioBindingImpl;
import com.eldetia.xtyd.databinding.ItemChoicePicBindingImpl;
import com.eldetia.xtyd.databinding.ItemChoiceVideoBindingImpl;
import com.eldetia.xtyd.databinding.ItemEntryDetailsBindingImpl;
import com.eldetia.xtyd.databinding.ItemFeedbackChoicePhotoBindingImpl;
import com.eldetia.xtyd.databinding.ItemPhotoViewBindingImpl;
import com.eldetia.xtyd.databinding.ItemRecorderBindingImpl;
import com.eldetia.xtyd.databinding.ItemTarainingDetailsBindingImpl;
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBindingImpl;
import com.eldetia.xtyd.databinding.ItemTrainEntryBindingImpl;
import com.eldetia.xtyd.databinding.ItemVideoBindingImpl;
import com.eldetia.xtyd.databinding.ItemWorkPicBindingImpl;
import com.eldetia.xtyd.databinding.LayoutDocumentBindingImpl;
import com.eldetia.xtyd.databinding.LayoutHistoryBindingImpl;
import com.eldetia.xtyd.databinding.LayoutItemWebviewBindingImpl;
import com.eldetia.xtyd.databinding.LayoutItemWorkCategoryBindingImpl;
import com.eldetia.xtyd.databinding.LayoutJobPicImageBindingImpl;
import com.eldetia.xtyd.databinding.LayoutPopupGradsBindingImpl;
import com.eldetia.xtyd.databinding.LayoutTarainingDetailsBindingImpl;
import com.eldetia.xtyd.databinding.LayoutTeacherRatingBarBindingImpl;
import com.eldetia.xtyd.databinding.LayoutTopBindingImpl;
import com.eldetia.xtyd.databinding.LayoutVideoFalseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and written only in static initializers, and the instance methods only read
 * those tables, so an instance carries no state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats any value not above 0 as an unknown layout. Each value must stay
   * positive, unique and equal to its switch case label.
   */
  private static final int LAYOUT_ACTIVITYCORRECTIVE = 1;

  private static final int LAYOUT_ACTIVITYFULLSCREENIMAGE = 2;

  private static final int LAYOUT_ACTIVITYNOEVALUATION = 3;

  private static final int LAYOUT_DIALOGINPUTPHRASE = 4;

  private static final int LAYOUT_DIALOGPUSHMETHOD = 5;

  private static final int LAYOUT_DIALOGRECORDERFRAGMENT = 6;

  private static final int LAYOUT_DIALOGREMINDTEMPLATE = 7;

  private static final int LAYOUT_DIALOGSHARE = 8;

  private static final int LAYOUT_DIALOGTEMPLATE = 9;

  private static final int LAYOUT_FRAGMENTNEWSTUDENTLIST = 10;

  private static final int LAYOUT_ITEMACHEIE = 11;

  private static final int LAYOUT_ITEMAUDIO = 12;

  private static final int LAYOUT_ITEMCHOICEPIC = 13;

  private static final int LAYOUT_ITEMCHOICEVIDEO = 14;

  private static final int LAYOUT_ITEMENTRYDETAILS = 15;

  private static final int LAYOUT_ITEMFEEDBACKCHOICEPHOTO = 16;

  private static final int LAYOUT_ITEMPHOTOVIEW = 17;

  private static final int LAYOUT_ITEMRECORDER = 18;

  private static final int LAYOUT_ITEMTARAININGDETAILS = 19;

  private static final int LAYOUT_ITEMTEACHERRECORDER = 20;

  private static final int LAYOUT_ITEMTRAINENTRY = 21;

  private static final int LAYOUT_ITEMVIDEO = 22;

  private static final int LAYOUT_ITEMWORKPIC = 23;

  private static final int LAYOUT_LAYOUTDOCUMENT = 24;

  private static final int LAYOUT_LAYOUTHISTORY = 25;

  private static final int LAYOUT_LAYOUTITEMWEBVIEW = 26;

  private static final int LAYOUT_LAYOUTITEMWORKCATEGORY = 27;

  private static final int LAYOUT_LAYOUTJOBPICIMAGE = 28;

  private static final int LAYOUT_LAYOUTPOPUPGRADS = 29;

  private static final int LAYOUT_LAYOUTTARAININGDETAILS = 30;

  private static final int LAYOUT_LAYOUTTEACHERRATINGBAR = 31;

  private static final int LAYOUT_LAYOUTTOP = 32;

  /**
   * This is the highest private id. The count 33 also sizes both tables, so a new layout needs a
   * constant, an entry in each table and a switch case.
   */
  private static final int LAYOUT_LAYOUTVIDEOFALSE = 33;

  /**
   * Maps R.layout resource ids to the private constants above. The argument 33 is only the
   * starting capacity, matched to the number of entries the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // The static block runs once when the class is initialized, so the table is full before any
    // getDataBinder call. Each of the 33 layouts is put exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corrective, LAYOUT_ACTIVITYCORRECTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_image, LAYOUT_ACTIVITYFULLSCREENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_evaluation, LAYOUT_ACTIVITYNOEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_phrase, LAYOUT_DIALOGINPUTPHRASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_push_method, LAYOUT_DIALOGPUSHMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recorder_fragment, LAYOUT_DIALOGRECORDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind_template, LAYOUT_DIALOGREMINDTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_template, LAYOUT_DIALOGTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_student_list, LAYOUT_FRAGMENTNEWSTUDENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_acheie, LAYOUT_ITEMACHEIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio, LAYOUT_ITEMAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choice_pic, LAYOUT_ITEMCHOICEPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choice_video, LAYOUT_ITEMCHOICEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_entry_details, LAYOUT_ITEMENTRYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_choice_photo, LAYOUT_ITEMFEEDBACKCHOICEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_view, LAYOUT_ITEMPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recorder, LAYOUT_ITEMRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_taraining_details, LAYOUT_ITEMTARAININGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teacher_recorder, LAYOUT_ITEMTEACHERRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_train_entry, LAYOUT_ITEMTRAINENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_pic, LAYOUT_ITEMWORKPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_document, LAYOUT_LAYOUTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history, LAYOUT_LAYOUTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_webview, LAYOUT_LAYOUTITEMWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_work_category, LAYOUT_LAYOUTITEMWORKCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_job_pic_image, LAYOUT_LAYOUTJOBPICIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_popup_grads, LAYOUT_LAYOUTPOPUPGRADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_taraining_details, LAYOUT_LAYOUTTARAININGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_teacher_rating_bar, LAYOUT_LAYOUTTEACHERRATINGBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top, LAYOUT_LAYOUTTOP);
    // This is the last entry. For any layout id not put here, get returns 0, and getDataBinder
    // returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_false, LAYOUT_LAYOUTVIDEOFALSE);
  }

  /**
   * Resolves the binding for a single root view. Example: for R.layout.item_audio the table yields
   * 12, so case LAYOUT_ITEMAUDIO compares the tag with "layout/item_audio_0" and, on a match,
   * returns a new ItemAudioBindingImpl built from component and view. An unknown layout id returns
   * null. A known id whose view has no tag, or a different tag, throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 when layoutId is absent, and the check below relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag counts as an error, not a miss, so it throws RuntimeException
      // rather than falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares one exact tag string. Each string must equal the key for the same
      // layout in InnerLayoutIdLookup, so that this method and getLayoutId agree.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCORRECTIVE: {
          // equals is called on the string literal, so a tag of any other type simply fails the
          // comparison instead of throwing ClassCastException.
          if ("layout/activity_corrective_0".equals(tag)) {
            return new ActivityCorrectiveBindingImpl(component, view);
          }
          // A mismatched tag for a known layout throws IllegalArgumentException, and the message
          // includes the tag it received.
          throw new IllegalArgumentException("The tag for activity_corrective is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENIMAGE: {
          if ("layout/activity_full_screen_image_0".equals(tag)) {
            return new ActivityFullScreenImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_screen_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOEVALUATION: {
          if ("layout/activity_no_evaluation_0".equals(tag)) {
            return new ActivityNoEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTPHRASE: {
          if ("layout/dialog_input_phrase_0".equals(tag)) {
            return new DialogInputPhraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_phrase is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUSHMETHOD: {
          if ("layout/dialog_push_method_0".equals(tag)) {
            return new DialogPushMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push_method is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDERFRAGMENT: {
          if ("layout/dialog_recorder_fragment_0".equals(tag)) {
            return new DialogRecorderFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recorder_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMINDTEMPLATE: {
          if ("layout/dialog_remind_template_0".equals(tag)) {
            return new DialogRemindTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remind_template is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATE: {
          if ("layout/dialog_template_0".equals(tag)) {
            return new DialogTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSTUDENTLIST: {
          if ("layout/fragment_new_student_list_0".equals(tag)) {
            return new FragmentNewStudentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_student_list is invalid. Received: " + tag);
        }
        // Example: R.layout.item_acheie maps to 11, so this case runs. The tag must be exactly
        // "layout/item_acheie_0"; "layout/item_acheie_1" or "layout/item_audio_0" would throw.
        case  LAYOUT_ITEMACHEIE: {
          if ("layout/item_acheie_0".equals(tag)) {
            return new ItemAcheieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_acheie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIO: {
          if ("layout/item_audio_0".equals(tag)) {
            return new ItemAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOICEPIC: {
          if ("layout/item_choice_pic_0".equals(tag)) {
            return new ItemChoicePicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choice_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOICEVIDEO: {
          if ("layout/item_choice_video_0".equals(tag)) {
            return new ItemChoiceVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choice_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENTRYDETAILS: {
          if ("layout/item_entry_details_0".equals(tag)) {
            return new ItemEntryDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_entry_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKCHOICEPHOTO: {
          if ("layout/item_feedback_choice_photo_0".equals(tag)) {
            return new ItemFeedbackChoicePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_choice_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOVIEW: {
          if ("layout/item_photo_view_0".equals(tag)) {
            return new ItemPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_view is invalid. Received: " + tag);
        }
        // Example: a view tagged "layout/item_recorder_0" and passed with R.layout.item_recorder
        // maps to 18 and gets an ItemRecorderBindingImpl. The same view passed with
        // R.layout.item_audio lands in case 12 and throws, because its tag names another layout.
        case  LAYOUT_ITEMRECORDER: {
          if ("layout/item_recorder_0".equals(tag)) {
            return new ItemRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTARAININGDETAILS: {
          if ("layout/item_taraining_details_0".equals(tag)) {
            return new ItemTarainingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_taraining_details is invalid. Received: " + tag);
        }
        // item_recorder and item_teacher_recorder have separate binding classes. Because equals
        // compares the whole string, a tag for one never passes the other's check.
        case  LAYOUT_ITEMTEACHERRECORDER: {
          if ("layout/item_teacher_recorder_0".equals(tag)) {
            return new ItemTeacherRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_teacher_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAINENTRY: {
          if ("layout/item_train_entry_0".equals(tag)) {
            return new ItemTrainEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_train_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKPIC: {
          if ("layout/item_work_pic_0".equals(tag)) {
            return new ItemWorkPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOCUMENT: {
          if ("layout/layout_document_0".equals(tag)) {
            return new LayoutDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_document is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORY: {
          if ("layout/layout_history_0".equals(tag)) {
            return new LayoutHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMWEBVIEW: {
          if ("layout/layout_item_webview_0".equals(tag)) {
            return new LayoutItemWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMWORKCATEGORY: {
          if ("layout/layout_item_work_category_0".equals(tag)) {
            return new LayoutItemWorkCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_work_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJOBPICIMAGE: {
          if ("layout/layout_job_pic_image_0".equals(tag)) {
            return new LayoutJobPicImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_job_pic_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPUPGRADS: {
          if ("layout/layout_popup_grads_0".equals(tag)) {
            return new LayoutPopupGradsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popup_grads is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTARAININGDETAILS: {
          if ("layout/layout_taraining_details_0".equals(tag)) {
            return new LayoutTarainingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_taraining_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEACHERRATINGBAR: {
          if ("layout/layout_teacher_rating_bar_0".equals(tag)) {
            return new LayoutTeacherRatingBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_teacher_rating_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOP: {
          if ("layout/layout_top_0".equals(tag)) {
            return new LayoutTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top is invalid. Received: " + tag);
        }
        // This is the last case. A constant in the table with no case here would drop out of the
        // switch and return null, even though its layout id was found.
        case  LAYOUT_LAYOUTVIDEOFALSE: {
          if ("layout/layout_video_false_0".equals(tag)) {
            return new LayoutVideoFalseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_false is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every constant the table can
    // return has a case, and each case either returns or throws.
    return null;
  }

  /**
   * This overload takes several root views. A null or empty array returns null before any lookup.
   * For a known layout id it only checks that the first view has a tag and throws if it does not.
   * After that it returns null for known and unknown layouts alike, since none of the 33 layouts
   * has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes first so that views[0] below can neither throw
    // ArrayIndexOutOfBoundsException nor dereference a null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same 0 sentinel as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check. Given "layout/item_video_0" it returns R.layout.item_video. A null
   * tag, or a tag not in the table, returns 0, the same sentinel INTERNAL_LAYOUT_ID_LOOKUP uses
   * for absence.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an absent key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id; for example, 1 gives "deleteListener". An id outside 0
   * to 2 gives null, because SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the base adapters mapper from the data binding library.
   * Each call builds a new list and a new mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, it is initialized only when convertBrIdToString first reads sKeys,
   * so this table is built lazily. Its entries must match the constants declared in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Key 0 is "_all", matching BR._all. These three entries must change along with BR whenever
      // variables are added or renumbered.
      sKeys.put(0, "_all");
      sKeys.put(1, "deleteListener");
      sKeys.put(2, "playClick");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId. Like InnerBrLookup, it is built on first use.
   * The argument 33 is an initial capacity hint sized to the entries below.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key repeats the string that getDataBinder compares in that layout's case, so a tag
      // accepted there maps back to the same R.layout id here.
      sKeys.put("layout/activity_corrective_0", com.eldetia.xtyd.R.layout.activity_corrective);
      sKeys.put("layout/activity_full_screen_image_0", com.eldetia.xtyd.R.layout.activity_full_screen_image);
      sKeys.put("layout/activity_no_evaluation_0", com.eldetia.xtyd.R.layout.activity_no_evaluation);
      sKeys.put("layout/dialog_input_phrase_0", com.eldetia.xtyd.R.layout.dialog_input_phrase);
      sKeys.put("layout/dialog_push_method_0", com.eldetia.xtyd.R.layout.dialog_push_method);
      sKeys.put("layout/dialog_recorder_fragment_0", com.eldetia.xtyd.R.layout.dialog_recorder_fragment);
      sKeys.put("layout/dialog_remind_template_0", com.eldetia.xtyd.R.layout.dialog_remind_template);
      sKeys.put("layout/dialog_share_0", com.eldetia.xtyd.R.layout.dialog_share);
      sKeys.put("layout/dialog_template_0", com.eldetia.xtyd.R.layout.dialog_template);
      sKeys.put("layout/fragment_new_student_list_0", com.eldetia.xtyd.R.layout.fragment_new_student_list);
      sKeys.put("layout/item_acheie_0", com.eldetia.xtyd.R.layout.item_acheie);
      sKeys.put("layout/item_audio_0", com.eldetia.xtyd.R.layout.item_audio);
      sKeys.put("layout/item_choice_pic_0", com.eldetia.xtyd.R.layout.item_choice_pic);
      sKeys.put("layout/item_choice_video_0", com.eldetia.xtyd.R.layout.item_choice_video);
      sKeys.put("layout/item_entry_details_0", com.eldetia.xtyd.R.layout.item_entry_details);
      sKeys.put("layout/item_feedback_choice_photo_0", com.eldetia.xtyd.R.layout.item_feedback_choice_photo);
      sKeys.put("layout/item_photo_view_0", com.eldetia.xtyd.R.layout.item_photo_view);
      sKeys.put("layout/item_recorder_0", com.eldetia.xtyd.R.layout.item_recorder);
      sKeys.put("layout/item_taraining_details_0", com.eldetia.xtyd.R.layout.item_taraining_details);
      sKeys.put("layout/item_teacher_recorder_0", com.eldetia.xtyd.R.layout.item_teacher_recorder);
      sKeys.put("layout/item_train_entry_0", com.eldetia.xtyd.R.layout.item_train_entry);
      sKeys.put("layout/item_video_0", com.eldetia.xtyd.R.layout.item_video);
      sKeys.put("layout/item_work_pic_0", com.eldetia.xtyd.R.layout.item_work_pic);
      sKeys.put("layout/layout_document_0", com.eldetia.xtyd.R.layout.layout_document);
      sKeys.put("layout/layout_history_0", com.eldetia.xtyd.R.layout.layout_history);
      sKeys.put("layout/layout_item_webview_0", com.eldetia.xtyd.R.layout.layout_item_webview);
      sKeys.put("layout/layout_item_work_category_0", com.eldetia.xtyd.R.layout.layout_item_work_category);
      sKeys.put("layout/layout_job_pic_image_0", com.eldetia.xtyd.R.layout.layout_job_pic_image);
      sKeys.put("layout/layout_popup_grads_0", com.eldetia.xtyd.R.layout.layout_popup_grads);
      sKeys.put("layout/layout_taraining_details_0", com.eldetia.xtyd.R.layout.layout_taraining_details);
      sKeys.put("layout/layout_teacher_rating_bar_0", com.eldetia.xtyd.R.layout.layout_teacher_rating_bar);
      sKeys.put("layout/layout_top_0", com.eldetia.xtyd.R.layout.layout_top);
      // This is the last entry. Any tag not in this map makes getLayoutId return 0.
      sKeys.put("layout/layout_video_false_0", com.eldetia.xtyd.R.layout.layout_video_false);
    }
  }
}
