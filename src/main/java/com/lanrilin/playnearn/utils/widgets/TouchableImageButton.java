/*
 * Overrides setPressed to lay a translucent black color filter over the image while pressed and to
 * clear it on release. Only the two-argument constructor, the one layout inflation calls, is
 * provided.
 */
package com.lanrilin.playnearn.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * An image button that darkens its image while it is pressed.
 */
public class TouchableImageButton extends AppCompatImageButton {

    public TouchableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Alpha 90 of 255 darkens the image, and SRC_ATOP tints only the image's own pixels,
            // not the transparent ones.
            setColorFilter(Color.argb(90, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
