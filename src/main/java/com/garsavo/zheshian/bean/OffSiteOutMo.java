package com.garsavo.zheshian.bean;

import java.util.List;

/** exam/getCheckTasks: sign 1 = an unfinished task (the tab's red dot), info.rows = the tasks. */
public class OffSiteOutMo {
    public int sign;
    public Info info;

    public static class Info {
        public List<OffSiteMo> rows;
    }
}
