package com.android.volley;

public final class R {
    private R() {}

    public static final class color {
        public static final int photo_crop_dim_color=0x7f0600dc;
        public static final int photo_crop_highlight_color=0x7f0600dd;
        public static final int solid_black=0x7f06010f;
        private color() {}
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width=0x7f070110;
        public static final int photo_crop_width=0x7f070111;
        public static final int photo_preview_size=0x7f070112;
        private dimen() {}
    }

    public static final class string {
        public static final int auth_failed=0x7f100029;
        public static final int generic_error=0x7f100076;
        public static final int generic_server_down=0x7f100077;
        public static final int generic_server_timeout=0x7f100078;
        public static final int no_internet=0x7f100094;
        public static final int no_network_connection=0x7f100095;
        public static final int parsing_failed=0x7f100097;
        private string() {}
    }
}
