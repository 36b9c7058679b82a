/*
 * Shows a test's questions as an 8-column grid of numbered cells and lets the user jump to one.
 * The list arrives in the "list" argument as a JSON array of QuestionBean. A tap marks that bean
 * as current and tells the host JoinTestActivity to show question order − 1, so order is 1-based.
 * The host can clear, set or replace entries through the public methods, and each one ends with a
 * full adapter refresh.
 */
package com.garsavo.zheshian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.JoinTestActivity;
import com.garsavo.zheshian.adapter.QuestionSortAdapter;
import com.garsavo.zheshian.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class PageFrg extends MyBaseFragment {

    @BindView(R.id.page_rv)
    RecyclerView pageRv;

    Unbinder unbinder;
    private List<QuestionBean> list;
    private QuestionSortAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        list = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString("list");
            Gson gson = new Gson();
            List<QuestionBean> sortList = gson.fromJson(json, new TypeToken<List<QuestionBean>>() {
            }.getType());
            list.addAll(sortList);
        }
        adapter = new QuestionSortAdapter(getActivity(), list);
        adapter.setListener(new QuestionSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean questionBean) {
                if (questionBean.isCur) {//如果是当前题,就不操作
                    return;
                }
                // Only one bean may be current, so every flag is cleared before the tapped one is
                // set.
                for (QuestionBean mo : list) {
                    mo.isCur = false;
                }
                questionBean.isCur = true;
                adapter.notifyDataSetChanged();
                JoinTestActivity activity = (JoinTestActivity) getActivity();
                // The host must be a JoinTestActivity. For example, a bean with order 5 selects
                // index 4.
                activity.setQuestionToUI(questionBean.order - 1);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 8);
        pageRv.setLayoutManager(layoutManager);
        pageRv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void resetIsCur(){
        // Does nothing on an empty list, and skips the adapter refresh too.
        if(list != null && list.size() > 0){
            for (QuestionBean mo : list) {
                mo.isCur = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将指定的位置替换
     * @param index 准备删除的位置
     * @param newQuestionBean  替换的数据
     */
    public void changeDataAtIndex(int index, QuestionBean newQuestionBean){
        if(list != null && list.size() > 0){
            int resultIndex = 0;
            for(int i=0; i<list.size(); i++){
                QuestionBean questionBean = list.get(i);
                // Matches on order, not on list position. With index 3, the bean whose order is 3
                // is removed and the new one is put where it was. If none matches, nothing is
                // removed and the new bean goes in at position 0.
                if(questionBean.order == index){
                    list.remove(questionBean);
                    resultIndex = i;
                    break;
                }
            }

            list.add(resultIndex, newQuestionBean);
            adapter.notifyDataSetChanged();
        }
    }

    public void setIndexIsCur(int index){
        if(list != null && list.size() > 0){
            for(QuestionBean questionBean : list){
                // index is 0-based while order is 1-based, so index 0 marks the bean with order 1
                // and clears all others.
                if(questionBean.order == index +1){
                    questionBean.isCur = true;
                }else{
                    questionBean.isCur = false;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
}
