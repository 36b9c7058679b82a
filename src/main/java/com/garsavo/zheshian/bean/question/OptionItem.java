/*
 * Represents one selectable option row that OptionItemViewBinder draws and edits.
 */
package com.garsavo.zheshian.bean.question;

import androidx.databinding.ObservableBoolean;

public class OptionItem {
    public  long                 moduleId;
    public  long                 subjectId;
    public  String               option;
    public  long                 optionId;
    public int optionSort;
    /**
     * Observable so that data-binding layouts can react to toggles. Every new item starts
     * unchecked.
     */
    public  ObservableBoolean    isChecked = new ObservableBoolean(false);
    public  boolean              isSingle;
    public  boolean              isDeductMarks;//是否是变量选项合格数量

    public int isanswer; //是否选中:  0- 用户勾选的项 1-默认勾选的项


    public int marks;             //合格项分值,判读合格与否的时候
    public String errorExplain; //不合理项说明
    /**
     * OptionItemViewBinder treats -1 as empty: it shows a blank box for -1 and writes -1 back when
     * the box is cleared. A new item starts at 0, not -1, so it shows "0".
     */
    public int num; //输入框填入的合格数量
    public int mark; //记录操作时的数量
    public int extraPointFlag; //是否加分 0:否 1:是
    public int moduleExtraPointFlag;//模块内是否加分 0:否 1:是
}
