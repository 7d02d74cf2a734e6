package com.telvitia.creativelocker.plugin.slider.vertical;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int slider_vertical = 0x7f020000;
    }

    public static final class id {
        public static final int analog_clock = 0x7f040003;
        public static final int digit_clock = 0x7f040004;
        public static final int silder_bg_outer = 0x7f040001;
        public static final int slider_container = 0x7f040000;
        public static final int vertical_slider = 0x7f040002;
    }

    public static final class layout {
        public static final int slider_vertical = 0x7f030000;
    }
}
