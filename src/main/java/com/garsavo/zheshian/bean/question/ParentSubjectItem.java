/*
 * Holds a section heading: an id and the subject text shown by ParentSubjectItemViewBinder.
 */
package com.garsavo.zheshian.bean.question;

public class ParentSubjectItem {
    public long   id;
    public String subject;
}
