package com.garsavo.zheshian.widgets;

/**
 * 时间提醒对话框（ZlZgDialog 只声明了这个类型的字段，没有使用）。
 */
public class TimeSfDialog {
}
