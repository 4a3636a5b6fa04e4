package com.cyralin.uicore;

public final class R {

	public static final class anim {
		public static final int activity_translate_in=0x7f050000;
		public static final int activity_translate_out=0x7f050001;
	}

	public static final class attr {
		public static final int absListViewStyle=0x7f010000;
		public static final int accessibilityFocusable=0x7f0100f3;
		public static final int actionSheetBackground=0x7f01000d;
		public static final int actionSheetPadding=0x7f010015;
		public static final int actionSheetStyle=0x7f010019;
		public static final int actionSheetTextSize=0x7f010018;
		public static final int addStatesFromChildren=0x7f0100fb;
		public static final int alpha=0x7f0100e3;
		public static final int alwaysDrawnWithCache=0x7f0100fa;
		public static final int angle=0x7f01007f;
		public static final int animateLayoutChanges=0x7f0100f4;
		public static final int animationCache=0x7f0100f8;
		public static final int atg_backgroundColor=0x7f01008c;
		public static final int atg_borderColor=0x7f01008a;
		public static final int atg_borderStrokeWidth=0x7f010095;
		public static final int atg_checkedBackgroundColor=0x7f010093;
		public static final int atg_checkedBorderColor=0x7f010090;
		public static final int atg_checkedMarkerColor=0x7f010092;
		public static final int atg_checkedTextColor=0x7f010091;
		public static final int atg_dashBorderColor=0x7f01008d;
		public static final int atg_horizontalPadding=0x7f010099;
		public static final int atg_horizontalSpacing=0x7f010097;
		public static final int atg_inputHint=0x7f010089;
		public static final int atg_inputHintColor=0x7f01008e;
		public static final int atg_inputTextColor=0x7f01008f;
		public static final int atg_isAppendMode=0x7f010088;
		public static final int atg_pressedBackgroundColor=0x7f010094;
		public static final int atg_textColor=0x7f01008b;
		public static final int atg_textSize=0x7f010096;
		public static final int atg_verticalPadding=0x7f01009a;
		public static final int atg_verticalSpacing=0x7f010098;
		public static final int auto_start=0x7f010079;
		public static final int backgroundColor=0x7f01003b;
		public static final int base_alpha=0x7f01007a;
		public static final int bb_barColor=0x7f010023;
		public static final int bb_barPaddingBottom=0x7f010028;
		public static final int bb_barPaddingLeft=0x7f010025;
		public static final int bb_barPaddingRight=0x7f010027;
		public static final int bb_barPaddingTop=0x7f010026;
		public static final int bb_delay=0x7f01001f;
		public static final int bb_indicatorGravity=0x7f01002d;
		public static final int bb_isAutoScrollEnable=0x7f010021;
		public static final int bb_isBarShowWhenLast=0x7f010024;
		public static final int bb_isIndicatorShow=0x7f01002c;
		public static final int bb_isLoopEnable=0x7f01001e;
		public static final int bb_isSmart=0x7f010022;
		public static final int bb_isTitleShow=0x7f01002b;
		public static final int bb_period=0x7f010020;
		public static final int bb_scale=0x7f01001d;
		public static final int bb_textColor=0x7f010029;
		public static final int bb_textSize=0x7f01002a;
		public static final int bib_indicatorCornerRadius=0x7f010034;
		public static final int bib_indicatorGap=0x7f010031;
		public static final int bib_indicatorHeight=0x7f010030;
		public static final int bib_indicatorSelectColor=0x7f010032;
		public static final int bib_indicatorSelectRes=0x7f010035;
		public static final int bib_indicatorStyle=0x7f01002e;
		public static final int bib_indicatorUnselectColor=0x7f010033;
		public static final int bib_indicatorUnselectRes=0x7f010036;
		public static final int bib_indicatorWidth=0x7f01002f;
		public static final int border_color=0x7f010038;
		public static final int border_width=0x7f010037;
		public static final int cacheColorHint=0x7f010008;
		public static final int cancelButtonBackground=0x7f01000e;
		public static final int cancelButtonMarginTop=0x7f010017;
		public static final int cancelButtonTextColor=0x7f010013;
		public static final int centreColor=0x7f010068;
		public static final int choiceMode=0x7f01000b;
		public static final int clickable=0x7f0100d5;
		public static final int clipChildren=0x7f0100f5;
		public static final int clipToPadding=0x7f0100f6;
		public static final int contentDescription=0x7f0100e0;
		public static final int cropEnabled=0x7f010047;
		public static final int cropMode=0x7f01003a;
		public static final int descendantFocusability=0x7f0100fc;
		public static final int dividerHeight=0x7f01004d;
		public static final int dividerWidth=0x7f01004c;
		public static final int drawSelectorOnTop=0x7f010003;
		public static final int drawingCacheQuality=0x7f0100d9;
		public static final int dropoff=0x7f010080;
		public static final int duplicateParentState=0x7f0100db;
		public static final int duration=0x7f01007b;
		public static final int fadeScrollbars=0x7f0100c3;
		public static final int fadingEdge=0x7f0100cd;
		public static final int fadingEdgeLength=0x7f0100cf;
		public static final int fastScrollAlwaysVisible=0x7f01000c;
		public static final int fastScrollEnabled=0x7f010009;
		public static final int filterTouchesWhenObscured=0x7f0100d8;
		public static final int fitsSystemWindows=0x7f0100bf;
		public static final int fixed_height=0x7f010082;
		public static final int fixed_width=0x7f010081;
		public static final int focusable=0x7f0100bc;
		public static final int focusableInTouchMode=0x7f0100bd;
		public static final int footerDividersEnabled=0x7f01004f;
		public static final int frameColor=0x7f01003d;
		public static final int frameStrokeWeight=0x7f010045;
		public static final int gif=0x7f01004a;
		public static final int gifViewStyle=0x7f010049;
		public static final int guideColor=0x7f01003f;
		public static final int guideShowMode=0x7f010040;
		public static final int guideStrokeWeight=0x7f010046;
		public static final int handleColor=0x7f01003e;
		public static final int handleShowMode=0x7f010041;
		public static final int handleSize=0x7f010042;
		public static final int hapticFeedbackEnabled=0x7f0100df;
		public static final int headerDividersEnabled=0x7f01004e;
		public static final int id=0x7f0100b1;
		public static final int imgSrc=0x7f010039;
		public static final int importantForAccessibility=0x7f0100f2;
		public static final int indicator=0x7f010052;
		public static final int indicatorName=0x7f010057;
		public static final int indicator_color=0x7f010058;
		public static final int initialFrameScale=0x7f010048;
		public static final int intensity=0x7f010083;
		public static final int isScrollContainer=0x7f0100c2;
		public static final int keepScreenOn=0x7f0100da;
		public static final int layerType=0x7f0100ee;
		public static final int layoutAnimation=0x7f0100f7;
		public static final int layoutDirection=0x7f0100ef;
		public static final int listSelector=0x7f010002;
		public static final int listViewStyle=0x7f010001;
		public static final int liv_maxHeight=0x7f010056;
		public static final int liv_maxWidth=0x7f010054;
		public static final int liv_minHeight=0x7f010055;
		public static final int liv_minWidth=0x7f010053;
		public static final int longClickable=0x7f0100d6;
		public static final int max=0x7f010062;
		public static final int minFrameSize=0x7f010044;
		public static final int minHeight=0x7f0100dc;
		public static final int minTextSize=0x7f01001a;
		public static final int minWidth=0x7f0100dd;
		public static final int nextFocusDown=0x7f0100d3;
		public static final int nextFocusForward=0x7f0100d4;
		public static final int nextFocusLeft=0x7f0100d0;
		public static final int nextFocusRight=0x7f0100d1;
		public static final int nextFocusUp=0x7f0100d2;
		public static final int onClick=0x7f0100e1;
		public static final int otherButtonBottomBackground=0x7f010011;
		public static final int otherButtonMiddleBackground=0x7f010010;
		public static final int otherButtonSingleBackground=0x7f010012;
		public static final int otherButtonSpacing=0x7f010016;
		public static final int otherButtonTextColor=0x7f010014;
		public static final int otherButtonTopBackground=0x7f01000f;
		public static final int overScrollFooter=0x7f010051;
		public static final int overScrollHeader=0x7f010050;
		public static final int overScrollMode=0x7f0100e2;
		public static final int overlayColor=0x7f01003c;
		public static final int padding=0x7f0100b5;
		public static final int paddingBottom=0x7f0100b9;
		public static final int paddingEnd=0x7f0100bb;
		public static final int paddingLeft=0x7f0100b6;
		public static final int paddingRight=0x7f0100b8;
		public static final int paddingStart=0x7f0100ba;
		public static final int paddingTop=0x7f0100b7;
		public static final int paused=0x7f01004b;
		public static final int persistentDrawingCache=0x7f0100f9;
		public static final int plaColumnNumber=0x7f010059;
		public static final int plaColumnPaddingLeft=0x7f01005b;
		public static final int plaColumnPaddingRight=0x7f01005c;
		public static final int plaLandscapeColumnNumber=0x7f01005a;
		public static final int precision=0x7f01001b;
		public static final int progress=0x7f010063;
		public static final int ptrArrowMarginRight=0x7f01005f;
		public static final int ptrHeight=0x7f01005d;
		public static final int ptrLastUpdateTextSize=0x7f010061;
		public static final int ptrSpinnerMarginRight=0x7f01005e;
		public static final int ptrTextSize=0x7f010060;
		public static final int relative_height=0x7f010085;
		public static final int relative_width=0x7f010084;
		public static final int repeat_count=0x7f01007c;
		public static final int repeat_delay=0x7f01007d;
		public static final int repeat_mode=0x7f01007e;
		public static final int requiresFadingEdge=0x7f0100ce;
		public static final int ringColor=0x7f010065;
		public static final int ringProgressColor=0x7f010066;
		public static final int ringWidth=0x7f010067;
		public static final int riv_border_color=0x7f010073;
		public static final int riv_border_width=0x7f010072;
		public static final int riv_corner_radius=0x7f01006d;
		public static final int riv_corner_radius_bottom_left=0x7f010070;
		public static final int riv_corner_radius_bottom_right=0x7f010071;
		public static final int riv_corner_radius_top_left=0x7f01006e;
		public static final int riv_corner_radius_top_right=0x7f01006f;
		public static final int riv_mutate_background=0x7f010074;
		public static final int riv_oval=0x7f010075;
		public static final int riv_tile_mode=0x7f010076;
		public static final int riv_tile_mode_x=0x7f010077;
		public static final int riv_tile_mode_y=0x7f010078;
		public static final int rotation=0x7f0100e8;
		public static final int rotationX=0x7f0100e9;
		public static final int rotationY=0x7f0100ea;
		public static final int saveEnabled=0x7f0100d7;
		public static final int scaleX=0x7f0100eb;
		public static final int scaleY=0x7f0100ec;
		public static final int scrollX=0x7f0100b3;
		public static final int scrollY=0x7f0100b4;
		public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f0100cb;
		public static final int scrollbarAlwaysDrawVerticalTrack=0x7f0100cc;
		public static final int scrollbarDefaultDelayBeforeFade=0x7f0100c5;
		public static final int scrollbarFadeDuration=0x7f0100c4;
		public static final int scrollbarSize=0x7f0100c6;
		public static final int scrollbarStyle=0x7f0100c1;
		public static final int scrollbarThumbHorizontal=0x7f0100c7;
		public static final int scrollbarThumbVertical=0x7f0100c8;
		public static final int scrollbarTrackHorizontal=0x7f0100c9;
		public static final int scrollbarTrackVertical=0x7f0100ca;
		public static final int scrollbars=0x7f0100c0;
		public static final int scrollingCache=0x7f010005;
		public static final int shape=0x7f010086;
		public static final int sizeToFit=0x7f01001c;
		public static final int smoothScrollbar=0x7f01000a;
		public static final int soundEffectsEnabled=0x7f0100de;
		public static final int splitMotionEvents=0x7f0100fd;
		public static final int stackFromBottom=0x7f010004;
		public static final int startAngle=0x7f010064;
		public static final int style=0x7f01006c;
		public static final int tag=0x7f0100b2;
		public static final int tagGroupStyle=0x7f01009b;
		public static final int textAlignment=0x7f0100f1;
		public static final int textColor=0x7f010069;
		public static final int textDirection=0x7f0100f0;
		public static final int textFilterEnabled=0x7f010006;
		public static final int textIsDisplayable=0x7f01006b;
		public static final int textSize=0x7f01006a;
		public static final int tilt=0x7f010087;
		public static final int touchPadding=0x7f010043;
		public static final int tr_autoLoadMore=0x7f0100ad;
		public static final int tr_bottomView=0x7f0100ab;
		public static final int tr_bottom_height=0x7f0100a2;
		public static final int tr_enable_keepIView=0x7f0100ae;
		public static final int tr_enable_loadmore=0x7f0100a5;
		public static final int tr_enable_overscroll=0x7f0100a9;
		public static final int tr_enable_refresh=0x7f0100a4;
		public static final int tr_floatRefresh=0x7f0100ac;
		public static final int tr_head_height=0x7f0100a0;
		public static final int tr_headerView=0x7f0100aa;
		public static final int tr_max_bottom_height=0x7f0100a1;
		public static final int tr_max_head_height=0x7f01009f;
		public static final int tr_overscroll_bottom_show=0x7f0100a8;
		public static final int tr_overscroll_height=0x7f0100a3;
		public static final int tr_overscroll_top_show=0x7f0100a7;
		public static final int tr_pureScrollMode_on=0x7f0100a6;
		public static final int tr_showLoadingWhenOverScroll=0x7f0100b0;
		public static final int tr_showRefreshingWhenOverScroll=0x7f0100af;
		public static final int transcriptMode=0x7f010007;
		public static final int transformPivotX=0x7f0100e6;
		public static final int transformPivotY=0x7f0100e7;
		public static final int translationX=0x7f0100e4;
		public static final int translationY=0x7f0100e5;
		public static final int verticalScrollbarPosition=0x7f0100ed;
		public static final int visibility=0x7f0100be;
	}

