/*
 * Pairs a question template with a result code that is held as a String.
 */
package com.garsavo.zheshian.bean.question;

public class CheckTableMo {

    public QuestionMo template;
    public String result;  //0 直接进入到校园食安 1 跳转到自查表内容列表 2需要提交完成自查表才能进入校园食安

}
