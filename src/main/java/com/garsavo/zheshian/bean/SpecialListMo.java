package com.garsavo.zheshian.bean;

import java.io.Serializable;

/** A special-check item of a self-check result (no members read). */
public class SpecialListMo implements Serializable {
}