	public static final class color {
		public static final int Blue=0x7f080000;
		public static final int Green=0x7f080001;
		public static final int Orange=0x7f080002;
		public static final int Yellow=0x7f080003;
		public static final int aliceblue=0x7f080004;
		public static final int antiquewhite=0x7f080005;
		public static final int aqua=0x7f080006;
		public static final int aquamarine=0x7f080007;
		public static final int azure=0x7f080008;
		public static final int background_color1=0x7f080009;
		public static final int background_color2=0x7f08000a;
		public static final int background_color3=0x7f08000b;
		public static final int background_color4=0x7f08000c;
		public static final int background_color5=0x7f08000d;
		public static final int background_color6=0x7f08000e;
		public static final int background_color7=0x7f08000f;
		public static final int background_gray=0x7f080010;
		public static final int beige=0x7f080011;
		public static final int bisque=0x7f080012;
		public static final int blanchedalmond=0x7f080015;
		public static final int blueviolet=0x7f080016;
		public static final int brown=0x7f080017;
		public static final int burlywood=0x7f080018;
		public static final int cadetblue=0x7f080019;
		public static final int chartreuse=0x7f08001a;
		public static final int chocolate=0x7f08001b;
		public static final int circle=0x7f08001c;
		public static final int config_activebar_bg=0x7f080020;
		public static final int config_bg=0x7f080021;
		public static final int coral=0x7f080022;
		public static final int cornflowerblue=0x7f080023;
		public static final int cornsilk=0x7f080024;
		public static final int cpb_loading=0x7f080025;
		public static final int cpv_dialog_transparent=0x7f080026;
		public static final int crimson=0x7f080027;
		public static final int crop_image_title_bar=0x7f080028;
		public static final int cyan=0x7f080029;
		public static final int darkblue=0x7f08002a;
		public static final int darkcyan=0x7f08002b;
		public static final int darkgoldenrod=0x7f08002c;
		public static final int darkgray=0x7f08002d;
		public static final int darkgreen=0x7f08002e;
		public static final int darkkhaki=0x7f08002f;
		public static final int darkmagenta=0x7f080030;
		public static final int darkolivegreen=0x7f080031;
		public static final int darkorange=0x7f080032;
		public static final int darkorchid=0x7f080033;
		public static final int darkred=0x7f080034;
		public static final int darksalmon=0x7f080035;
		public static final int darkseagreen=0x7f080036;
		public static final int darkslateblue=0x7f080037;
		public static final int darkslategray=0x7f080038;
		public static final int darkturquoise=0x7f080039;
		public static final int darkviolet=0x7f08003a;
		public static final int deeppink=0x7f08003b;
		public static final int deepskyblue=0x7f08003c;
		public static final int dftt_refresh_ring=0x7f080041;
		public static final int dialog_bg=0x7f080043;
		public static final int dimgray=0x7f080044;
		public static final int dodgerblue=0x7f080045;
		public static final int firebrick=0x7f080046;
		public static final int floralwhite=0x7f080047;
		public static final int forestgreen=0x7f080048;
		public static final int fuchsia=0x7f080049;
		public static final int gainsboro=0x7f08004a;
		public static final int ghostwhite=0x7f08004b;
		public static final int gold=0x7f08004c;
		public static final int goldenrod=0x7f08004d;
		public static final int green=0x7f080050;
		public static final int greenyellow=0x7f080051;
		public static final int holo_orange_light=0x7f080052;
		public static final int honeydew=0x7f080053;
		public static final int hotpink=0x7f080054;
		public static final int indianred=0x7f080055;
		public static final int indigo=0x7f080056;
		public static final int khaki=0x7f080057;
		public static final int lavender=0x7f080058;
		public static final int lavenderblush=0x7f080059;
		public static final int lawngreen=0x7f08005a;
		public static final int lemonchiffon=0x7f08005b;
		public static final int lightblue=0x7f08005c;
		public static final int lightcoral=0x7f08005d;
		public static final int lightcyan=0x7f08005e;
		public static final int lightgoldenrodyellow=0x7f08005f;
		public static final int lightgray=0x7f080060;
		public static final int lightgreen=0x7f080061;
		public static final int lightgrey=0x7f080062;
		public static final int lightpink=0x7f080063;
		public static final int lightsalmon=0x7f080064;
		public static final int lightseagreen=0x7f080065;
		public static final int lightskyblue=0x7f080066;
		public static final int lightslategray=0x7f080067;
		public static final int lightsteelblue=0x7f080068;
		public static final int lightyellow=0x7f080069;
		public static final int lime=0x7f08006a;
		public static final int limegreen=0x7f08006b;
		public static final int linen=0x7f08006c;
		public static final int magenta=0x7f08006d;
		public static final int maroon=0x7f0800a0;
		public static final int mediumaquamarine=0x7f0800a1;
		public static final int mediumblue=0x7f0800a2;
		public static final int mediumorchid=0x7f0800a3;
		public static final int mediumpurple=0x7f0800a4;
		public static final int mediumseagreen=0x7f0800a5;
		public static final int mediumslateblue=0x7f0800a6;
		public static final int mediumspringgreen=0x7f0800a7;
		public static final int mediumturquoise=0x7f0800a8;
		public static final int mediumvioletred=0x7f0800a9;
		public static final int midnightblue=0x7f0800aa;
		public static final int mintcream=0x7f0800ab;
		public static final int mistyrose=0x7f0800ac;
		public static final int moccasin=0x7f0800ad;
		public static final int navajowhite=0x7f0800ae;
		public static final int navy=0x7f0800af;
		public static final int oldlace=0x7f0800b0;
		public static final int olive=0x7f0800b1;
		public static final int olivedrab=0x7f0800b2;
		public static final int olivedrb6=0x7f0800b3;
		public static final int orangered=0x7f0800b4;
		public static final int orchid=0x7f0800b5;
		public static final int palegoldenrod=0x7f0800b6;
		public static final int palegreen=0x7f0800b7;
		public static final int paleturquoise=0x7f0800b8;
		public static final int palevioletred=0x7f0800b9;
		public static final int papayawhip=0x7f0800ba;
		public static final int peachpuff=0x7f0800bb;
		public static final int peru=0x7f0800bc;
		public static final int pink=0x7f0800bd;
		public static final int plum=0x7f0800be;
		public static final int powderblue=0x7f0800bf;
		public static final int purple=0x7f0800c0;
		public static final int rect=0x7f0800c2;
		public static final int red=0x7f0800c3;
		public static final int rosybrown=0x7f0800c4;
		public static final int royalblue=0x7f0800c5;
		public static final int saddlebrown=0x7f0800c6;
		public static final int salmon=0x7f0800c7;
		public static final int sandybrown=0x7f0800c8;
		public static final int seaShell=0x7f0800c9;
		public static final int seagreen=0x7f0800ca;
		public static final int shadow=0x7f0800cb;
		public static final int sienna=0x7f0800cc;
		public static final int silver=0x7f0800cd;
		public static final int skyblue=0x7f0800ce;
		public static final int slateblue=0x7f0800cf;
		public static final int slategray=0x7f0800d0;
		public static final int snow=0x7f0800d1;
		public static final int springgreen=0x7f0800d2;
		public static final int steelblue=0x7f0800d3;
		public static final int tan=0x7f0800d5;
		public static final int teal=0x7f0800d6;
		public static final int text_blue=0x7f0800d7;
		public static final int text_green=0x7f0800da;
		public static final int thistle=0x7f0800db;
		public static final int tomato=0x7f0800dc;
		public static final int transparent1=0x7f0800de;
		public static final int triangle=0x7f0800e0;
		public static final int turquoise=0x7f0800e1;
		public static final int ui_core_dialog_transparent=0x7f0800e2;
		public static final int view_bg=0x7f0800e4;
		public static final int violet=0x7f0800e5;
		public static final int vw_header_loading=0x7f0800e6;
		public static final int wheat=0x7f0800e7;
		public static final int whitesmoke=0x7f0800e8;
		public static final int xlistview_footer=0x7f0800e9;
		public static final int yellow=0x7f0800ea;
	}

