// Stand-in for the PageIndicatorView library's view (com.rd.PageIndicatorView): a row of count
// dots, the selected one drawn in the app's green, the others in grey.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private int count, selection;

    /**
     * Radius and gap are fixed at 3dp and 8dp; the library reads sizes, colours and count from its
     * piv_ XML attributes, which this stub ignores.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * gap;
        float x = (getWidth() - rowWidth) / 2 + radius, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += 2 * radius + gap) {
            paint.setColor(i == selection ? Color.parseColor("#0EB590") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
