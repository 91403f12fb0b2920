package com.zalvotor.cl;

/**
 * Handles for style and theme resources, using the same 0xPPTTEEEE layout as the string handles
 * but with type byte 0x09. A dotted style name in XML appears here with underscores, so
 * Theme.AppCompat.Light.DarkActionBar is Theme_AppCompat_Light_DarkActionBar. The values are
 * compile-time constants copied into every reading class, so a changed number needs those classes
 * recompiled too.
 */
public final class R$style {
    /**
     * 0x7f090084 is entry 0x84 = 132. The six styles declared first (AppTheme, MyActionBar,
     * MyActionBarTitleText, sectionText, lessonText, highlightText) take entries 0x84 to 0x89.
     * Every other field in this class falls in 0x00 to 0x83. A theme handle given to
     * Activity.setTheme only affects views inflated after that call.
     */
    public static final int AppTheme=0x7f090084;
    public static final int lessonText=0x7f090088;
    /**
     * MyActionBar (0x85) is declared below MyActionBarTitleText (0x86). Declaration order carries
     * no meaning; only the value does.
     */
    public static final int MyActionBarTitleText=0x7f090086;
    public static final int sectionText=0x7f090087;
    public static final int MyActionBar=0x7f090085;
    public static final int highlightText=0x7f090089;

    /**
     * Entry 0, the lowest style index. The number says nothing about which style a theme inherits
     * from; parent chains live only in the resource table.
     */
    public static final int AppBaseTheme=0x7f090000;
    /**
     * Theme_Base, Theme_Base_Light and the Theme_Base_AppCompat variants are consecutive entries
     * (0x7d to 0x81). A shared name prefix here does not make one a runtime subtype of another.
     */
    public static final int Theme_Base=0x7f09007d;
    public static final int Theme_Base_Light=0x7f09007e;
    public static final int Theme_Base_AppCompat=0x7f09007f;
    public static final int Theme_Base_AppCompat_Light=0x7f090080;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar=0x7f090081;
    /**
     * Themes and widget styles share type 0x09, so the int alone cannot tell a theme from a widget
     * style. Passing a widget style such as Widget_AppCompat_ActionBar where a theme is expected
     * compiles and resolves without error.
     */
    public static final int Theme_AppCompat=0x7f090078;
    public static final int Theme_AppCompat_Light=0x7f090079;
    public static final int Theme_AppCompat_Light_DarkActionBar=0x7f09007a;
    public static final int Widget_AppCompat_ActionBar=0x7f090001;
    public static final int Widget_AppCompat_ActionBar_Solid=0x7f090003;
    public static final int Widget_AppCompat_Light_ActionBar=0x7f090002;
    public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f090004;
    /**
     * Inverse and non-Inverse variants are separate entries: here Solid_Inverse is 0x05 and
     * Light_ActionBar_Solid is 0x04. Neither id is computed from the other, so each must be named
     * directly.
     */
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f090005;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f090006;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f090009;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f090008;
    public static final int Widget_AppCompat_ActionButton=0x7f09000c;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f09000f;
    public static final int Widget_AppCompat_ActionButton_Overflow=0x7f090010;
    public static final int Widget_AppCompat_Light_ActionButton=0x7f09000d;
    public static final int Theme_AppCompat_CompactMenu=0x7f09007b;
    public static final int Theme_AppCompat_CompactMenu_Dialog=0x7f09007c;
    public static final int Widget_AppCompat_ActivityChooserView=0x7f090039;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f090029;
    public static final int Widget_AppCompat_ActionBar_TabView=0x7f090015;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f090014;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f090024;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f090026;
    public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f090028;
    /**
     * The Base variants sit higher in the table than their plain counterparts. For example,
     * Widget_AppCompat_Base_ListPopupWindow is 0x66, while Widget_AppCompat_ListPopupWindow is
     * 0x2a.
     */
    public static final int Widget_AppCompat_Base_ListPopupWindow=0x7f090066;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse=0x7f09003f;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode=0x7f090042;
    public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f09000e;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f090023;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow=0x7f090044;
    public static final int Widget_AppCompat_ActionBar_TabBar=0x7f090012;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f09001e;
    public static final int Widget_AppCompat_Base_ActionBar_TabText=0x7f09004c;
    /**
     * Two compact-menu themes sit at 0x82 and 0x83, the top of the AppCompat block, just below
     * AppTheme at 0x84. Any new style inserted before them moves these indices.
     */
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog=0x7f090083;

