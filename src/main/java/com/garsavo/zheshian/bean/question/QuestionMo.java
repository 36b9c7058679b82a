/*
 * Describes a question template as a three-level tree. The template holds modules
 * (ParentSubjectMo), each module holds subjects (SubjectMo), and each subject holds its options
 * (OptionMo). All nested classes are static, so they can be created without an enclosing instance.
 * Every list field stays null until assigned.
 */
package com.garsavo.zheshian.bean.question;

import java.util.List;

public class QuestionMo {
    public long id;
    public List<ParentSubjectMo> moduleVoList;
    public int importantCount; //重点模块数
    public int commonCount; //普通模块数
    public int templateType; //所属 1.自查表 2.校区食安 3.学校食堂 4.现场检查 5.新自查表
    public int batch; //批次

    public static class ParentSubjectMo{
        public long id;
        public String title;
        public List<SubjectMo> list;

        public static class SubjectMo{
            public long id;
            /**
             * The subject stores its module id even though it already sits under a module in the
             * tree. Nothing here checks that the two agree.
             */
            public long moduleId;
            public String title;

            public int type;
            public int sort;
            public List<OptionMo> list;

            public String problemImgs;
            public String problemImgsExplain;
            /**
             * Kept as a double, whereas OptionItem holds its marks as ints.
             */
            public double score;
            public int antype;
            public List<SubjectItem.CheckStandardItem> contentExplainList; //合理项集合
            public int moduleExtraPointFlag; //模块内是否加分 0:否 1:是
            public int extraPointFlag; //是否加分 0:否 1:是

            public static class OptionMo{
                public long id;
                /**
                 * Sits beside id, so each option carries its own id and a separate contentId
                 * value.
                 */
                public long contentId;
                public String optiontext;

                public int sort;
                public int isanswer;  //是否勾选选项:  0- 用户勾选的项 1-默认勾选的项
                public int isRepeat;
                public int isDefaultChecked;
                public String errorExplain;
            }

        }
    }




}
