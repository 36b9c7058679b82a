// Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (not served): how a header
// moves while pulled. Kept by ClassicsHeader; the stand-in layout draws every style the same way.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
