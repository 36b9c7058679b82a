/*
 * Read-only warning entry. warningIndex and warningCount are ints, so an unset value reads as 0,
 * not null.
 */
package com.garsavo.zheshian.bean;

/**
 * 预警中心的一类预警：序号（决定跳转）、级别、名称和条数。
 */
public class NewWarnBean {
    private int warningIndex;
    private String warningLevel;
    private String warningName;
    private int warningCount;

    public int getWarningIndex() { return warningIndex; }
    public String getWarningLevel() { return warningLevel; }
    public String getWarningName() { return warningName; }
    public int getWarningCount() { return warningCount; }
}
