/*
 * Connects a detail screen's view fields to the widgets of its layout and releases them again. The
 * constructor looks up twenty views by resource id, eighteen TextViews and two RecyclerViews, and
 * stores each one on the target activity. unbind clears the same fields and drops the stored
 * target, so it can succeed only once per binding object.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

/**
 * Holds the activity from construction until unbind; a null value marks bindings that were already
 * cleared.
 */
public class CooperativeFirmDetailActivity_ViewBinding implements Unbinder {
  private CooperativeFirmDetailActivity target;

  /**
   * Searches the activity's whole window decor view, so every id is looked up in the full view
   * tree, then delegates to the two-argument constructor.
   */
  public CooperativeFirmDetailActivity_ViewBinding(CooperativeFirmDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another type, so the layout must contain all twenty ids.
   */
  public CooperativeFirmDetailActivity_ViewBinding(CooperativeFirmDetailActivity target,
      View source) {
    this.target = target;

    // tvRight is filled from the tv_save id, so the field name and the layout id differ; renaming
    // either side means keeping the other in step.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvRight'", TextView.class);
    target.nameOfCoOperator = Utils.findRequiredViewAsType(source, R.id.name_of_co_operator, "field 'nameOfCoOperator'", TextView.class);
    target.typeOfCoOperator = Utils.findRequiredViewAsType(source, R.id.type_of_co_operator, "field 'typeOfCoOperator'", TextView.class);
    target.majorCooperation = Utils.findRequiredViewAsType(source, R.id.major_cooperation, "field 'majorCooperation'", TextView.class);
    target.initialCooperation = Utils.findRequiredViewAsType(source, R.id.initial_cooperation, "field 'initialCooperation'", TextView.class);
    target.terminationOfCooperation = Utils.findRequiredViewAsType(source, R.id.termination_of_cooperation, "field 'terminationOfCooperation'", TextView.class);
    target.businessLicenseNumber = Utils.findRequiredViewAsType(source, R.id.business_license_number, "field 'businessLicenseNumber'", TextView.class);
    target.productionLicenseNo = Utils.findRequiredViewAsType(source, R.id.production_license_no, "field 'productionLicenseNo'", TextView.class);
    target.timeTo = Utils.findRequiredViewAsType(source, R.id.time_to, "field 'timeTo'", TextView.class);
    target.affiliatedArea = Utils.findRequiredViewAsType(source, R.id.affiliated_area, "field 'affiliatedArea'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.responsiblePersonnel = Utils.findRequiredViewAsType(source, R.id.responsible_personnel, "field 'responsiblePersonnel'", TextView.class);
    target.contactInformation = Utils.findRequiredViewAsType(source, R.id.contact_information, "field 'contactInformation'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", TextView.class);
    target.relevantExplanation = Utils.findRequiredViewAsType(source, R.id.relevant_explanation, "field 'relevantExplanation'", TextView.class);
    // These two image areas are RecyclerViews rather than text views, and the activity's fields
    // must be declared with a matching type.
    target.photoQualificationCertificate = Utils.findRequiredViewAsType(source, R.id.photo_qualification_certificate, "field 'photoQualificationCertificate'", RecyclerView.class);
    target.photoCooperativeEvidence = Utils.findRequiredViewAsType(source, R.id.photo_cooperative_evidence, "field 'photoCooperativeEvidence'", RecyclerView.class);
    target.yyZzYxq = Utils.findRequiredViewAsType(source, R.id.yy_zz_yxq, "field 'yyZzYxq'", TextView.class);
    target.scXkz = Utils.findRequiredViewAsType(source, R.id.sc_xkz, "field 'scXkz'", TextView.class);
    target.scXkzYxq = Utils.findRequiredViewAsType(source, R.id.sc_xkz_yxq, "field 'scXkzYxq'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before anything is cleared, so a second
    // call finds null and throws instead of clearing twice.
    CooperativeFirmDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references; any field added to the
    // constructor needs a matching line here.
    target.tvRight = null;
    target.nameOfCoOperator = null;
    target.typeOfCoOperator = null;
    target.majorCooperation = null;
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
  }
}
