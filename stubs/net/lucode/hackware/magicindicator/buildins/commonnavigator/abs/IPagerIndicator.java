// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
// (not served): a View drawn under the tab titles that marks the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /** The container holding the title views, whose positions the indicator follows. */
    void setTitleContainer(LinearLayout titleContainer);

    void onPageSelected(int index);
}
