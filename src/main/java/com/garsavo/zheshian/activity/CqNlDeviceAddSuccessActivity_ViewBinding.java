/*
 * Attaches the activity's annotated views by id and routes confirm-button clicks to onViewClicked;
 * unbind reverses both and may run only once.
 */
package com.garsavo.zheshian.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.zheshian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CqNlDeviceAddSuccessActivity_ViewBinding implements Unbinder {
    private CqNlDeviceAddSuccessActivity target;

    private View btnConfirmView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set.
     */
    public CqNlDeviceAddSuccessActivity_ViewBinding(CqNlDeviceAddSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CqNlDeviceAddSuccessActivity_ViewBinding(final CqNlDeviceAddSuccessActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given class, and it fails with the
        // quoted field name if that view is absent.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etName'", EditText.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.etTempStart = Utils.findRequiredViewAsType(source, R.id.et_temperature_start, "field 'etTempStart'", EditText.class);
        target.etTempEnd = Utils.findRequiredViewAsType(source, R.id.et_temperature_end, "field 'etTempEnd'", EditText.class);
        target.etHumStart = Utils.findRequiredViewAsType(source, R.id.et_humidity_start, "field 'etHumStart'", EditText.class);
        target.etHumEnd = Utils.findRequiredViewAsType(source, R.id.et_humidity_end, "field 'etHumEnd'", EditText.class);
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // Kept so unbind can remove the click listener.
        btnConfirmView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CqNlDeviceAddSuccessActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.flowLayout = null;
        target.etTempStart = null;
        target.etTempEnd = null;
        target.etHumStart = null;
        target.etHumEnd = null;
        target.photoRecyclerView = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
