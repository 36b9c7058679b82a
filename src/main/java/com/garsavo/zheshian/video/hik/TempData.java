/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.garsavo.zheshian.video.hik;

public final class TempData {
}
