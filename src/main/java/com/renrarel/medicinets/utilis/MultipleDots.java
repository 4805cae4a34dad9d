/*
 * Draws one colored circle of radius 10 under a text span, shifted sideways by a per-instance
 * offset so several of these spans can place dots side by side.
 */
package com.renrarel.medicinets.utilis;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class MultipleDots extends DotSpan {

    private float radius = 10;
    private int color;
    int space=0;


    public MultipleDots(final int color,int space) {
        this.color = color;
        this.space = space;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {

        // Codes 1 and 3 become -25 and codes 2 and 4 become 25, and the field keeps that value, so
        // later draws skip the mapping. With left 0 and right 100, code 1 gives x = 50 - (-25) =
        // 75.
        if(space==1){
            space=-25;
        }
        if(space==2){
            space=+25;
        }
        if(space==3){
            space=-25;
        }
        if(space==4){
            space=+25;
        }
        int oldColor = paint.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        canvas.drawCircle((left + right)/2-space, bottom + radius, radius    , paint);
        paint.setColor(oldColor);
    }
}