    public static final int TextAppearance_AppCompat_SearchResult_Title=0x7f090033;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle=0x7f090052;
    /**
     * Light_Base_ActionBar (0x3c) follows Base_ActionBar (0x3b). Light variants are not a fixed
     * offset from their dark counterparts elsewhere in this class, so no id should be derived by
     * arithmetic.
     */
    public static final int Widget_AppCompat_Light_Base_ActionBar=0x7f09003c;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f090032;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f09002f;
    public static final int TextAppearance_AppCompat_Base_SearchResult=0x7f09006e;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x7f090034;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner=0x7f09005e;
    public static final int Widget_AppCompat_Base_ActionMode=0x7f09004f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f09001f;
    public static final int Widget_AppCompat_Light_Base_PopupMenu=0x7f090069;
    public static final int Theme_AppCompat_Base_CompactMenu=0x7f090082;
    public static final int Widget_AppCompat_Base_ActionBar=0x7f09003b;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f090031;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar=0x7f090047;
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog=0x7f090064;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x7f090035;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title=0x7f090072;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x7f090036;
    public static final int Widget_AppCompat_Base_ActionButton=0x7f090040;
    public static final int Widget_AppCompat_ActionBar_TabText=0x7f090018;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f090011;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title=0x7f09006f;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle=0x7f090070;
    public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f090016;
    public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f09003a;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal=0x7f09005a;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText=0x7f09004d;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle=0x7f090073;
    public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f090025;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView=0x7f090077;
    public static final int Widget_AppCompat_Base_ActionBar_Solid=0x7f09003d;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f090030;
    public static final int Widget_AppCompat_Base_ActionBar_TabView=0x7f090049;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large=0x7f09006c;
    public static final int Widget_AppCompat_Light_PopupMenu=0x7f09002d;
    public static final int Widget_AppCompat_Light_Base_Spinner=0x7f09005d;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner=0x7f09005f;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid=0x7f09003e;
    public static final int Widget_AppCompat_Base_ActivityChooserView=0x7f090076;
    /**
     * ProgressBar_Horizontal (0x0a) and ProgressBar (0x0b) are distinct handles. The Horizontal
     * one is not a flag added to the plain one.
     */
    public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f09000a;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f090013;
    public static final int Widget_AppCompat_Base_PopupMenu=0x7f090068;
    public static final int Widget_AppCompat_PopupMenu=0x7f09002c;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult=0x7f090071;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f09001b;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x7f090020;
    public static final int Widget_AppCompat_ListView_DropDown=0x7f090027;
    public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f09002b;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x7f090021;
    public static final int Widget_AppCompat_ListView_Menu=0x7f09002e;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large=0x7f09006a;
    public static final int Widget_AppCompat_AutoCompleteTextView=0x7f090037;
    public static final int Widget_AppCompat_ActionMode=0x7f09001c;
    public static final int Widget_AppCompat_Base_Spinner=0x7f09005c;
    public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f090019;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f090038;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse=0x7f090048;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView=0x7f090074;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow=0x7f090045;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f090007;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar=0x7f090046;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small=0x7f09006b;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small=0x7f09006d;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f09001d;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f090017;
    public static final int Widget_AppCompat_ListPopupWindow=0x7f09002a;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x7f090022;
    public static final int Widget_AppCompat_Base_ListView_Menu=0x7f090065;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode=0x7f090043;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse=0x7f09004e;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow=0x7f090067;
    public static final int Widget_AppCompat_ProgressBar=0x7f09000b;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f09001a;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse=0x7f090050;
    public static final int Widget_AppCompat_Base_ListView_DropDown=0x7f090060;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown=0x7f090061;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView=0x7f090075;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu=0x7f090055;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle=0x7f090057;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse=0x7f090059;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title=0x7f090056;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse=0x7f090058;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse=0x7f090054;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title=0x7f090051;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse=0x7f090053;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem=0x7f090062;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item=0x7f090063;
    public static final int Widget_AppCompat_Base_ProgressBar=0x7f09005b;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView=0x7f09004a;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse=0x7f09004b;
    public static final int Widget_AppCompat_Light_Base_ActionButton=0x7f090041;
}
