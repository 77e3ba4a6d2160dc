package cn.bravoto.psdk;

public final class R {
    private R(){}
    public static final class drawable {
        public static final int dw_gamesdk_goback_arrow=0x7f04000b;
        public static final int dw_privacy_or_stroke_btn_full_shape=0x7f04000e;
        public static final int dw_privacy_orange_btn_bg_full_shape=0x7f04000f;
        public static final int dw_sdk_shape_main_bg=0x7f040010;
        public static final int icon=0x7f04001b;

        private drawable(){}
    }
    public static final class id {

        public static final int goback=0x7f050039;
        public static final int ll_read_priavate=0x7f050049;

        public static final int tv_sava_dialog_cancel=0x7f05009e;
        public static final int tv_sava_dialog_confirg=0x7f05009f;
        public static final int tv_sava_dialog_message=0x7f0500a0;
        public static final int tv_sava_dialog_title=0x7f0500a1;

        public static final int webview_content=0x7f0500a5;

        private id(){}
    }
    public static final class layout {
        public static final int activity_privates_agreement=0x7f060000;
        public static final int activity_privates_dialog=0x7f060001;

        public static final int activity_user_agreement=0x7f060003;

        private layout(){}
    }
    public static final class xml {

        public static final int network_security_config=0x7f090001;

        private xml(){}
    }
}
