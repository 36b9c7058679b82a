/*
 * Connects an edit screen's view fields to its layout and wires four clickable views to the
 * activity's onViewClicked method. The constructor fills the fields. For the type view, the
 * begin-time view, the end-time view and the confirm button, it also keeps the view in its own
 * field and installs a debouncing click listener that passes on the clicked view. unbind nulls the
 * activity fields, removes those listeners and drops the target, and can succeed only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.MyListView;

public class CooperativeModiyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CooperativeModiyActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; sureView has no matching field
   * on the activity.
   */
  private View typeView;
  private View beginTimeView;
  private View endTimeView;
  private View sureView;

  /**
   * Uses the window decor view, so ids are searched across the activity's full view tree.
   */
  public CooperativeModiyActivity_ViewBinding(CooperativeModiyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CooperativeModiyActivity_ViewBinding(final CooperativeModiyActivity target,
      View source) {
    this.target = target;

    target.nameOfCoOperator = Utils.findRequiredViewAsType(source, R.id.name_of_co_operator, "field 'nameOfCoOperator'", TextView.class);
    View view;
    // A single findRequiredView call followed by castView serves both the field and the click
    // listener; the message names both, so a missing id points to the field and to the handler.
    view = Utils.findRequiredView(source, R.id.enterprise_type, "field 'typeOfCoOperator' and method 'onViewClicked'");
    target.typeOfCoOperator = Utils.castView(view, R.id.enterprise_type, "field 'typeOfCoOperator'", TextView.class);
    typeView = view;
    // All four listeners call the same onViewClicked with the clicked view, so that method gets
    // the view it needs to tell the sources apart; the debouncing base suppresses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.majorCooperation = Utils.findRequiredViewAsType(source, R.id.major_cooperation, "field 'majorCooperation'", TextView.class);
    // choseListView is bound as the app's MyListView widget type.
    target.choseListView = Utils.findRequiredViewAsType(source, R.id.chose_listView, "field 'choseListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'initialCooperation' and method 'onViewClicked'");
    target.initialCooperation = Utils.castView(view, R.id.tv_begin_time, "field 'initialCooperation'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'terminationOfCooperation' and method 'onViewClicked'");
    target.terminationOfCooperation = Utils.castView(view, R.id.tv_end_time, "field 'terminationOfCooperation'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are bound as EditText, where the detail screen binds TextView, so the activity
    // must declare them as EditText or a supertype.
    target.businessLicenseNumber = Utils.findRequiredViewAsType(source, R.id.et_business_license_number, "field 'businessLicenseNumber'", EditText.class);
    target.productionLicenseNo = Utils.findRequiredViewAsType(source, R.id.et_production_license_no, "field 'productionLicenseNo'", EditText.class);
    target.timeTo = Utils.findRequiredViewAsType(source, R.id.time_to, "field 'timeTo'", TextView.class);
    target.affiliatedArea = Utils.findRequiredViewAsType(source, R.id.affiliated_area, "field 'affiliatedArea'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.responsiblePersonnel = Utils.findRequiredViewAsType(source, R.id.et_responsible_personnel, "field 'responsiblePersonnel'", EditText.class);
    target.contactInformation = Utils.findRequiredViewAsType(source, R.id.et_contact_information, "field 'contactInformation'", EditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idNumber'", EditText.class);
    target.relevantExplanation = Utils.findRequiredViewAsType(source, R.id.relevant_explanation, "field 'relevantExplanation'", EditText.class);
    target.photoQualificationCertificate = Utils.findRequiredViewAsType(source, R.id.photo_qualification_certificate, "field 'photoQualificationCertificate'", RecyclerView.class);
    target.photoCooperativeEvidence = Utils.findRequiredViewAsType(source, R.id.photo_cooperative_evidence, "field 'photoCooperativeEvidence'", RecyclerView.class);
    target.yyZzYxq = Utils.findRequiredViewAsType(source, R.id.yy_zz_yxq, "field 'yyZzYxq'", TextView.class);
    target.scXkz = Utils.findRequiredViewAsType(source, R.id.sc_xkz, "field 'scXkz'", TextView.class);
    target.scXkzYxq = Utils.findRequiredViewAsType(source, R.id.sc_xkz_yxq, "field 'scXkzYxq'", TextView.class);
    // The confirm button is looked up only for its click handler and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    CooperativeModiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameOfCoOperator = null;
    target.typeOfCoOperator = null;
    target.majorCooperation = null;
    target.choseListView = null;
    target.initialCooperation = null;
    target.terminationOfCooperation = null;
    target.businessLicenseNumber = null;
    target.productionLicenseNo = null;
    target.timeTo = null;
    target.affiliatedArea = null;
    target.address = null;
    target.responsiblePersonnel = null;
    target.contactInformation = null;
    target.idNumber = null;
    target.relevantExplanation = null;
    target.photoQualificationCertificate = null;
    target.photoCooperativeEvidence = null;
    target.yyZzYxq = null;
    target.scXkz = null;
    target.scXkzYxq = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners, which capture target.
    typeView.setOnClickListener(null);
    typeView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
