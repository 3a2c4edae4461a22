/*
 * Owns one anti-aliased Paint for subclasses to draw with; setColor changes that shared Paint in
 * place.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Paint;

public abstract class PaintHolder {

    public Paint paint;

    public PaintHolder() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

}
