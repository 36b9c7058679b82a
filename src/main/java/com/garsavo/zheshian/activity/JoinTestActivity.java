/*
 * Runs an exam: it loads the task's questions, shows one at a time, records picked options and
 * hands in all answers. initData posts task() to GET_TEST_LIST, fills questions, attaches a
 * PageFrg grid built from a JSON copy of them and shows question 0. setQuestionToUI rebuilds the
 * radio buttons for one question and stores the chosen option text in its myAnswer, pushing a copy
 * to the grid. Prev and next move through go, and submit posts every answer with the same task
 * parameters, then returns RESULT_OK. questions, index and pageFrg are the shared state; pageFrg
 * stays null until the questions load.
 */
package com.garsavo.zheshian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.QuestionBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.fragment.PageFrg;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试: the questions of an exam task (extras "type", "taskId", "name", "timeLimit"; exam/getCheckExams). One
 * question is shown with its options; the number grid (PageFrg) jumps to a question and marks the answered ones.
 * 交卷 sends the answers (exam/getExamResult) and returns RESULT_OK.
 */
public class JoinTestActivity extends BaseActivity {

    /**
     * Filled once from the exam reply; positions in this list drive both the shown question and
     * the grid marker.
     */
    private final List<QuestionBean> questions = new ArrayList<>();
    private PageFrg pageFrg;
    private TextView tvQuestion;
    private RadioGroup rgOptions;
    private LoadingDialog progressDialog;
    /**
     * 0-based position in questions of the question on screen; prev and next move it by one.
     */
    private int index;
    private String type;
    private String taskId;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_join_test;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        taskId = getIntent().getStringExtra("taskId");
        tvTitle.setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_time)).setText("考试时长：" + getIntent().getStringExtra("timeLimit") + "分钟");
        tvQuestion = findViewById(R.id.tv_question);
        rgOptions = findViewById(R.id.rg_options);
        progressDialog = ShowDialog(R.string.please_wait);
    }

    /**
     * Builds the task parameters shared by the question fetch and the answer submit; a missing
     * jydId or id preference sends "0".
     */
    private Map<String, String> task() {
        Map<String, String> map = new HashMap<>();
        map.put("orgId", SharedPrefUtils.getInt(this, "jydId", 0) + "");
        map.put("type", type);
        map.put("taskId", taskId);
        map.put("sysUserId", SharedPrefUtils.getInt(this, "id", 0) + "");
        return map;
    }

    @Override
    public void initData() {
        NetWorkUtil.loadDataPost(this, HttpUrl.GET_TEST_LIST, task(), new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                List<QuestionBean> list = new Gson().fromJson(response, new TypeToken<List<QuestionBean>>() {
                }.getType());
                // A null or empty list, such as a reply of "[]", leaves no questions and no grid,
                // so only the toast appears.
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToast(nowActivity, "获取题目异常");
                    return;
                }
                questions.addAll(list);
                pageFrg = new PageFrg();
                Bundle bundle = new Bundle();
                bundle.putString("list", new Gson().toJson(questions));
                pageFrg.setArguments(bundle);
                // commitNow adds the grid synchronously, so it is in place before setQuestionToUI
                // and setIndexIsCur use it just below.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_page, pageFrg).commitNow();
                setQuestionToUI(0);
                pageFrg.setIndexIsCur(0);
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /** Shows question index (0-based) with its options, the picked one checked. */
    public void setQuestionToUI(int index) {
        this.index = index;
        final QuestionBean q = questions.get(index);
        tvQuestion.setText(q.order + "、" + q.title);
        // The old listener is removed first, so the setChecked calls made while rebuilding do not
        // write a new answer.
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        if (q.options != null) {
            for (int i = 0; i < q.options.size(); i++) {
                RadioButton rb = new RadioButton(this);
                // Each button needs its own id for RadioGroup to keep a single selection and
                // report checkedId.
                rb.setId(View.generateViewId());
                rb.setText(q.options.get(i));
                // The option text is the tag and the stored answer; a button is restored as
                // checked when its text equals myAnswer.
                rb.setTag(q.options.get(i));
                rgOptions.addView(rb);
                if (q.options.get(i).equals(q.myAnswer)) {
                    rb.setChecked(true);
                }
            }
        }
        rgOptions.setOnCheckedChangeListener((group, checkedId) -> {
            q.myAnswer = (String) group.findViewById(checkedId).getTag();
            // The grid gets a deep copy made by a Gson round trip rather than q itself, addressed
            // by q.order.
            QuestionBean shown = new Gson().fromJson(new Gson().toJson(q), QuestionBean.class);
            pageFrg.changeDataAtIndex(q.order, shown);
        });
    }

    @Override
    public void setOnListener() {
        // Both arrows go through go, which rejects moves past either end without changing index.
        findViewById(R.id.tv_prev).setOnClickListener(v -> go(index - 1));
        findViewById(R.id.tv_next).setOnClickListener(v -> go(index + 1));
        findViewById(R.id.tv_save).setOnClickListener(v -> submit());
    }

    private void go(int to) {
        // Example: on the first question index is 0, so prev asks for -1 and shows 已经是第一题; with 10
        // questions, next from index 9 asks for 10 and shows 已经是最后一题.
        if (to < 0 || to >= questions.size()) {
            ToastUtil.showToast(nowActivity, to < 0 ? "已经是第一题" : "已经是最后一题");
            return;
        }
        setQuestionToUI(to);
        // Keeps the grid's current marker in step with the question shown.
        pageFrg.setIndexIsCur(to);
    }

    private void submit() {
        List<Map<String, String>> answers = new ArrayList<>();
        // The first unanswered question in list order stops the submit with its order number, and
        // nothing is sent until every question has an answer.
        for (QuestionBean q : questions) {
            if (q.myAnswer == null) {
                ToastUtil.showToast(nowActivity, "第" + q.order + "题未作答");
                return;
            }
            Map<String, String> a = new HashMap<>();
            a.put("id", q.id);
            a.put("answer", q.myAnswer);
            answers.add(a);
        }
        progressDialog.show();
        Map<String, String> map = task();
        // The answers travel as one JSON string beside the task parameters, e.g.
        // [{"id":"5","answer":"A"}].
        map.put("answers", new Gson().toJson(answers));
        NetWorkUtil.loadDataPost(this, HttpUrl.SUBMIT_TEST_RESULT, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.dismiss();
                ToastUtil.showToast(nowActivity, "交卷成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                // On failure the dialog is dismissed and the screen stays, with every answer kept
                // for another submit.
                progressDialog.dismiss();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }
}