	public static final class dimen {
		public static final int active_bar_textsize=0x7f070002;
		public static final int button_textsize=0x7f070004;
		public static final int cropimage_active_bar_height=0x7f070005;
		public static final int edge_margin=0x7f070007;
		public static final int footer_height=0x7f070008;
		public static final int footer_padding=0x7f070009;
		public static final int gray_textsize=0x7f07000a;
		public static final int header_height=0x7f07000b;
		public static final int header_refresh_ring_width=0x7f07000c;
		public static final int hint_textsize=0x7f07000d;
		public static final int home_help_edge_margin=0x7f07000e;
		public static final int jc_progress_dialog_margin_top=0x7f07000f;
		public static final int jc_volume_dialog_margin_left=0x7f070010;
		public static final int photo_size=0x7f07001e;
		public static final int textinput_notify_size=0x7f070060;
		public static final int textview_height=0x7f070061;
	}

	public static final class drawable {
		public static final int actionsheet_bottom_normal=0x7f020000;
		public static final int actionsheet_bottom_pressed=0x7f020001;
		public static final int actionsheet_cancel_bt_bg=0x7f020002;
		public static final int actionsheet_middle_normal=0x7f020003;
		public static final int actionsheet_middle_pressed=0x7f020004;
		public static final int actionsheet_other_bt_bg=0x7f020005;
		public static final int actionsheet_single_normal=0x7f020006;
		public static final int actionsheet_single_pressed=0x7f020007;
		public static final int actionsheet_top_normal=0x7f020008;
		public static final int actionsheet_top_pressed=0x7f020009;
		public static final int anim_loading_view=0x7f02000a;
		public static final int arrow_down=0x7f02000c;
		public static final int arrow_up=0x7f02000d;
		public static final int bottom_sheet_list_dark_selector=0x7f02000f;
		public static final int bottom_sheet_list_selector=0x7f020010;
		public static final int cropimage_height=0x7f020011;
		public static final int cropimage_indicator_autocrop=0x7f020012;
		public static final int cropimage_rotate=0x7f020013;
		public static final int cropimage_width=0x7f020014;
		public static final int framework_ic_default_launcher=0x7f020015;
		public static final int ic_arrow=0x7f020016;
		public static final int ic_default_bg_onloading_banner=0x7f020018;
		public static final int ic_default_framework_launcher = 0x7f020019;
		public static final int ic_ui_core_launcher=0x7f020020;
		public static final int img_rotate=0x7f02006c;
		public static final int img_sticker_delete=0x7f02007a;
		public static final int img_sticker_rotate=0x7f02007b;
		public static final int jc_back=0x7f020097;
		public static final int jc_back_tiny_normal=0x7f020098;
		public static final int jc_back_tiny_pressed=0x7f020099;
		public static final int jc_backward_icon=0x7f02009a;
		public static final int jc_click_back_tiny_selector=0x7f02009b;
		public static final int jc_click_error_selector=0x7f02009c;
		public static final int jc_click_pause_selector=0x7f02009d;
		public static final int jc_click_play_selector=0x7f02009e;
		public static final int jc_dialog_progress=0x7f02009f;
		public static final int jc_dialog_progress_bg=0x7f0200a0;
		public static final int jc_enlarge=0x7f0200a1;
		public static final int jc_error_normal=0x7f0200a2;
		public static final int jc_error_pressed=0x7f0200a3;
		public static final int jc_forward_icon=0x7f0200a4;
		public static final int jc_loading=0x7f0200a5;
		public static final int jc_loading_bg=0x7f0200a6;
		public static final int jc_pause_normal=0x7f0200a7;
		public static final int jc_pause_pressed=0x7f0200a8;
		public static final int jc_play_normal=0x7f0200a9;
		public static final int jc_play_pressed=0x7f0200aa;
		public static final int jc_progress=0x7f0200ab;
		public static final int jc_seek_progress=0x7f0200ac;
		public static final int jc_seek_thumb=0x7f0200ad;
		public static final int jc_seek_thumb_normal=0x7f0200ae;
		public static final int jc_seek_thumb_pressed=0x7f0200af;
		public static final int jc_shrink=0x7f0200b0;
		public static final int jc_title_bg=0x7f0200b1;
		public static final int jc_video_paly=0x7f0200b2;
		public static final int jc_volume_icon=0x7f0200b3;
		public static final int jc_volume_progress_bg=0x7f0200b4;
		public static final int jc_wifi_pprom_border_gray=0x7f0200b5;
		public static final int mutithemebanner_corner_white=0x7f0200b6;
		public static final int refresh_head_arrow=0x7f0200b7;
		public static final int refresh_loading01=0x7f0200b8;
		public static final int refresh_loading02=0x7f0200b9;
		public static final int refresh_loading03=0x7f0200ba;
		public static final int refresh_loading04=0x7f0200bb;
		public static final int refresh_loading05=0x7f0200bc;
		public static final int refresh_loading06=0x7f0200bd;
		public static final int refresh_loading07=0x7f0200be;
		public static final int refresh_loading08=0x7f0200bf;
		public static final int refresh_loading09=0x7f0200c0;
		public static final int refresh_loading10=0x7f0200c1;
		public static final int refresh_loading11=0x7f0200c2;
		public static final int refresh_loading12=0x7f0200c3;
		public static final int shape_cropimage_rectangle=0x7f0200dd;
		public static final int shape_toast_frame=0x7f0200eb;
		public static final int shape_toast_rectangle=0x7f0200ec;
		public static final int slt_as_ios7_cancel_bt=0x7f0200ee;
		public static final int slt_as_ios7_other_bt_bottom=0x7f0200ef;
		public static final int slt_as_ios7_other_bt_middle=0x7f0200f0;
		public static final int slt_as_ios7_other_bt_single=0x7f0200f1;
		public static final int slt_as_ios7_other_bt_top=0x7f0200f2;
	}

