/*
 * The fields are ints, not boolean values: three identifiers numbered 0x7f040000 to 0x7f040002, in
 * a class that cannot be instantiated.
 */
package com.ralnevex.socialize.share;

public final class R$bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
        public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
        public static final int mtrl_btn_textappearance_all_caps = 0x7f040002;

        private R$bool() {}
    }
