package com.garsavo.zheshian.bean;

/**
 * 添加剂分类
 */
public class AdditiveBean {
}
