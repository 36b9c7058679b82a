package com.garsavo.zheshian.bean.question;

/** A subject of a check table; its check standards are kept in QuestionMo.SubjectMo.contentExplainList. */
public class SubjectItem {

    public static class CheckStandardItem {
        public String content;
    }
}
