/*
 * Loads a self-check's table and flattens it into one Items list for the MultiTypeAdapter. Each
 * module adds a heading. Each subject adds a heading "sort、title", its OptionItems and a
 * QuestionBtnItem, and is also kept in order in subjects. The answer state lives only in each
 * OptionItem's isChecked. answers() rebuilds one EchoQuestionMo per subject by scanning items,
 * stamping each with the template's batch. Saving is refused while any subject has no checked
 * option; otherwise the answers are posted, RESULT_OK is set and the page closes.
 */
package com.garsavo.zheshian.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.question.CheckTableMo;
import com.garsavo.zheshian.bean.question.EchoQuestionMo;
import com.garsavo.zheshian.bean.question.OptionItem;
import com.garsavo.zheshian.bean.question.OptionItemViewBinder;
import com.garsavo.zheshian.bean.question.ParentSubjectItem;
import com.garsavo.zheshian.bean.question.ParentSubjectItemViewBinder;
import com.garsavo.zheshian.bean.question.QuestionBtnItem;
import com.garsavo.zheshian.bean.question.QuestionItemViewBinder;
import com.garsavo.zheshian.bean.question.QuestionMo;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.AlertDialog;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 检查表: the check table of a self-check (extras checkId, checkMethodId, titleName, type), loaded with
 * check/getResultRecord: each module's title, each subject's title, its options (checked as stored; single choice
 * when the subject's type is 1) and its 问题说明 button. A tap on an option answers the subject; 提交 saves the
 * answers (selfCheck/saveDraft, one EchoQuestionMo a subject: the checked option ids joined by ",").
 */
public class CheckTableActivity extends BaseActivity {

    /**
     * The adapter's backing list. show() clears and refills it on every load.
     */
    private final Items items = new Items();
    /**
     * Subjects in display order. answers() emits its results in this order, so the unanswered
     * toast names the first gap on screen.
     */
    private final List<QuestionMo.ParentSubjectMo.SubjectMo> subjects = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private LoadingDialog progressDialog;
    private String checkId;
    /**
     * The template batch from the last load, copied into every answer. It stays 0 until a template
     * with modules arrives.
     */
    private int batch;

    @Override
    protected int setContentViewId() {
        return R.layout.ac_check_table;
    }

    @Override
    public void initView() {
        // checkId is sent as "id" both when loading the table and when saving the answers.
        checkId = getIntent().getStringExtra("checkId");
        String title = getIntent().getStringExtra("titleName");
        tvTitle.setText(TextUtils.isEmpty(title) ? "检查表" : title);
        // ShowDialog only creates the progress box. initData and save show it, and each response
        // path cancels it.
        progressDialog = ShowDialog(R.string.please_wait);
        adapter = new MultiTypeAdapter(items);
        adapter.register(ParentSubjectItem.class, new ParentSubjectItemViewBinder());
        adapter.register(OptionItem.class, new OptionItemViewBinder(this, new OptionItemViewBinder.OnItemClickListener() {
            @Override
            public void onAddClick(OptionItem item) {
                // num starts at -1. max(num, 0) + 1 turns -1 into 1 and 3 into 4. num is not part
                // of answers().
                item.num = Math.max(item.num, 0) + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSubClick(OptionItem item) {
                // The count is floored at 0, so -1 becomes 0 and 0 stays 0.
                item.num = Math.max(item.num - 1, 0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(OptionItem item) {
                answer(item);
            }
        }));
        adapter.register(QuestionBtnItem.class, new QuestionItemViewBinder(this, item ->
                new AlertDialog(nowActivity).builder().setTitle("问题说明").setMsg(item.problemImgsExplain == null ? "" : item.problemImgsExplain).show()));
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /** A single-choice subject keeps one checked option; a multiple-choice option toggles. */
    public void answer(OptionItem item) {
        // The new state is read before the reset below. Otherwise, for a single-choice subject,
        // clearing would make every tap check the option. For example, tapping the option that is
        // already checked gives false, so the subject ends up with nothing checked.
        boolean checked = !item.isChecked.get();
        if (item.isSingle) {
            for (Object o : items) {
                // Clears every option of the same subject, including the tapped one, which is then
                // set to the state computed above.
                if (o instanceof OptionItem && ((OptionItem) o).subjectId == item.subjectId) {
                    ((OptionItem) o).isChecked.set(false);
                }
            }
        }
        item.isChecked.set(checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", checkId);
        // Only checkMethodId is read from the intent here. The type extra is not used by this
        // page.
        map.put("checkMethodId", "" + getIntent().getStringExtra("checkMethodId"));
        NetWorkUtil.loadDataPost(this, HttpUrl.CHECK_TABLE, map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                progressDialog.cancel();
                // The table arrives under the response's template. A null template or module list
                // is handled by show().
                CheckTableMo mo = new Gson().fromJson(response, CheckTableMo.class);
                show(mo.template);
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    private void show(QuestionMo template) {
        items.clear();
        subjects.clear();
        // The list is cleared and the adapter notified before returning, so an empty template
        // removes the old rows.
        if (template == null || template.moduleVoList == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        batch = template.batch;
        for (QuestionMo.ParentSubjectMo module : template.moduleVoList) {
            items.add(heading(module.id, module.title));
            if (module.list == null) {
                continue;
            }
            for (QuestionMo.ParentSubjectMo.SubjectMo subject : module.list) {
                // A subject is kept even when it has no options. Its answer is then always empty,
                // so saving stops at "第N题未作答" for it.
                subjects.add(subject);
                items.add(heading(subject.id, subject.sort + "、" + subject.title));
                if (subject.list != null) {
                    for (QuestionMo.ParentSubjectMo.SubjectMo.OptionMo option : subject.list) {
                        OptionItem item = new OptionItem();
                        item.moduleId = module.id;
                        item.subjectId = subject.id;
                        item.optionId = option.id;
                        item.option = option.optiontext;
                        item.optionSort = option.sort;
                        // Only type 1 makes single choice. Every other type toggles options
                        // independently.
                        item.isSingle = subject.type == 1;
                        // -1 marks an option whose count was never touched. The +/- handlers treat
                        // it as 0.
                        item.num = -1;
                        item.errorExplain = option.errorExplain;
                        // Options are pre-checked only when isDefaultChecked is 1.
                        item.isChecked.set(option.isDefaultChecked == 1);
                        items.add(item);
                    }
                }
                QuestionBtnItem btn = new QuestionBtnItem();
                btn.subjectId = subject.id;
                btn.problemImgs = subject.problemImgs;
                btn.problemImgsExplain = subject.problemImgsExplain;
                items.add(btn);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static ParentSubjectItem heading(long id, String title) {
        ParentSubjectItem item = new ParentSubjectItem();
        item.id = id;
        item.subject = title;
        return item;
    }

    /** The answers, one a subject: its id, order and the checked option ids. */
    public List<EchoQuestionMo> answers() {
        List<EchoQuestionMo> out = new ArrayList<>();
        for (QuestionMo.ParentSubjectMo.SubjectMo subject : subjects) {
            // Checked option ids are joined in list order. For example, options 11 and 14 of a
            // subject checked gives "11,14", and none checked gives "".
            StringBuilder sb = new StringBuilder();
            for (Object o : items) {
                if (o instanceof OptionItem && ((OptionItem) o).subjectId == subject.id && ((OptionItem) o).isChecked.get()) {
                    sb.append(sb.length() == 0 ? "" : ",").append(((OptionItem) o).optionId);
                }
            }
            EchoQuestionMo echo = new EchoQuestionMo();
            echo.id = subject.id;
            echo.type = subject.type;
            // order is the subject's sort as text. It is what the unanswered toast shows.
            echo.order = String.valueOf(subject.sort);
            echo.option = sb.toString();
            echo.templateBatch = batch;
            // The problem pictures and explanation are passed back as loaded, since this page does
            // not edit them.
            echo.problemImgs = subject.problemImgs;
            echo.problemImgsExplain = subject.problemImgsExplain;
            out.add(echo);
        }
        return out;
    }

    @Override
    public void setOnListener() {
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            for (EchoQuestionMo echo : answers()) {
                // The first subject with no checked option stops the save before anything is
                // posted.
                if (echo.option.isEmpty()) {
                    ToastUtil.showToast(nowActivity, "第" + echo.order + "题未作答");
                    return;
                }
            }
            progressDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("id", checkId);
            // answers() is rebuilt here from the same unchanged items, so the posted list matches
            // the one just checked.
            map.put("answers", new Gson().toJson(answers()));
            // The updater is the stored user "id", or "-1" when nothing is stored.
            map.put("updateUser", "" + SharedPrefUtils.getInt(this, "id", -1));
            NetWorkUtil.loadDataPost(nowActivity, HttpUrl.ADD_CHECK_TO_DRAFT, map, new MyStringCallback(nowActivity, new DealCallBacks() {
                @Override
                public void onSuccess(String response, int total, String msg, int error) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "提交成功");
                    // RESULT_OK is set only after the server accepts the answers. On failure the
                    // page stays open with its answers.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String response, int total, String msg, int error) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, msg);
                }
            }));
        });
    }
}
