/*
 * Holds one saved answer as public fields. Its id is a long, matching the long ids used in
 * QuestionMo.
 */
package com.garsavo.zheshian.bean.question;

public class EchoQuestionMo {
    public int       type;
    public long      id;
    public String    option;
    public String    order;
    public String problemImgs; //问题图片
    public int templateBatch;
    public String problemImgsExplain;//问题图片说明
}
