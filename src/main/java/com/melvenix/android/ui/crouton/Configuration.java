/*
 * Immutable style for text croutons, read field by field by ActivityUtils.makeText. Builder starts
 * from defaults of centered white 14 sp text with a black shadow, 10 dp padding and a mostly
 * opaque black background; each setter returns the builder for chaining, and build copies the
 * current values into a new Configuration.
 */
package com.melvenix.android.ui.crouton;

import android.graphics.Color;
import android.view.Gravity;

/**
 * Look of a text crouton: background, text color and size, text shadow and padding.
 */
public class Configuration {

    final int backgroundColor;
    final int textColor;
    /**
     * Applied in sp units by makeText.
     */
    final float textSize;
    /**
     * The radius and the two offsets go straight to setShadowLayer, which takes them in pixels.
     */
    final float textShadowRadius;
    final float textShadowDx;
    final float textShadowDy;
    final int textShadowColor;
    /**
     * Converted to pixels with the display density in makeText and used for all four sides.
     */
    final int paddingDp;
    /**
     * Gravity flags for the text inside the TextView, not for the crouton's place in its parent.
     */
    final int gravity;

    private Configuration(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.textShadowRadius = builder.textShadowRadius;
        this.textShadowDx = builder.textShadowDx;
        this.textShadowDy = builder.textShadowDy;
        this.textShadowColor = builder.textShadowColor;
        this.paddingDp = builder.paddingDp;
        this.gravity = builder.gravity;
    }

    public static class Builder {
        /**
         * An ARGB value: alpha 0xCC is 204 of 255, so the black background is about 80% opaque.
         */
        private int backgroundColor = 0xCC000000;
        private int textColor = Color.WHITE;
        private float textSize = 14f;
        private float textShadowRadius = 1f;
        private float textShadowDx = 1f;
        private float textShadowDy = 1f;
        private int textShadowColor = Color.BLACK;
        private int paddingDp = 10;
        private int gravity = Gravity.CENTER;

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public Builder setTextShadowDx(float textShadowDx) {
            this.textShadowDx = textShadowDx;
            return this;
        }

        public Builder setTextShadowDy(float textShadowDy) {
            this.textShadowDy = textShadowDy;
            return this;
        }

        public Builder setTextShadowColor(int textShadowColor) {
            this.textShadowColor = textShadowColor;
            return this;
        }

        public Builder setPaddingDp(int paddingDp) {
            this.paddingDp = paddingDp;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Every call makes a new Configuration from the current values, so one builder can produce
         * several styles without affecting those already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
