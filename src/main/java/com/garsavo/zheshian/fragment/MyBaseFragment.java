/*
 * Base fragment that gives subclasses a helper to build a loading dialog for the host activity,
 * with its text taken from a string resource.
 */
package com.garsavo.zheshian.fragment;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

public class MyBaseFragment extends Fragment {

    /**
     * 显示请稍候进度框
     * @param stringId
     * @return LoadingDialog
     */
    public LoadingDialog ShowDialog(int stringId){
        return DialogUtils.createLoadingDialog(this.getActivity(), this.getString(stringId));
    }
}
