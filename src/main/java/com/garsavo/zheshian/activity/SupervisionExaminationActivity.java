package com.garsavo.zheshian.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.OffSiteFrg;

/**
 * The supervision exams: the exam tasks by kind (OffSiteFrg type 1 daily, 2 special), a red dot on a kind with an
 * unfinished task. Showing a tab reloads its list.
 */
public class SupervisionExaminationActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "督查考核";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"日常考核", "专项考核"};
    }

    @Override
    protected Fragment createFragment(int i) {
        Fragment fragment = new OffSiteFrg();
        Bundle bundle = new Bundle();
        bundle.putString("type", "" + (i + 1));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onTabSelected(int i) {
        ((OffSiteFrg) fragments.get(i)).refreshData(i);
    }
}