	public static final class id {
		public static final int BallBeat=0x7f09001b;
		public static final int BallClipRotate=0x7f09001c;
		public static final int BallClipRotateMultiple=0x7f09001d;
		public static final int BallClipRotatePulse=0x7f09001e;
		public static final int BallGridBeat=0x7f09001f;
		public static final int BallGridPulse=0x7f090020;
		public static final int BallPulse=0x7f090021;
		public static final int BallPulseRise=0x7f090022;
		public static final int BallPulseSync=0x7f090023;
		public static final int BallRotate=0x7f090024;
		public static final int BallScale=0x7f090025;
		public static final int BallScaleMultiple=0x7f090026;
		public static final int BallScaleRipple=0x7f090027;
		public static final int BallScaleRippleMultiple=0x7f090028;
		public static final int BallSpinFadeLoader=0x7f090029;
		public static final int BallTrianglePath=0x7f09002a;
		public static final int BallZigZag=0x7f09002b;
		public static final int BallZigZagDeflect=0x7f09002c;
		public static final int CENTER=0x7f09000a;
		public static final int CORNER_RECTANGLE=0x7f09000d;
		public static final int CubeTransition=0x7f09002d;
		public static final int DRAWABLE_RESOURCE=0x7f09000e;
		public static final int FILL=0x7f090037;
		public static final int LEFT=0x7f09000b;
		public static final int LineScale=0x7f09002e;
		public static final int LineScaleParty=0x7f09002f;
		public static final int LineScalePulseOut=0x7f090030;
		public static final int LineScalePulseOutRapid=0x7f090031;
		public static final int LineSpinFadeLoader=0x7f090032;
		public static final int Pacman=0x7f090033;
		public static final int RIGHT=0x7f09000c;
		public static final int STROKE=0x7f090038;
		public static final int SemiCircleSpin=0x7f090034;
		public static final int SquareSpin=0x7f090035;
		public static final int TriangleSkewSpin=0x7f090036;
		public static final int afterDescendants=0x7f090069;
		public static final int all=0x7f090066;
		public static final int always=0x7f090050;
		public static final int alwaysScroll=0x7f090003;
		public static final int animation=0x7f090067;
		public static final int anyRtl=0x7f09005c;
		public static final int auto=0x7f09004d;
		public static final int back = 0x7f090112;
		public static final int back_tiny = 0x7f090111;
		public static final int beforeDescendants=0x7f09006a;
		public static final int blocksDescendants=0x7f09006b;
		public static final int bottom_progressbar = 0x7f090110;
		public static final int bt_cancle=0x7f0900ea;
		public static final int cache = 0x7f09010d;
		public static final int center=0x7f09005e;
		public static final int circle=0x7f09000f;
		public static final int clamp=0x7f090039;
		public static final int content_layout = 0x7f0901b0;
		public static final int cover = 0x7f09010e;
		public static final int current = 0x7f090106;
		public static final int cw_0=0x7f09003e;
		public static final int cw_180=0x7f09003f;
		public static final int cw_270=0x7f090040;
		public static final int cw_90=0x7f090041;
		public static final int defaultPosition=0x7f090053;
		public static final int disabled=0x7f090004;
		public static final int draweeView=0x7f09019e;
		public static final int duration_image_tip = 0x7f090114;
		public static final int duration_progressbar = 0x7f090117;
		public static final int ex_header=0x7f090000;
		public static final int firstStrong=0x7f09005d;
		public static final int footer_arrow=0x7f0901a8;
		public static final int footer_hint_text=0x7f0901a7;
		public static final int footer_layout = 0x7f0901b2;
		public static final int footer_progressbar=0x7f0901a6;
		public static final int fragment_pic_album_bt=0x7f0900e9;
		public static final int fragment_pic_camera_bt=0x7f0900e8;
		public static final int fragment_pic_ly=0x7f0900e5;
		public static final int fullscreen = 0x7f090109;
		public static final int gone=0x7f090044;
		public static final int gravity=0x7f09005f;
		public static final int hardware=0x7f090056;
		public static final int header_arrow=0x7f0901ae;
		public static final int header_content=0x7f0901a9;
		public static final int header_hint_text=0x7f0901ab;
		public static final int header_hint_time=0x7f0901ac;
		public static final int header_layout = 0x7f0901b1;
		public static final int header_progressbar=0x7f0901ad;
		public static final int header_text_layout=0x7f0901aa;
		public static final int high=0x7f09004e;
		public static final int horizontal=0x7f090047;
		public static final int ifContentScrolls=0x7f090051;
		public static final int image=0x7f090075;
		public static final int inherit=0x7f090058;
		public static final int insideInset=0x7f090049;
		public static final int insideOverlay=0x7f09004a;
		public static final int invisible=0x7f090045;
		public static final int iv=0x7f09019b;
		public static final int iv_arrow=0x7f0901a4;
		public static final int iv_loading=0x7f0901a5;
		public static final int iv_prom=0x7f0900d7;
		public static final int layout_bottom = 0x7f090105;
		public static final int layout_top = 0x7f09010a;
		public static final int left=0x7f090054;
		public static final int linear=0x7f090042;
		public static final int list_item_text=0x7f0901af;
		public static final int liv_progress=0x7f0901a2;
		public static final int loading = 0x7f09010b;
		public static final int locale=0x7f090059;
		public static final int low=0x7f09004f;
		public static final int ltr=0x7f09005a;
		public static final int message=0x7f0900d8;
		public static final int mirror=0x7f09003a;
		public static final int multipleChoice=0x7f090006;
		public static final int multipleChoiceModal=0x7f090007;
		public static final int never=0x7f090052;
		public static final int no=0x7f090064;
		public static final int none=0x7f090008;
		public static final int normal=0x7f090005;
		public static final int not_show=0x7f090018;
		public static final int outsideInset=0x7f09004b;
		public static final int outsideOverlay=0x7f09004c;
		public static final int progress=0x7f090107;
		public static final int radial=0x7f090043;
		public static final int ratio_16_9=0x7f090010;
		public static final int ratio_1_1=0x7f090011;
		public static final int ratio_3_4=0x7f090012;
		public static final int ratio_4_3=0x7f090013;
		public static final int ratio_9_16=0x7f090014;
		public static final int ratio_custom=0x7f090015;
		public static final int ratio_fit_image=0x7f090016;
		public static final int ratio_free=0x7f090017;
		public static final int repeat=0x7f09003b;
		public static final int restart=0x7f09003c;
		public static final int reverse=0x7f09003d;
		public static final int right=0x7f090055;
		public static final int ripple=0x7f0901a1;
		public static final int rl=0x7f0900e6;
		public static final int rl_bottom=0x7f0900e7;
		public static final int rl_crop_activebar=0x7f090076;
		public static final int rl_liv_normal_progress=0x7f0901a3;
		public static final int rotateRight=0x7f090079;
		public static final int round1=0x7f09019f;
		public static final int round2=0x7f0901a0;
		public static final int rtl=0x7f09005b;
		public static final int scrolling=0x7f090068;
		public static final int show_always=0x7f090019;
		public static final int show_on_touch=0x7f09001a;
		public static final int singleChoice=0x7f090009;
		public static final int software=0x7f090057;
		public static final int start = 0x7f09010c;
		public static final int surface_container = 0x7f090104;
		public static final int textEnd=0x7f090060;
		public static final int textStart=0x7f090061;
		public static final int thumb = 0x7f09010f;
		public static final int title = 0x7f090113;
		public static final int total = 0x7f090108;
		public static final int tv=0x7f09019d;
		public static final int tv_crop_back=0x7f090077;
		public static final int tv_crop_finish=0x7f090078;
		public static final int tv_current = 0x7f090115;
		public static final int tv_duration = 0x7f090116;
		public static final int tv_jump=0x7f09019c;
		public static final int vertical=0x7f090048;
		public static final int viewEnd=0x7f090062;
		public static final int viewStart=0x7f090063;
		public static final int visible=0x7f090046;
		public static final int volume_progressbar = 0x7f090118;
		public static final int yes=0x7f090065;
	}

