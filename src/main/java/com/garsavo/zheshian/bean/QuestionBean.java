package com.garsavo.zheshian.bean;

import java.util.List;

/** An exam question (exam/getCheckExams): its number, text and options; myAnswer is the option picked. */
public class QuestionBean {
    public int order;
    public boolean isCur;
    public String id;
    public String title;
    public List<String> options;
    public String myAnswer;
}
