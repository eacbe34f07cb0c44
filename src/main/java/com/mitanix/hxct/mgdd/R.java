package com.mitanix.hxct.mgdd;

public final class R {
    public static final class drawable {
        public static final int xl_pu_ui_btn_close0=0x7f02008c;
        public static final int xl_pu_ui_btn_close1=0x7f02008d;
        public static final int xl_pu_ui_btn_pay=0x7f02008e;
        public static final int xl_pu_ui_btn_sure=0x7f02008f;
        public static final int xl_pu_ui_pre_1=0x7f020090;
        public static final int xl_pu_ui_pre_10=0x7f020091;
        public static final int xl_pu_ui_pre_11=0x7f020092;
        public static final int xl_pu_ui_pre_12=0x7f020093;
        public static final int xl_pu_ui_pre_13=0x7f020094;
        public static final int xl_pu_ui_pre_14=0x7f020095;
        public static final int xl_pu_ui_pre_15=0x7f020096;
        public static final int xl_pu_ui_pre_16=0x7f020097;
        public static final int xl_pu_ui_pre_17=0x7f020098;
        public static final int xl_pu_ui_pre_18=0x7f020099;
        public static final int xl_pu_ui_pre_2=0x7f02009a;
        public static final int xl_pu_ui_pre_201=0x7f02009b;
        public static final int xl_pu_ui_pre_202=0x7f02009c;
        public static final int xl_pu_ui_pre_203=0x7f02009d;
        public static final int xl_pu_ui_pre_204=0x7f02009e;
        public static final int xl_pu_ui_pre_205=0x7f02009f;
        public static final int xl_pu_ui_pre_206=0x7f0200a0;
        public static final int xl_pu_ui_pre_207=0x7f0200a1;
        public static final int xl_pu_ui_pre_208=0x7f0200a2;
        public static final int xl_pu_ui_pre_210=0x7f0200a3;
        public static final int xl_pu_ui_pre_211=0x7f0200a4;
        public static final int xl_pu_ui_pre_212=0x7f0200a5;
        public static final int xl_pu_ui_pre_213=0x7f0200a6;
        public static final int xl_pu_ui_pre_214=0x7f0200a7;
        public static final int xl_pu_ui_pre_215=0x7f0200a8;
        public static final int xl_pu_ui_pre_217=0x7f0200a9;
        public static final int xl_pu_ui_pre_218=0x7f0200aa;
        public static final int xl_pu_ui_pre_3=0x7f0200ab;
        public static final int xl_pu_ui_pre_4=0x7f0200ac;
        public static final int xl_pu_ui_pre_5=0x7f0200ad;
        public static final int xl_pu_ui_pre_6=0x7f0200ae;
        public static final int xl_pu_ui_pre_7=0x7f0200af;
        public static final int xl_pu_ui_pre_8=0x7f0200b0;
        public static final int xl_pu_ui_pre_9=0x7f0200b1;
    }
}