	public static final class layout {
		public static final int activity_cropimage=0x7f040002;
		public static final int fragment_pic_dialog=0x7f040027;
		public static final int framework_layout_beam_view_error=0x7f040029;
		public static final int framework_layout_beam_view_progress=0x7f04002a;
		public static final int jc_layout_base=0x7f040039;
		public static final int jc_layout_standard=0x7f04003a;
		public static final int jc_layout_standard_fullscreen=0x7f04003b;
		public static final int jc_layout_standard_new=0x7f04003c;
		public static final int jc_progress_dialog=0x7f04003d;
		public static final int jc_volume_dialog=0x7f04003e;
		public static final int mutithemebanner_item_simple_guide=0x7f040058;
		public static final int mutithemebanner_item_simple_image=0x7f040059;
		public static final int mutithemebanner_item_simple_text=0x7f04005a;
		public static final int ui_core_toast_pic=0x7f04005b;
		public static final int ui_core_toast_rectangle=0x7f04005c;
		public static final int ui_core_toast_title=0x7f04005d;
		public static final int ui_core_toast_with_title_pic=0x7f04005e;
		public static final int view_bezier=0x7f04005f;
		public static final int view_circularprogress=0x7f040060;
		public static final int view_sinaheader=0x7f040061;
		public static final int vw_footer=0x7f040062;
		public static final int vw_header=0x7f040063;
		public static final int vw_list_item = 0x7f040064;
		public static final int vw_xscrollview_layout=0x7f040065;
	}

