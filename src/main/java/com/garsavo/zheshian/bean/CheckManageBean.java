package com.garsavo.zheshian.bean;

import java.io.Serializable;

/** A check-management item, handed to the self-check detail as the Serializable extra "items". */
public class CheckManageBean {

    public static class DataBean {

        public static class ItemsBean implements Serializable {
            public String id;
        }
    }
}
