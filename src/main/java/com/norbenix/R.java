package com.norbenix;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int aaa=0x7f020000;
        public static int app_icon=0x7f020001;
        public static int c8ebf20645=0x7f020002;
        public static int ccc=0x7f020003;
        public static int cccc=0x7f020004;
        public static int default_image=0x7f020005;
    }
    public static final class id {
        public static int button1=0x7f050004;
        public static int button10=0x7f050023;
        public static int button11=0x7f050024;
        public static int button12=0x7f050025;
        public static int button13=0x7f050026;
        public static int button14=0x7f050027;
        public static int button15=0x7f050028;
        public static int button16=0x7f050029;
        public static int button17=0x7f05002a;
        public static int button18=0x7f05002b;
        public static int button2=0x7f050005;
        public static int button21=0x7f05001d;
        public static int button22=0x7f05001e;
        public static int button23=0x7f05001f;
        public static int button24=0x7f050019;
        public static int button3=0x7f050003;
        public static int button4=0x7f050013;
        public static int button5=0x7f050014;
        public static int button6=0x7f050015;
        public static int button7=0x7f050020;
        public static int button8=0x7f050021;
        public static int button9=0x7f050022;
        public static int checkbox1=0x7f050012;
        public static int edittext1=0x7f050010;
        public static int edittext2=0x7f05002d;
        public static int edittext3=0x7f05002e;
        public static int imageview1=0x7f05001c;
        public static int linear1=0x7f05000d;
        public static int linear11=0x7f05001a;
        public static int linear12=0x7f05001b;
        public static int linear13=0x7f050018;
        public static int linear2=0x7f05000f;
        public static int linear3=0x7f050006;
        public static int linear4=0x7f050007;
        public static int linear5=0x7f050002;
        public static int linear6=0x7f05000a;
        public static int linear7=0x7f050000;
        public static int linear8=0x7f050017;
        public static int listview1=0x7f05002c;
        public static int mima=0x7f050011;
        public static int name=0x7f050008;
        public static int name1=0x7f050009;
        public static int password=0x7f05000b;
        public static int password1=0x7f05000c;
        public static int textview1=0x7f050016;
        public static int textview3=0x7f050001;
        public static int webview1=0x7f05002f;
        public static int zhanghao=0x7f05000e;
    }
    public static final class layout {
        public static int about=0x7f030000;
        public static int adc=0x7f030001;
        public static int key=0x7f030002;
        public static int key2=0x7f030003;
        public static int logein=0x7f030004;
        public static int main=0x7f030005;
        public static int shoudong=0x7f030006;
    }
    public static final class style {
        public static int AppTheme=0x7f040000;
        public static int FullScreen=0x7f040002;
        public static int NoActionBar=0x7f040001;
    }
}
