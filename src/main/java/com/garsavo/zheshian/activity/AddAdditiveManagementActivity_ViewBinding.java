/*
 * Binds the views of an additive-entry screen to fields of AddAdditiveManagementActivity and sends
 * clicks on eight of them to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id under a root view and casts it to the field's declared type. For each
 * clickable view it also keeps the raw view in a private field and attaches a debouncing listener.
 * unbind later uses those kept views to detach the listeners and sets every bound field to null,
 * so it may run at most once, and the activity must not use its bound views afterwards.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;

public class AddAdditiveManagementActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * second call is detected.
     */
    private AddAdditiveManagementActivity target;
    /**
     * Raw views that received click listeners, kept so unbind can remove exactly those listeners;
     * each is the same object stored in the matching activity field.
     */
    private View viewBtnAdditiveType;
    private View viewBtnSupplier;
    private View viewBtnProductName;
    private View viewBtnSpecifications;
    private View viewDateOfManufacture;
    private View viewQualityGuaranteePeriod;
    private View viewDateOfPurchase;
    private View viewBtnSure;

    /**
     * Uses the activity's window decor view as the search root, so every id below must already
     * exist in the activity's content hierarchy; otherwise the required-view lookups throw.
     */
    public AddAdditiveManagementActivity_ViewBinding(AddAdditiveManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddAdditiveManagementActivity_ViewBinding(final AddAdditiveManagementActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // missing or the view has another type, so a layout change fails here rather than as a
        // later null.
        target.textAdditiveType = Utils.findRequiredViewAsType(source, R.id.text_additive_type, "field 'textAdditiveType'", TextView.class);
        // The view is fetched untyped first because it has two roles: it is cast into the typed
        // field and it is kept as the listener host that unbind clears.
        View view = Utils.findRequiredView(source, R.id.btn_additive_type, "field 'btnAdditiveType' and method 'onViewClicked'");
        target.btnAdditiveType = Utils.castView(view, R.id.btn_additive_type, "field 'btnAdditiveType'", LinearLayout.class);
        this.viewBtnAdditiveType = view;
        // Every listener forwards the tapped view to the same method, so onViewClicked must branch
        // on the view id; the debouncing base class drops repeat clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textSupplier = Utils.findRequiredViewAsType(source, R.id.text_supplier, "field 'textSupplier'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_supplier, "field 'btnSupplier' and method 'onViewClicked'");
        target.btnSupplier = Utils.castView(view2, R.id.btn_supplier, "field 'btnSupplier'", LinearLayout.class);
        this.viewBtnSupplier = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_product_name, "field 'btnProductName' and method 'onViewClicked'");
        target.btnProductName = Utils.castView(view3, R.id.btn_product_name, "field 'btnProductName'", LinearLayout.class);
        this.viewBtnProductName = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvproductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'tvproductName'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.btn_specifications, "field 'btnSpecifications' and method 'onViewClicked'");
        target.btnSpecifications = Utils.castView(view4, R.id.btn_specifications, "field 'btnSpecifications'", LinearLayout.class);
        this.viewBtnSpecifications = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.specifications = Utils.findRequiredViewAsType(source, R.id.specifications, "field 'specifications'", TextView.class);
        // Here the clickable view is the date TextView itself, while the btnDateOfManufacture
        // layout bound below gets no listener; the guarantee period and purchase date follow the
        // same pattern.
        View view5 = Utils.findRequiredView(source, R.id.date_of_manufacture, "field 'dateOfManufacture' and method 'onViewClicked'");
        target.dateOfManufacture = Utils.castView(view5, R.id.date_of_manufacture, "field 'dateOfManufacture'", TextView.class);
        this.viewDateOfManufacture = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnDateOfManufacture = Utils.findRequiredViewAsType(source, R.id.btn_date_of_manufacture, "field 'btnDateOfManufacture'", LinearLayout.class);
        View view6 = Utils.findRequiredView(source, R.id.quality_guarantee_period, "field 'qualityGuaranteePeriod' and method 'onViewClicked'");
        target.qualityGuaranteePeriod = Utils.castView(view6, R.id.quality_guarantee_period, "field 'qualityGuaranteePeriod'", TextView.class);
        this.viewQualityGuaranteePeriod = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnQualityGuaranteePeriod = Utils.findRequiredViewAsType(source, R.id.btn_quality_guarantee_period, "field 'btnQualityGuaranteePeriod'", LinearLayout.class);
        View view7 = Utils.findRequiredView(source, R.id.date_of_purchase, "field 'dateOfPurchase' and method 'onViewClicked'");
        target.dateOfPurchase = Utils.castView(view7, R.id.date_of_purchase, "field 'dateOfPurchase'", TextView.class);
        this.viewDateOfPurchase = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnDateOfPurchase = Utils.findRequiredViewAsType(source, R.id.btn_date_of_purchase, "field 'btnDateOfPurchase'", LinearLayout.class);
        // These two views get no click listener, so unbind only sets their fields to null.
        target.componentDescription = Utils.findRequiredViewAsType(source, R.id.component_description, "field 'componentDescription'", EditText.class);
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
        // btnSure is declared as TextView, so castView throws if the layout puts a view of another
        // type under this id.
        View view8 = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view8, R.id.btnSure, "field 'btnSure'", TextView.class);
        this.viewBtnSure = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reads target into a local before clearing the field so the activity's fields can still be
     * reached; a second call finds the field null and throws.
     */
    @Override
    public void unbind() {
        AddAdditiveManagementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textAdditiveType = null;
        target.btnAdditiveType = null;
        target.textSupplier = null;
        target.btnSupplier = null;
        target.btnProductName = null;
        target.tvproductName = null;
        target.btnSpecifications = null;
        target.specifications = null;
        target.dateOfManufacture = null;
        target.btnDateOfManufacture = null;
        target.qualityGuaranteePeriod = null;
        target.btnQualityGuaranteePeriod = null;
        target.dateOfPurchase = null;
        target.btnDateOfPurchase = null;
        target.componentDescription = null;
        target.photoRecyclerView = null;
        target.btnSure = null;
        // Listeners are removed through the kept views because the activity fields were already
        // set to null above; removing them drops each anonymous listener's reference to the
        // activity.
        this.viewBtnAdditiveType.setOnClickListener(null);
        this.viewBtnAdditiveType = null;
        this.viewBtnSupplier.setOnClickListener(null);
        this.viewBtnSupplier = null;
        this.viewBtnProductName.setOnClickListener(null);
        this.viewBtnProductName = null;
        this.viewBtnSpecifications.setOnClickListener(null);
        this.viewBtnSpecifications = null;
        this.viewDateOfManufacture.setOnClickListener(null);
        this.viewDateOfManufacture = null;
        this.viewQualityGuaranteePeriod.setOnClickListener(null);
        this.viewQualityGuaranteePeriod = null;
        this.viewDateOfPurchase.setOnClickListener(null);
        this.viewDateOfPurchase = null;
        this.viewBtnSure.setOnClickListener(null);
        this.viewBtnSure = null;
    }
}
