// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
// (not served): a short line drawn at the bottom of the selected tab title, as wide as the title
// (MODE_MATCH_EDGE) or as its text (MODE_WRAP_CONTENT), in the colour given for that position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private LinearLayout titleContainer;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) {
        this.titleContainer = titleContainer;
        invalidate();
    }

    @Override
    public void onPageSelected(int index) {
        selected = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn under the selected title only, so it jumps between titles; the library
        // slides it and blends its colours as the pager scrolls.
        if (titleContainer == null || selected < 0 || selected >= titleContainer.getChildCount()) {
            return;
        }
        View title = titleContainer.getChildAt(selected);
        float left = titleContainer.getLeft() + title.getLeft();
        float right = titleContainer.getLeft() + title.getRight();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float textWidth = text.getPaint().measureText(String.valueOf(text.getText()));
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        paint.setColor(colors == null || colors.isEmpty() ? 0xFF000000 : colors.get(selected % colors.size()));
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
