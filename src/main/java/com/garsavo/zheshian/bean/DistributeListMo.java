package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * 配送单一页
 */
public class DistributeListMo {
    /**
     * Stays null when no rows were supplied, so check it before iterating.
     */
    public List<DistributeMo> rows;
}