	public static final class string {
		public static final int add_tag=0x7f0b0000;
		public static final int app_name=0x7f0b0001;
		public static final int crop_image=0x7f0b0002;
		public static final int cropiamge_cancel=0x7f0b0003;
		public static final int cropiamge_finish=0x7f0b0004;
		public static final int cropimage_camera=0x7f0b0005;
		public static final int cropimage_galery=0x7f0b0006;
		public static final int cropimage_ing=0x7f0b0007;
		public static final int cropimage_no_card=0x7f0b0008;
		public static final int cropimage_not_space=0x7f0b0009;
		public static final int cropimage_ok=0x7f0b000a;
		public static final int cropimage_please_picture_setup=0x7f0b000b;
		public static final int cropimage_preparing_card=0x7f0b000c;
		public static final int dlna_device_title=0x7f0b000d;
		public static final int footer_hint_load_normal=0x7f0b000e;
		public static final int footer_hint_load_ready=0x7f0b000f;
		public static final int footer_withhint_load_normal=0x7f0b0010;
		public static final int footer_withhint_load_ready=0x7f0b0011;
		public static final int framework_network_error = 0x7f0b0012;
		public static final int header_hint_refresh_loading=0x7f0b0013;
		public static final int header_hint_refresh_normal=0x7f0b0014;
		public static final int header_hint_refresh_ready=0x7f0b0015;
		public static final int header_hint_refresh_time=0x7f0b0016;
		public static final int i_want_delete=0x7f0b0017;
		public static final int ijkplayer_dummy=0x7f0b0018;
		public static final int iknow = 0x7f0b0019;
		public static final int network_busy=0x7f0b001b;
		public static final int network_error=0x7f0b001c;
		public static final int no_network=0x7f0b001d;
		public static final int no_url = 0x7f0b001e;
		public static final int ptr_last_updated=0x7f0b001f;
		public static final int ptr_loading=0x7f0b0020;
		public static final int ptr_pull_to_refresh=0x7f0b0021;
		public static final int ptr_release_to_refresh=0x7f0b0022;
		public static final int server_err = 0x7f0b0024;
		public static final int submit=0x7f0b0031;
		public static final int thirdplatform_vista_share_title=0x7f0b0032;
		public static final int tips_not_wifi=0x7f0b0033;
		public static final int tips_not_wifi_cancel=0x7f0b0034;
		public static final int tips_not_wifi_confirm=0x7f0b0035;
	}

	public static final class style {
		public static final int ActionSheetStyleiOS7=0x7f060001;
		public static final int CustomDialog=0x7f060006;
		public static final int LoadingIndicatorView=0x7f060007;
		public static final int LoadingIndicatorView_Large=0x7f060008;
		public static final int LoadingIndicatorView_Small=0x7f060009;
		public static final int TagGroup=0x7f06000b;
		public static final int TagGroup_Beauty_Red=0x7f06000c;
		public static final int TagGroup_Beauty_Red_Inverse=0x7f06000d;
		public static final int TagGroup_Large=0x7f06000e;
		public static final int TagGroup_Small=0x7f06000f;
		public static final int Widget_GifView=0x7f060013;
		public static final int jc_popup_toast_anim = 0x7f060015;
		public static final int jc_style_dialog_progress=0x7f060016;
		public static final int jc_vertical_progressBar = 0x7f060017;
		public static final int lib_driverline=0x7f060018;
		public static final int lib_driverline_height_middle=0x7f060019;
		public static final int ui_core_notitle=0x7f060020;
		public static final int ui_core_video_record_notitle=0x7f060021;
		public static final int video_notitle = 0x7f060022;
	}

