/*
 * Declares a public class with no fields or methods.
 */
package com.garsavo.zheshian.video.hik;

public class TalkControl {
}
