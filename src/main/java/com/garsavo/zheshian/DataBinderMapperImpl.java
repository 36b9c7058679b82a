/*
 * Supplies the data binding framework with this module's generated bindings by mapping layout
 * resource ids, root-view tags and BR ids to one another. getDataBinder turns an R.layout id into
 * a dense local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs
 * the matching *BindingImpl. getLayoutId runs the other way, from a tag string back to the
 * resource id, and convertBrIdToString names BR ids. The three tables must stay in step: a layout
 * registered in one must appear with the same tag text in the others, or binding it fails or
 * returns null.
 */
package com.garsavo.zheshian;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavo.zheshian.databinding.AcAddKitchenBindingImpl;
import com.garsavo.zheshian.databinding.AcAddReunionDinnerBindingImpl;
import com.garsavo.zheshian.databinding.AcCameraBindingImpl;
import com.garsavo.zheshian.databinding.AcCameraWithTailorBindingImpl;
import com.garsavo.zheshian.databinding.AcChooseCuisineBindingImpl;
import com.garsavo.zheshian.databinding.AcFaceRegisterBindingImpl;
import com.garsavo.zheshian.databinding.AcJkzCameraBindingImpl;
import com.garsavo.zheshian.databinding.AcKitchenDetailBindingImpl;
import com.garsavo.zheshian.databinding.AcQiyeChangeBindingImpl;
import com.garsavo.zheshian.databinding.AcReunionDinnerDetailBindingImpl;
import com.garsavo.zheshian.databinding.AcReunionDinnerEditBindingImpl;
import com.garsavo.zheshian.databinding.AcReunionDinnerFeedbackBindingImpl;
import com.garsavo.zheshian.databinding.AcReunionDinnerListBindingImpl;
import com.garsavo.zheshian.databinding.AcSearchCuisineBindingImpl;
import com.garsavo.zheshian.databinding.AcSpecialCheckDetailNewBindingImpl;
import com.garsavo.zheshian.databinding.ActivityZllDetailBindingImpl;
import com.garsavo.zheshian.databinding.ActivityZslpurchaseDetailBindingImpl;
import com.garsavo.zheshian.databinding.ActivityZslpurchaseFarmDetailBindingImpl;
import com.garsavo.zheshian.databinding.PopupCommentBindingImpl;
import com.garsavo.zheshian.databinding.TitleBarContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 20. Zero is left unused because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACADDKITCHEN = 1;

  private static final int LAYOUT_ACADDREUNIONDINNER = 2;

  private static final int LAYOUT_ACCAMERA = 3;

  private static final int LAYOUT_ACCAMERAWITHTAILOR = 4;

  private static final int LAYOUT_ACCHOOSECUISINE = 5;

  private static final int LAYOUT_ACFACEREGISTER = 6;

  private static final int LAYOUT_ACJKZCAMERA = 7;

  private static final int LAYOUT_ACKITCHENDETAIL = 8;

  private static final int LAYOUT_ACQIYECHANGE = 9;

  private static final int LAYOUT_ACREUNIONDINNERDETAIL = 10;

  private static final int LAYOUT_ACREUNIONDINNEREDIT = 11;

  private static final int LAYOUT_ACREUNIONDINNERFEEDBACK = 12;

  private static final int LAYOUT_ACREUNIONDINNERLIST = 13;

  private static final int LAYOUT_ACSEARCHCUISINE = 14;

  private static final int LAYOUT_ACSPECIALCHECKDETAILNEW = 15;

  private static final int LAYOUT_ACTIVITYZLLDETAIL = 16;

  private static final int LAYOUT_ACTIVITYZSLPURCHASEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYZSLPURCHASEFARMDETAIL = 18;

  private static final int LAYOUT_POPUPCOMMENT = 19;

  private static final int LAYOUT_TITLEBARCONTENT = 20;

  /**
   * Maps each R.layout resource id to its local id. The initial capacity of 20 equals the number
   * of entries put below, so filling it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Every layout put here must also have a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. A layout added here without a case makes getDataBinder return null even
    // though the local id is non-zero.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_add_kitchen, LAYOUT_ACADDKITCHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_add_reunion_dinner, LAYOUT_ACADDREUNIONDINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_camera, LAYOUT_ACCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_camera_with_tailor, LAYOUT_ACCAMERAWITHTAILOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_choose_cuisine, LAYOUT_ACCHOOSECUISINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_face_register, LAYOUT_ACFACEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_jkz_camera, LAYOUT_ACJKZCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_kitchen_detail, LAYOUT_ACKITCHENDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_qiye_change, LAYOUT_ACQIYECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_reunion_dinner_detail, LAYOUT_ACREUNIONDINNERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_reunion_dinner_edit, LAYOUT_ACREUNIONDINNEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_reunion_dinner_feedback, LAYOUT_ACREUNIONDINNERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_reunion_dinner_list, LAYOUT_ACREUNIONDINNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_search_cuisine, LAYOUT_ACSEARCHCUISINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_special_check_detail_new, LAYOUT_ACSPECIALCHECKDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zll_detail, LAYOUT_ACTIVITYZLLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zslpurchase_detail, LAYOUT_ACTIVITYZSLPURCHASEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zslpurchase_farm_detail, LAYOUT_ACTIVITYZSLPURCHASEFARMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_comment, LAYOUT_POPUPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar_content, LAYOUT_TITLEBARCONTENT);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.ac_camera maps to 3, which
   * selects LAYOUT_ACCAMERA. The root tag must then equal "layout/ac_camera_0", and an
   * AcCameraBindingImpl is returned. A layout id that is not in the table returns null, which
   * leaves the layout to other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0 instead of throwing, so the test below doubles as the membership
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this module's, so foreign views
      // without tags never hit the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the whole tag string, so a view inflated from one layout cannot be
      // bound with another layout's binding class. A mismatch throws IllegalArgumentException and
      // includes the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACADDKITCHEN: {
          if ("layout/ac_add_kitchen_0".equals(tag)) {
            return new AcAddKitchenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_add_kitchen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACADDREUNIONDINNER: {
          if ("layout/ac_add_reunion_dinner_0".equals(tag)) {
            return new AcAddReunionDinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_add_reunion_dinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCAMERA: {
          if ("layout/ac_camera_0".equals(tag)) {
            return new AcCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCAMERAWITHTAILOR: {
          if ("layout/ac_camera_with_tailor_0".equals(tag)) {
            return new AcCameraWithTailorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_camera_with_tailor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCHOOSECUISINE: {
          if ("layout/ac_choose_cuisine_0".equals(tag)) {
            return new AcChooseCuisineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_choose_cuisine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACFACEREGISTER: {
          if ("layout/ac_face_register_0".equals(tag)) {
            return new AcFaceRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_face_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACJKZCAMERA: {
          if ("layout/ac_jkz_camera_0".equals(tag)) {
            return new AcJkzCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_jkz_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACKITCHENDETAIL: {
          if ("layout/ac_kitchen_detail_0".equals(tag)) {
            return new AcKitchenDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_kitchen_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACQIYECHANGE: {
          if ("layout/ac_qiye_change_0".equals(tag)) {
            return new AcQiyeChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_qiye_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACREUNIONDINNERDETAIL: {
          if ("layout/ac_reunion_dinner_detail_0".equals(tag)) {
            return new AcReunionDinnerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_reunion_dinner_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACREUNIONDINNEREDIT: {
          if ("layout/ac_reunion_dinner_edit_0".equals(tag)) {
            return new AcReunionDinnerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_reunion_dinner_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACREUNIONDINNERFEEDBACK: {
          if ("layout/ac_reunion_dinner_feedback_0".equals(tag)) {
            return new AcReunionDinnerFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_reunion_dinner_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACREUNIONDINNERLIST: {
          if ("layout/ac_reunion_dinner_list_0".equals(tag)) {
            return new AcReunionDinnerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_reunion_dinner_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACSEARCHCUISINE: {
          if ("layout/ac_search_cuisine_0".equals(tag)) {
            return new AcSearchCuisineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_search_cuisine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACSPECIALCHECKDETAILNEW: {
          if ("layout/ac_special_check_detail_new_0".equals(tag)) {
            return new AcSpecialCheckDetailNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_special_check_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZLLDETAIL: {
          if ("layout/activity_zll_detail_0".equals(tag)) {
            return new ActivityZllDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zll_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZSLPURCHASEDETAIL: {
          if ("layout/activity_zslpurchase_detail_0".equals(tag)) {
            return new ActivityZslpurchaseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zslpurchase_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZSLPURCHASEFARMDETAIL: {
          if ("layout/activity_zslpurchase_farm_detail_0".equals(tag)) {
            return new ActivityZslpurchaseFarmDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zslpurchase_farm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCOMMENT: {
          if ("layout/popup_comment_0".equals(tag)) {
            return new PopupCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBARCONTENT: {
          if ("layout/title_bar_content_0".equals(tag)) {
            return new TitleBarContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, because every local id from 1 to 20 has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose bound content has several root views, with the tag read from the
   * first view. A null or empty array returns null. None of the 20 layouts has a case in this
   * switch, so a known layout still yields null once its first view passes the non-null tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/popup_comment_0" returns
   * R.layout.popup_comment. A null tag or an unregistered tag returns 0, matching the "unknown"
   * value used by the local-id table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested holder class, so Java builds its map on the first call here
    // and not when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is turned into 0 here rather than unboxed, since
    // unboxing null would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, for example 2 gives "yearDinnerMo". SparseArray.get
   * returns null for any id outside 0 to 2, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the data binding library's base-adapters mapper as this mapper's only dependency, so the
   * framework gets a mapper for the library's own bindings next to this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to name table. Id 0, "_all", is the entry the data binding library uses for "every
   * property", and ids 1 and 2 name the module's bindable variables.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "index");
      sKeys.put(2, "yearDinnerMo");
    }
  }

  /**
   * Tag to layout id table read by getLayoutId. Its keys must be spelled exactly like the strings
   * compared in getDataBinder's cases, or a layout's tag would resolve here and still be rejected
   * there, or the reverse.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/ac_add_kitchen_0", R.layout.ac_add_kitchen);
      sKeys.put("layout/ac_add_reunion_dinner_0", R.layout.ac_add_reunion_dinner);
      sKeys.put("layout/ac_camera_0", R.layout.ac_camera);
      sKeys.put("layout/ac_camera_with_tailor_0", R.layout.ac_camera_with_tailor);
      sKeys.put("layout/ac_choose_cuisine_0", R.layout.ac_choose_cuisine);
      sKeys.put("layout/ac_face_register_0", R.layout.ac_face_register);
      sKeys.put("layout/ac_jkz_camera_0", R.layout.ac_jkz_camera);
      sKeys.put("layout/ac_kitchen_detail_0", R.layout.ac_kitchen_detail);
      sKeys.put("layout/ac_qiye_change_0", R.layout.ac_qiye_change);
      sKeys.put("layout/ac_reunion_dinner_detail_0", R.layout.ac_reunion_dinner_detail);
      sKeys.put("layout/ac_reunion_dinner_edit_0", R.layout.ac_reunion_dinner_edit);
      sKeys.put("layout/ac_reunion_dinner_feedback_0", R.layout.ac_reunion_dinner_feedback);
      sKeys.put("layout/ac_reunion_dinner_list_0", R.layout.ac_reunion_dinner_list);
      sKeys.put("layout/ac_search_cuisine_0", R.layout.ac_search_cuisine);
      sKeys.put("layout/ac_special_check_detail_new_0", R.layout.ac_special_check_detail_new);
      sKeys.put("layout/activity_zll_detail_0", R.layout.activity_zll_detail);
      sKeys.put("layout/activity_zslpurchase_detail_0", R.layout.activity_zslpurchase_detail);
      sKeys.put("layout/activity_zslpurchase_farm_detail_0", R.layout.activity_zslpurchase_farm_detail);
      sKeys.put("layout/popup_comment_0", R.layout.popup_comment);
      sKeys.put("layout/title_bar_content_0", R.layout.title_bar_content);
    }
  }
}
