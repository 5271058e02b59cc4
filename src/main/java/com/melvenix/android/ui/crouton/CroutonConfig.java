package com.melvenix.android.ui.crouton;

/**
 * How long a crouton stays on screen. A duration of -1 keeps it until it is hidden.
 */
public class CroutonConfig {

    public static final int DURATION_INFINITE = -1;
    public static final int DURATION_SHORT = 3000;

    /**
     * Milliseconds between show and the automatic hide.
     */
    final int duration;

    /**
     * Milliseconds of the slide in and out animations.
     */
    final int animationDuration;

    private CroutonConfig(Builder builder) {
        this.duration = builder.duration;
        this.animationDuration = builder.animationDuration;
    }

    public static class Builder {
        private int duration = DURATION_SHORT;
        private int animationDuration = 250;

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimationDuration(int animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public CroutonConfig build() {
            return new CroutonConfig(this);
        }
    }
}