	public static final class styleable {
		public static final int[] AbsListView={
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		public static final int AbsListView_cacheColorHint=6;
		public static final int AbsListView_choiceMode=9;
		public static final int AbsListView_drawSelectorOnTop=1;
		public static final int AbsListView_fastScrollAlwaysVisible=10;
		public static final int AbsListView_fastScrollEnabled=7;
		public static final int AbsListView_listSelector=0;
		public static final int AbsListView_scrollingCache=3;
		public static final int AbsListView_smoothScrollbar=8;
		public static final int AbsListView_stackFromBottom=2;
		public static final int AbsListView_textFilterEnabled=4;
		public static final int AbsListView_transcriptMode=5;

		public static final int[] ActionSheet={
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
		};
		public static final int ActionSheet_actionSheetBackground=0;
		public static final int ActionSheet_actionSheetPadding=8;
		public static final int ActionSheet_actionSheetTextSize=11;
		public static final int ActionSheet_cancelButtonBackground=1;
		public static final int ActionSheet_cancelButtonMarginTop=10;
		public static final int ActionSheet_cancelButtonTextColor=6;
		public static final int ActionSheet_otherButtonBottomBackground=4;
		public static final int ActionSheet_otherButtonMiddleBackground=3;
		public static final int ActionSheet_otherButtonSingleBackground=5;
		public static final int ActionSheet_otherButtonSpacing=9;
		public static final int ActionSheet_otherButtonTextColor=7;
		public static final int ActionSheet_otherButtonTopBackground=2;

		public static final int[] ActionSheets={
			0x7f010019
		};
		public static final int ActionSheets_actionSheetStyle=0;

		public static final int[] AutofitTextView={
			0x7f01001a, 0x7f01001b, 0x7f01001c
		};
		public static final int AutofitTextView_minTextSize=0;
		public static final int AutofitTextView_precision=1;
		public static final int AutofitTextView_sizeToFit=2;

		public static final int[] BaseBanner={
			0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d
		};
		public static final int BaseBanner_bb_barColor=6;
		public static final int BaseBanner_bb_barPaddingBottom=11;
		public static final int BaseBanner_bb_barPaddingLeft=8;
		public static final int BaseBanner_bb_barPaddingRight=10;
		public static final int BaseBanner_bb_barPaddingTop=9;
		public static final int BaseBanner_bb_delay=2;
		public static final int BaseBanner_bb_indicatorGravity=16;
		public static final int BaseBanner_bb_isAutoScrollEnable=4;
		public static final int BaseBanner_bb_isBarShowWhenLast=7;
		public static final int BaseBanner_bb_isIndicatorShow=15;
		public static final int BaseBanner_bb_isLoopEnable=1;
		public static final int BaseBanner_bb_isSmart=5;
		public static final int BaseBanner_bb_isTitleShow=14;
		public static final int BaseBanner_bb_period=3;
		public static final int BaseBanner_bb_scale=0;
		public static final int BaseBanner_bb_textColor=12;
		public static final int BaseBanner_bb_textSize=13;

		public static final int[] BaseIndicaorBanner={
			0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
			0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036
		};
		public static final int BaseIndicaorBanner_bib_indicatorCornerRadius=6;
		public static final int BaseIndicaorBanner_bib_indicatorGap=3;
		public static final int BaseIndicaorBanner_bib_indicatorHeight=2;
		public static final int BaseIndicaorBanner_bib_indicatorSelectColor=4;
		public static final int BaseIndicaorBanner_bib_indicatorSelectRes=7;
		public static final int BaseIndicaorBanner_bib_indicatorStyle=0;
		public static final int BaseIndicaorBanner_bib_indicatorUnselectColor=5;
		public static final int BaseIndicaorBanner_bib_indicatorUnselectRes=8;
		public static final int BaseIndicaorBanner_bib_indicatorWidth=1;

		public static final int[] CircleImageView={
			0x7f010037, 0x7f010038
		};
		public static final int CircleImageView_border_color=1;
		public static final int CircleImageView_border_width=0;

		public static final int[] CropImageView={
			0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
			0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
			0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048
		};
		public static final int CropImageView_backgroundColor=2;
		public static final int CropImageView_cropEnabled=14;
		public static final int CropImageView_cropMode=1;
		public static final int CropImageView_frameColor=4;
		public static final int CropImageView_frameStrokeWeight=12;
		public static final int CropImageView_guideColor=6;
		public static final int CropImageView_guideShowMode=7;
		public static final int CropImageView_guideStrokeWeight=13;
		public static final int CropImageView_handleColor=5;
		public static final int CropImageView_handleShowMode=8;
		public static final int CropImageView_handleSize=9;
		public static final int CropImageView_imgSrc=0;
		public static final int CropImageView_initialFrameScale=15;
		public static final int CropImageView_minFrameSize=11;
		public static final int CropImageView_overlayColor=3;
		public static final int CropImageView_touchPadding=10;

		public static final int[] CustomTheme={
			0x7f010049
		};
		public static final int CustomTheme_gifViewStyle=0;

		public static final int[] GifView={
			0x7f01004a, 0x7f01004b
		};
		public static final int GifView_gif=0;
		public static final int GifView_paused=1;

		public static final int[] HorizontalListView={
			0x010100e0, 0x01010129, 0x010103a5, 0x7f01004c
		};
		public static final int HorizontalListView_android_divider=1;
		public static final int HorizontalListView_android_fadingEdgeLength=0;
		public static final int HorizontalListView_android_requiresFadingEdge=2;
		public static final int HorizontalListView_dividerWidth=3;

		public static final int[] ListView={
			0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
			0x7f010051
		};
		public static final int ListView_dividerHeight=0;
		public static final int ListView_footerDividersEnabled=2;
		public static final int ListView_headerDividersEnabled=1;
		public static final int ListView_overScrollFooter=4;
		public static final int ListView_overScrollHeader=3;

		public static final int[] LoadingIndicatorView={
			0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
			0x7f010056, 0x7f010057, 0x7f010058
		};
		public static final int LoadingIndicatorView_indicator=0;
		public static final int LoadingIndicatorView_indicatorName=5;
		public static final int LoadingIndicatorView_indicator_color=6;
		public static final int LoadingIndicatorView_liv_maxHeight=4;
		public static final int LoadingIndicatorView_liv_maxWidth=2;
		public static final int LoadingIndicatorView_liv_minHeight=3;
		public static final int LoadingIndicatorView_liv_minWidth=1;

		public static final int[] MultiColumnListView={
			0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c
		};
		public static final int MultiColumnListView_plaColumnNumber=0;
		public static final int MultiColumnListView_plaColumnPaddingLeft=2;
		public static final int MultiColumnListView_plaColumnPaddingRight=3;
		public static final int MultiColumnListView_plaLandscapeColumnNumber=1;

		public static final int[] PullToRefreshView={
			0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
			0x7f010061
		};
		public static final int PullToRefreshView_ptrArrowMarginRight=2;
		public static final int PullToRefreshView_ptrHeight=0;
		public static final int PullToRefreshView_ptrLastUpdateTextSize=4;
		public static final int PullToRefreshView_ptrSpinnerMarginRight=1;
		public static final int PullToRefreshView_ptrTextSize=3;

		public static final int[] RoundProgressBar={
			0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
			0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
			0x7f01006a, 0x7f01006b, 0x7f01006c
		};
		public static final int RoundProgressBar_centreColor=6;
		public static final int RoundProgressBar_max=0;
		public static final int RoundProgressBar_progress=1;
		public static final int RoundProgressBar_ringColor=3;
		public static final int RoundProgressBar_ringProgressColor=4;
		public static final int RoundProgressBar_ringWidth=5;
		public static final int RoundProgressBar_startAngle=2;
		public static final int RoundProgressBar_style=10;
		public static final int RoundProgressBar_textColor=7;
		public static final int RoundProgressBar_textIsDisplayable=9;
		public static final int RoundProgressBar_textSize=8;

		public static final int[] RoundedImageView={
			0x0101011d, 0x7f01006d, 0x7f01006e, 0x7f01006f,
			0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
			0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
			0x7f010078
		};
		public static final int RoundedImageView_android_scaleType=0;
		public static final int RoundedImageView_riv_border_color=7;
		public static final int RoundedImageView_riv_border_width=6;
		public static final int RoundedImageView_riv_corner_radius=1;
		public static final int RoundedImageView_riv_corner_radius_bottom_left=4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right=5;
		public static final int RoundedImageView_riv_corner_radius_top_left=2;
		public static final int RoundedImageView_riv_corner_radius_top_right=3;
		public static final int RoundedImageView_riv_mutate_background=8;
		public static final int RoundedImageView_riv_oval=9;
		public static final int RoundedImageView_riv_tile_mode=10;
		public static final int RoundedImageView_riv_tile_mode_x=11;
		public static final int RoundedImageView_riv_tile_mode_y=12;

		public static final int[] ShimmerFrameLayout={
			0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
			0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
			0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084,
			0x7f010085, 0x7f010086, 0x7f010087
		};
		public static final int ShimmerFrameLayout_angle=6;
		public static final int ShimmerFrameLayout_auto_start=0;
		public static final int ShimmerFrameLayout_base_alpha=1;
		public static final int ShimmerFrameLayout_dropoff=7;
		public static final int ShimmerFrameLayout_duration=2;
		public static final int ShimmerFrameLayout_fixed_height=9;
		public static final int ShimmerFrameLayout_fixed_width=8;
		public static final int ShimmerFrameLayout_intensity=10;
		public static final int ShimmerFrameLayout_relative_height=12;
		public static final int ShimmerFrameLayout_relative_width=11;
		public static final int ShimmerFrameLayout_repeat_count=3;
		public static final int ShimmerFrameLayout_repeat_delay=4;
		public static final int ShimmerFrameLayout_repeat_mode=5;
		public static final int ShimmerFrameLayout_shape=13;
		public static final int ShimmerFrameLayout_tilt=14;

		public static final int[] TagGroup={
			0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b,
			0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
			0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093,
			0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
			0x7f010098, 0x7f010099, 0x7f01009a
		};
		public static final int TagGroup_atg_backgroundColor=4;
		public static final int TagGroup_atg_borderColor=2;
		public static final int TagGroup_atg_borderStrokeWidth=13;
		public static final int TagGroup_atg_checkedBackgroundColor=11;
		public static final int TagGroup_atg_checkedBorderColor=8;
		public static final int TagGroup_atg_checkedMarkerColor=10;
		public static final int TagGroup_atg_checkedTextColor=9;
		public static final int TagGroup_atg_dashBorderColor=5;
		public static final int TagGroup_atg_horizontalPadding=17;
		public static final int TagGroup_atg_horizontalSpacing=15;
		public static final int TagGroup_atg_inputHint=1;
		public static final int TagGroup_atg_inputHintColor=6;
		public static final int TagGroup_atg_inputTextColor=7;
		public static final int TagGroup_atg_isAppendMode=0;
		public static final int TagGroup_atg_pressedBackgroundColor=12;
		public static final int TagGroup_atg_textColor=3;
		public static final int TagGroup_atg_textSize=14;
		public static final int TagGroup_atg_verticalPadding=18;
		public static final int TagGroup_atg_verticalSpacing=16;

		public static final int[] Themes={
			0x7f01009b
		};
		public static final int Themes_tagGroupStyle=0;

		public static final int[] TwinklingRefreshLayout={
			0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2,
			0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6,
			0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa,
			0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
			0x7f0100af, 0x7f0100b0
		};
		public static final int TwinklingRefreshLayout_tr_autoLoadMore=14;
		public static final int TwinklingRefreshLayout_tr_bottomView=12;
		public static final int TwinklingRefreshLayout_tr_bottom_height=3;
		public static final int TwinklingRefreshLayout_tr_enable_keepIView=15;
		public static final int TwinklingRefreshLayout_tr_enable_loadmore=6;
		public static final int TwinklingRefreshLayout_tr_enable_overscroll=10;
		public static final int TwinklingRefreshLayout_tr_enable_refresh=5;
		public static final int TwinklingRefreshLayout_tr_floatRefresh=13;
		public static final int TwinklingRefreshLayout_tr_headerView=11;
		public static final int TwinklingRefreshLayout_tr_head_height=1;
		public static final int TwinklingRefreshLayout_tr_max_bottom_height=2;
		public static final int TwinklingRefreshLayout_tr_max_head_height=0;
		public static final int TwinklingRefreshLayout_tr_overscroll_bottom_show=9;
		public static final int TwinklingRefreshLayout_tr_overscroll_height=4;
		public static final int TwinklingRefreshLayout_tr_overscroll_top_show=8;
		public static final int TwinklingRefreshLayout_tr_pureScrollMode_on=7;
		public static final int TwinklingRefreshLayout_tr_showLoadingWhenOverScroll=17;
		public static final int TwinklingRefreshLayout_tr_showRefreshingWhenOverScroll=16;

		public static final int[] View={
			0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4,
			0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8,
			0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
			0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
			0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4,
			0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
			0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc,
			0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0,
			0x7f0100d1, 0x7f0100d2, 0x7f0100d3, 0x7f0100d4,
			0x7f0100d5, 0x7f0100d6, 0x7f0100d7, 0x7f0100d8,
			0x7f0100d9, 0x7f0100da, 0x7f0100db, 0x7f0100dc,
			0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0,
			0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4,
			0x7f0100e5, 0x7f0100e6, 0x7f0100e7, 0x7f0100e8,
			0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec,
			0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0,
			0x7f0100f1, 0x7f0100f2, 0x7f0100f3
		};
		public static final int View_accessibilityFocusable=66;
		public static final int View_alpha=50;
		public static final int View_clickable=36;
		public static final int View_contentDescription=47;
		public static final int View_drawingCacheQuality=40;
		public static final int View_duplicateParentState=42;
		public static final int View_fadeScrollbars=18;
		public static final int View_fadingEdge=28;
		public static final int View_fadingEdgeLength=30;
		public static final int View_filterTouchesWhenObscured=39;
		public static final int View_fitsSystemWindows=14;
		public static final int View_focusable=11;
		public static final int View_focusableInTouchMode=12;
		public static final int View_hapticFeedbackEnabled=46;
		public static final int View_id=0;
		public static final int View_importantForAccessibility=65;
		public static final int View_isScrollContainer=17;
		public static final int View_keepScreenOn=41;
		public static final int View_layerType=61;
		public static final int View_layoutDirection=62;
		public static final int View_longClickable=37;
		public static final int View_minHeight=43;
		public static final int View_minWidth=44;
		public static final int View_nextFocusDown=34;
		public static final int View_nextFocusForward=35;
		public static final int View_nextFocusLeft=31;
		public static final int View_nextFocusRight=32;
		public static final int View_nextFocusUp=33;
		public static final int View_onClick=48;
		public static final int View_overScrollMode=49;
		public static final int View_padding=4;
		public static final int View_paddingBottom=8;
		public static final int View_paddingEnd=10;
		public static final int View_paddingLeft=5;
		public static final int View_paddingRight=7;
		public static final int View_paddingStart=9;
		public static final int View_paddingTop=6;
		public static final int View_requiresFadingEdge=29;
		public static final int View_rotation=55;
		public static final int View_rotationX=56;
		public static final int View_rotationY=57;
		public static final int View_saveEnabled=38;
		public static final int View_scaleX=58;
		public static final int View_scaleY=59;
		public static final int View_scrollX=2;
		public static final int View_scrollY=3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack=27;
		public static final int View_scrollbarDefaultDelayBeforeFade=20;
		public static final int View_scrollbarFadeDuration=19;
		public static final int View_scrollbarSize=21;
		public static final int View_scrollbarStyle=16;
		public static final int View_scrollbarThumbHorizontal=22;
		public static final int View_scrollbarThumbVertical=23;
		public static final int View_scrollbarTrackHorizontal=24;
		public static final int View_scrollbarTrackVertical=25;
		public static final int View_scrollbars=15;
		public static final int View_soundEffectsEnabled=45;
		public static final int View_tag=1;
		public static final int View_textAlignment=64;
		public static final int View_textDirection=63;
		public static final int View_transformPivotX=53;
		public static final int View_transformPivotY=54;
		public static final int View_translationX=51;
		public static final int View_translationY=52;
		public static final int View_verticalScrollbarPosition=60;
		public static final int View_visibility=13;

		public static final int[] ViewGroup={
			0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
			0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb,
			0x7f0100fc, 0x7f0100fd
		};
		public static final int ViewGroup_addStatesFromChildren=7;
		public static final int ViewGroup_alwaysDrawnWithCache=6;
		public static final int ViewGroup_animateLayoutChanges=0;
		public static final int ViewGroup_animationCache=4;
		public static final int ViewGroup_clipChildren=1;
		public static final int ViewGroup_clipToPadding=2;
		public static final int ViewGroup_descendantFocusability=8;
		public static final int ViewGroup_layoutAnimation=3;
		public static final int ViewGroup_persistentDrawingCache=5;
		public static final int ViewGroup_splitMotionEvents=9;
	}
}
