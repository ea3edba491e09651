package hava.aliye.music;

public final class R {
    public static final class anim {
        public static final int anim1=0x7f040000;
        public static final int anim2=0x7f040001;
        public static final int anim3=0x7f040002;
        public static final int anim4=0x7f040003;
        public static final int anim5=0x7f040004;
        public static final int anim6=0x7f040005;
        public static final int in=0x7f040006;
        public static final int out=0x7f040007;
        public static final int zoom_in=0x7f040008;
    }
    public static final class array {
        public static final int fonts=0x7f090000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int my_spinner=0x7f070000;
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f080000;
        public static final int ambilwarna_hsvWidth=0x7f080001;
        public static final int ambilwarna_hueWidth=0x7f080002;
        public static final int ambilwarna_spacer=0x7f080003;
        public static final int activity_horizontal_margin=0x7f080004;
        public static final int activity_vertical_margin=0x7f080005;
    }
    public static final class drawable {
        public static final int a_andi=0x7f020000;
        public static final int a_aron=0x7f020001;
        public static final int a_bahram=0x7f020002;
        public static final int a_bani=0x7f020003;
        public static final int a_baran=0x7f020004;
        public static final int a_dar=0x7f020005;
        public static final int a_ebi=0x7f020006;
        public static final int a_ebrahim=0x7f020007;
        public static final int a_foroh=0x7f020008;
        public static final int a_ghom=0x7f020009;
        public static final int a_gogosh=0x7f02000a;
        public static final int a_hay=0x7f02000b;
        public static final int a_hom=0x7f02000c;
        public static final int a_irani=0x7f02000d;
        public static final int a_lor=0x7f02000e;
        public static final int a_mahasti=0x7f02000f;
        public static final int a_makan=0x7f020010;
        public static final int a_mehrad=0x7f020011;
        public static final int a_moin=0x7f020012;
        public static final int a_omids=0x7f020013;
        public static final int a_pasha=0x7f020014;
        public static final int a_sahar=0x7f020015;
        public static final int a_sasy=0x7f020016;
        public static final int a_satin=0x7f020017;
        public static final int a_shakila=0x7f020018;
        public static final int a_shohre=0x7f020019;
        public static final int a_tata=0x7f02001a;
        public static final int a_torki=0x7f02001b;
        public static final int a_tramus=0x7f02001c;
        public static final int a_zabttamas=0x7f02001d;
        public static final int abyy=0x7f02001e;
        public static final int ahla=0x7f02001f;
        public static final int ambilwarna_alphacheckered=0x7f020020;
        public static final int ambilwarna_alphacheckered_tiled=0x7f020021;
        public static final int ambilwarna_arrow_down=0x7f020022;
        public static final int ambilwarna_arrow_right=0x7f020023;
        public static final int ambilwarna_cursor=0x7f020024;
        public static final int ambilwarna_hue=0x7f020025;
        public static final int ambilwarna_target=0x7f020026;
        public static final int arrow=0x7f020027;
        public static final int background_v1=0x7f020028;
        public static final int background_v2=0x7f020029;
        public static final int background_v3=0x7f02002a;
        public static final int backl=0x7f02002b;
        public static final int bbb=0x7f02002c;
        public static final int belq=0x7f02002d;
        public static final int bgdl=0x7f02002e;
        public static final int bigg=0x7f02002f;
        public static final int border=0x7f020030;
        public static final int borderr=0x7f020031;
        public static final int bordersabz=0x7f020032;
        public static final int cancc=0x7f020033;
        public static final int dok=0x7f020034;
        public static final int drawer_shadow=0x7f020035;
        public static final int esh=0x7f020036;
        public static final int ext=0x7f020037;
        public static final int favon=0x7f020038;
        public static final int forward=0x7f020039;
        public static final int hot=0x7f02003a;
        public static final int icon_alarm=0x7f02003b;
        public static final int icon_notify=0x7f02003c;
        public static final int icon_ringtone=0x7f02003d;
        public static final int img_seekbar_bg=0x7f02003e;
        public static final int las=0x7f02003f;
        public static final int list_backsub=0x7f020040;
        public static final int lst1=0x7f020041;
        public static final int lst2=0x7f020042;
        public static final int music=0x7f020043;
        public static final int nex=0x7f020044;
        public static final int notify=0x7f020045;
        public static final int ofh=0x7f020046;
        public static final int onh=0x7f020047;
        public static final int paszamin=0x7f020048;
        public static final int pause=0x7f020049;
        public static final int plai=0x7f02004a;
        public static final int play=0x7f02004b;
        public static final int pre=0x7f02004c;
        public static final int progress_cyan=0x7f02004d;
        public static final int progress_red=0x7f02004e;
        public static final int puaz=0x7f02004f;
        public static final int qg=0x7f020050;
        public static final int rangmatn=0x7f020051;
        public static final int repoff=0x7f020052;
        public static final int repon=0x7f020053;
        public static final int rewind=0x7f020054;
        public static final int save=0x7f020055;
        public static final int scrollbar=0x7f020056;
        public static final int seekbar_progress=0x7f020057;
        public static final int seekbar_progress_bg=0x7f020058;
        public static final int sett=0x7f020059;
        public static final int star=0x7f02005a;
        public static final int support=0x7f02005b;
        public static final int tozig=0x7f02005c;
        public static final int ttt=0x7f02005d;
        public static final int zabdar=0x7f02005e;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0c0029;
        public static final int RelativeLayout1=0x7f0c0044;
        public static final int RelativeLayout2=0x7f0c001e;
        public static final int RelativeLayouttt=0x7f0c0016;
        public static final int SplitLine_hor1=0x7f0c002a;
        public static final int adContainer=0x7f0c0030;
        public static final int alarm=0x7f0c0040;
        public static final int ambilwarna_alphaCheckered=0x7f0c000c;
        public static final int ambilwarna_alphaCursor=0x7f0c000f;
        public static final int ambilwarna_cursor=0x7f0c000e;
        public static final int ambilwarna_dialogView=0x7f0c0008;
        public static final int ambilwarna_newColor=0x7f0c0013;
        public static final int ambilwarna_oldColor=0x7f0c0012;
        public static final int ambilwarna_overlay=0x7f0c000d;
        public static final int ambilwarna_state=0x7f0c0011;
        public static final int ambilwarna_target=0x7f0c0010;
        public static final int ambilwarna_viewContainer=0x7f0c0009;
        public static final int ambilwarna_viewHue=0x7f0c000b;
        public static final int ambilwarna_viewSatBri=0x7f0c000a;
        public static final int awer=0x7f0c0015;
        public static final int back=0x7f0c0017;
        public static final int bell=0x7f0c0018;
        public static final int btn_emaill=0x7f0c0004;
        public static final int btn_exitt=0x7f0c0005;
        public static final int ens=0x7f0c002b;
        public static final int esht=0x7f0c001a;
        public static final int favicon=0x7f0c0019;
        public static final int firstb=0x7f0c0007;
        public static final int forwardnotify=0x7f0c003a;
        public static final int grid=0x7f0c0034;
        public static final int grid_image=0x7f0c002e;
        public static final int grid_text=0x7f0c002f;
        public static final int icor=0x7f0c0037;
        public static final int image33=0x7f0c0024;
        public static final int image44=0x7f0c0025;
        public static final int imageVieww1=0x7f0c003e;
        public static final int imageVieww2=0x7f0c0041;
        public static final int imageVieww3=0x7f0c0043;
        public static final int list_fav=0x7f0c0032;
        public static final int ltn=0x7f0c0023;
        public static final int mediaPlayerLayout=0x7f0c0036;
        public static final int nexno=0x7f0c0028;
        public static final int noifylayout=0x7f0c0035;
        public static final int notify=0x7f0c0042;
        public static final int pishfarz=0x7f0c0051;
        public static final int playnotify=0x7f0c0039;
        public static final int preno=0x7f0c001d;
        public static final int rep=0x7f0c0027;
        public static final int rewindnotify=0x7f0c0038;
        public static final int ring=0x7f0c003d;
        public static final int rtlo=0x7f0c003c;
        public static final int rtlp=0x7f0c003f;
        public static final int save=0x7f0c002c;
        public static final int scrollView1=0x7f0c0000;
        public static final int scrollView2=0x7f0c0014;
        public static final int scvb=0x7f0c0006;
        public static final int seekBar11=0x7f0c0022;
        public static final int seekBar22=0x7f0c0026;
        public static final int sett_font=0x7f0c0048;
        public static final int setting1=0x7f0c0047;
        public static final int setting2=0x7f0c0049;
        public static final int setting3=0x7f0c004b;
        public static final int setting4=0x7f0c004d;
        public static final int setting5=0x7f0c004e;
        public static final int setting6=0x7f0c004f;
        public static final int setting7=0x7f0c0050;
        public static final int setting_sb_size=0x7f0c004a;
        public static final int setting_sb_space=0x7f0c004c;
        public static final int setting_testtext=0x7f0c0046;
        public static final int storyman=0x7f0c0045;
        public static final int taj1=0x7f0c001c;
        public static final int tblOfFavoriteBookListView=0x7f0c0033;
        public static final int tblstory=0x7f0c0031;
        public static final int textView1=0x7f0c001b;
        public static final int textVo=0x7f0c0020;
        public static final int textVp=0x7f0c0021;
        public static final int txtStatee=0x7f0c001f;
        public static final int txt_emaill=0x7f0c0001;
        public static final int txt_matnn=0x7f0c0003;
        public static final int txt_subjectt=0x7f0c0002;
        public static final int update=0x7f0c002d;
        public static final int zabdar=0x7f0c003b;
    }
    public static final class layout {
        public static final int actionbar_layout=0x7f030000;
        public static final int activity_about=0x7f030001;
        public static final int activity_conatact=0x7f030002;
        public static final int alertfirst=0x7f030003;
        public static final int ambilwarna_dialog=0x7f030004;
        public static final int ayat=0x7f030005;
        public static final int customize=0x7f030006;
        public static final int grid_single=0x7f030007;
        public static final int list_ayat=0x7f030008;
        public static final int list_fav=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int myapp=0x7f03000b;
        public static final int notification=0x7f03000c;
        public static final int rington=0x7f03000d;
        public static final int row_ayat=0x7f03000e;
        public static final int setting=0x7f03000f;
    }
    public static final class raw {
        public static final int z1=0x7f060000;
        public static final int z10=0x7f060001;
        public static final int z11=0x7f060002;
        public static final int z12=0x7f060003;
        public static final int z13=0x7f060004;
        public static final int z14=0x7f060005;
        public static final int z15=0x7f060006;
        public static final int z16=0x7f060007;
        public static final int z17=0x7f060008;
        public static final int z18=0x7f060009;
        public static final int z2=0x7f06000a;
        public static final int z3=0x7f06000b;
        public static final int z4=0x7f06000c;
        public static final int z5=0x7f06000d;
        public static final int z6=0x7f06000e;
        public static final int z7=0x7f06000f;
        public static final int z8=0x7f060010;
        public static final int z9=0x7f060011;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0003;
        public static final int custt_dialog=0x7f0b0001;
        public static final int dialog_title_stylee=0x7f0b0002;
    }
    public static final class xml {
        public static final int provider_paths=0x7f050000;
    }
}
