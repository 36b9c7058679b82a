/*
 * Fragment for a table-reservation screen whose layout has a back view bound through ButterKnife,
 * and a tap on it finishes the host activity. isShowDialog lets the host show a non-cancelable
 * notice dialog with a single confirm button. isResumed is set in onResume and cleared in
 * onDestroyView.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.ReserveTableAlertDialog;

public class ReserveTableFragment extends Fragment {


    Unbinder unbinder;
    /**
     * Set true in onResume and false in onDestroyView.
     */
    private boolean isResumed;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reserve_table, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The whole host activity is closed, not only this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Public entry point so the host can trigger the private showDialog.
     */
    public void isShowDialog() {
        showDialog();
    }

    private void showDialog() {
        ReserveTableAlertDialog dialog = new ReserveTableAlertDialog(getActivity()).builder();
        dialog.setNegativeButton(null);
        // setCancelable(false) makes the notice non-cancelable, and the confirm button's listener
        // does nothing of its own.
        dialog.setCancelable(false).setTitle("提示").
                setMsg("门店未配置桌台，请到浙江外卖在线商户端企业端后台进行配置。")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).
                show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isResumed = false;
        // Releases the ButterKnife binding made in onCreateView, which detaches the back view's
        // listener.
        unbinder.unbind();
    }
}
