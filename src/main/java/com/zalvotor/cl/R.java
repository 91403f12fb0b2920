package com.zalvotor.cl;

public final class R {

    /**
     * Handles for the app's string resources, passed to calls such as Context.getString or
     * TextView.setText(int) rather than used as text. Each value packs three fields, 0xPPTTEEEE: PP is
     * 0x7f for the app's own package, TT is 0x08 for every entry in this class, and EEEE is the entry
     * index. These are static final ints with constant initializers, so Java copies the number into
     * every class that reads them. A changed value only reaches those classes once they are recompiled
     * as well.
     */
    public static final class string {
        /**
         * Worked example: 0x7f080000 splits into package 0x7f, type 0x08, entry 0, the first string
         * entry. The value must match the packaged resource table, or getString returns another string
         * or throws Resources.NotFoundException.
         */
        public static final int app_name=0x7f080000;
        /**
         * Entry 0x31 is index 49. Fields are not declared in entry order, and lookups use only the
         * number, so reordering these lines is harmless. Editing a number on its own is not.
         */
        public static final int accept=0x7f080031;
        public static final int app_name_zalvotor=0x7f080064;
        public static final int buynow_become_expert=0x7f08007a;
        public static final int buynow_buynow_btn=0x7f080079;
        public static final int buynow_gauthampuri=0x7f080073;
        public static final int buynow_gejo=0x7f080075;
        public static final int buynow_indias_best_cat=0x7f08006d;
        public static final int buynow_niraj=0x7f080074;
        public static final int buynow_quiz_count=0x7f080071;
        public static final int buynow_quiz_test=0x7f080072;
        public static final int buynow_shivku=0x7f080076;
        public static final int buynow_smart_tricks=0x7f08006e;
        public static final int buynow_to_access=0x7f080078;
        public static final int buynow_video_count=0x7f08006f;
        public static final int buynow_video_lessons=0x7f080070;
        public static final int buynow_we_are_humble=0x7f080077;
        /**
         * cancel, erCancel and btnCancel are three separate entries (0x04, 0x94, 0xa5). Swapping one
         * handle for another shows that entry's text with no error, because any valid id resolves.
         */
        public static final int cancel=0x7f080004;
        public static final int courseMaster=0x7f080083;
        public static final int copy=0x7f080011;
        public static final int course=0x7f080081;
        public static final int cannot_open_buffer=0x7f08002a;
        public static final int cannot_open_document=0x7f080027;
        public static final int cannot_open_document_Reason=0x7f080028;
        public static final int cannot_open_file_Path=0x7f080029;
        public static final int choose_value=0x7f08002d;
        public static final int course_name=0x7f08004c;
        public static final int courses=0x7f08004d;
        public static final int daysRemForSub=0x7f080059;
        public static final int document_has_changes_save_them_=0x7f080026;
        public static final int dismiss=0x7f08001a;
        public static final int dialog_button_retry=0x7f080048;
        public static final int dialog_error_connection_error_message=0x7f080044;
        public static final int dialog_error_connection_error_title=0x7f080043;
        public static final int dialog_error_data_error_message=0x7f080046;
        public static final int dialog_error_data_error_title=0x7f080045;
        public static final int dialog_error_title=0x7f080047;
        public static final int didYouUnderstandLesson=0x7f08005c;
        public static final int email=0x7f08006b;
        public static final int enter_password=0x7f08000a;
        public static final int empty=0x7f080057;
        public static final int entering_reflow_mode=0x7f08001e;
        /**
         * The er* handles cover 0x90 to 0xa3. Pairs such as erLogin/erLoginMsg and
         * erStorageSpace/erStorageSpaceMsg are independent entries, so each half must be fetched by
         * its own id.
         */
        public static final int erCancel=0x7f080094;
        public static final int erCourseDetail=0x7f08009d;
        public static final int erCourses=0x7f080095;
        public static final int erDownloadFailed=0x7f0800a3;
        public static final int erDialogDesc=0x7f080091;
        public static final int erDialogTitle=0x7f080090;
        public static final int erLoginNoNetwork=0x7f080099;
        public static final int erImproperSD=0x7f0800a1;
        public static final int erImproperSDMsg=0x7f0800a2;
        public static final int erLogin=0x7f080097;
        public static final int erLoginMsg=0x7f080098;
        public static final int erInaccessibleSd=0x7f08009b;
        public static final int erNoNetwork=0x7f08009c;
        public static final int erNullData=0x7f08009e;
        public static final int erOk=0x7f080092;
        public static final int erRetry=0x7f080093;
        public static final int erStorageSpace=0x7f08009f;
        public static final int erStorageSpaceMsg=0x7f0800a0;
        public static final int erTest=0x7f080096;
        public static final int error_in_network=0x7f080085;
        public static final int erUnable=0x7f08009a;
        public static final int format_currently_not_supported=0x7f080033;
        public static final int fill_out_text_field=0x7f08002b;
        public static final int forgotPassword=0x7f080068;
        public static final int highlight=0x7f080014;
        public static final int search=0x7f080010;
        public static final int no=0x7f08001d;
        public static final int notiRegFailed=0x7f08005a;
        public static final int numZero=0x7f080058;
        public static final int notifications=0x7f08005d;
        public static final int no_further_occurrences_found=0x7f08000e;
        public static final int no_in_zero_percent=0x7f080069;
        public static final int not_supported=0x7f08002e;
        public static final int nothing_to_save=0x7f080025;
        public static final int no_replay_the_video=0x7f080056;
        public static final int no_media_hint=0x7f080003;
        public static final int no_media_warning=0x7f080002;
        public static final int no_text_selected=0x7f080023;
        public static final int okay=0x7f08002c;
        public static final int outline_title=0x7f080009;
        public static final int print_failed=0x7f080020;
        public static final int picker_title_App_Ver_Dir=0x7f080008;
        public static final int password=0x7f080066;
        public static final int parent_directory=0x7f08001b;
        public static final int pick_user_name=0x7f08006a;
        public static final int previous=0x7f080054;
        public static final int progress_dialog_title=0x7f080049;
        public static final int print=0x7f080019;
        public static final int refresh=0x7f08004e;
        public static final int student_name=0x7f08004a;
        public static final int syncOnProgress=0x7f080061;
        public static final int syncOnProgressMsg=0x7f080062;
        public static final int sdCardStatus=0x7f080063;
        public static final int sync=0x7f080060;
        public static final int search_backwards=0x7f080005;
        public static final int search_forwards=0x7f080006;
        public static final int search_document=0x7f080007;
        public static final int searching_=0x7f08000c;
        public static final int signup=0x7f08006c;
        public static final int teacher_name=0x7f08004b;
        public static final int toggle_reflow_mode=0x7f080034;
        public static final int text_not_found=0x7f08000b;
        public static final int toggle_links=0x7f08000d;
        /**
         * step3 is declared before step2, but the values rise in step order: step1 = 0x7d, step2 =
         * 0x7e, step3 = 0x7f, then trail_inst_get_started = 0x80. Only the numbers decide which text
         * appears.
         */
        public static final int trail_inst_step1=0x7f08007d;
        public static final int trail_inst_step3=0x7f08007f;
        public static final int trail_inst_step2=0x7f08007e;
        public static final int trail_inst_get_started=0x7f080080;
        /**
         * The trialCntAltDilg entries fill 0xb3 through 0xc1 with no gaps. 0xc1 - 0xb3 = 14, so that
         * is 15 entries: this title, six course titles and eight lesson titles. Adding a resource
         * inside the table can shift these indices, and a stale constant would then point at a
         * neighbouring string instead of failing.
         */
        public static final int trialCntAltDilgTitle=0x7f0800b3;
        public static final int underline=0x7f080015;
        public static final int user_name=0x7f080065;
        public static final int version=0x7f080001;
        /**
         * Course titles 1 to 6 are 0xb4 to 0xb9, one apart in title order.
         */
        public static final int trialCntAltDilgCourseTitle1=0x7f0800b4;
        public static final int trialCntAltDilgCourseTitle2=0x7f0800b5;
        public static final int trialCntAltDilgCourseTitle3=0x7f0800b6;
        public static final int trialCntAltDilgCourseTitle4=0x7f0800b7;
        public static final int trialCntAltDilgCourseTitle5=0x7f0800b8;
        public static final int trialCntAltDilgCourseTitle6=0x7f0800b9;
        /**
         * CT1 has three lesson entries (0xba to 0xbc). CT2 to CT6 have one each (0xbd to 0xc1).
         */
        public static final int trialCntAltDilgCT1LessonTitle1=0x7f0800ba;
        public static final int trialCntAltDilgCT1LessonTitle2=0x7f0800bb;
        public static final int trialCntAltDilgCT1LessonTitle3=0x7f0800bc;
        public static final int trialCntAltDilgCT2LessonTitle1=0x7f0800bd;
        public static final int trialCntAltDilgCT3LessonTitle1=0x7f0800be;
        public static final int trialCntAltDilgCT4LessonTitle1=0x7f0800bf;
        public static final int trialCntAltDilgCT5LessonTitle1=0x7f0800c0;
        public static final int trialCntAltDilgCT6LessonTitle1=0x7f0800c1;
        public static final int markItAsComplete=0x7f08005b;
        public static final int select_text=0x7f080021;
        public static final int select=0x7f08000f;
        public static final int section_name=0x7f080052;
        public static final int sync_desc=0x7f08007c;
        /**
         * The abc_ entries (0x35 to 0x41) are named for AppCompat widgets such as the action bar,
         * search view and share provider. Renaming or renumbering them breaks lookups by those names.
         */
        public static final int abc_action_bar_home_description=0x7f080036;
        public static final int abc_action_bar_up_description=0x7f080037;
        public static final int abc_action_menu_overflow_description=0x7f080038;
        public static final int abc_action_mode_done=0x7f080035;
        public static final int abc_activity_chooser_view_see_all=0x7f08003f;
        public static final int abc_activitychooserview_choose_application=0x7f08003e;
        public static final int abc_searchview_description_clear=0x7f08003b;
        public static final int abc_searchview_description_query=0x7f08003a;
        public static final int abc_searchview_description_search=0x7f080039;
        public static final int abc_searchview_description_submit=0x7f08003c;
        public static final int abc_searchview_description_voice=0x7f08003d;
        public static final int abc_shareactionprovider_share_with=0x7f080041;
        public static final int abc_shareactionprovider_share_with_application=0x7f080040;
        public static final int add_user=0x7f08004f;
        public static final int btnBrowse=0x7f0800af;
        public static final int btnCancel=0x7f0800a5;
        public static final int btnChangePicture=0x7f0800ab;
        public static final int btnClear=0x7f0800a8;
        public static final int btnContinue=0x7f0800a9;
        public static final int btnInserted=0x7f0800ac;
        public static final int btnInviteCaps=0x7f0800b0;
        public static final int btnLoad=0x7f0800a7;
        public static final int btnLogout=0x7f0800ad;
        public static final int btnNext=0x7f0800b2;
        public static final int btnOk=0x7f0800a4;
        public static final int btnSave=0x7f0800a6;
        public static final int btnSync=0x7f0800b1;
        public static final int btnSyncAgain=0x7f0800aa;
        public static final int btnUpload=0x7f0800ae;
        public static final int copied_to_clipboard=0x7f080022;
        public static final int copy_text=0x7f080032;
        public static final int copy_text_to_the_clipboard=0x7f08002f;
        public static final int course_title=0x7f080053;
        public static final int delete=0x7f080013;
        public static final int draw_annotation=0x7f080024;
        public static final int edit_annotations=0x7f080016;
        /**
         * Like every field here, this holds a resource handle, not the text itself. The string has to
         * be read through getString with this id.
         */
        public static final int ga_trackingId=0x7f080042;
        public static final int how_to_sync=0x7f08007b;
        public static final int ink=0x7f080017;
        public static final int leaving_reflow_mode=0x7f08001f;
        public static final int lessonActivity=0x7f080084;
        public static final int lesson_name=0x7f080050;
        public static final int lesson_title=0x7f080051;
        public static final int load_data=0x7f08005e;
        public static final int load_data_to_sdcard=0x7f08005f;
        public static final int login=0x7f080067;
        public static final int more=0x7f080030;
        public static final int next_lesson=0x7f080055;
        public static final int pbCourseDetail=0x7f08008a;
        public static final int pbCourses=0x7f080089;
        public static final int pbLessonStats=0x7f08008c;
        public static final int pbLoadingData=0x7f08008e;
        public static final int pbNotifications=0x7f08008b;
        public static final int pbSignIn=0x7f080087;
        public static final int pbSignOut=0x7f080088;
        public static final int pbSignUp=0x7f08008d;
        public static final int pbTestData=0x7f08008f;
        public static final int quizPlayer=0x7f080086;
        public static final int save=0x7f080018;
        public static final int settings=0x7f080082;
        public static final int strike_out=0x7f080012;
        public static final int yes=0x7f08001c;
    }

    /**
     * Handles for style and theme resources, using the same 0xPPTTEEEE layout as the string handles
     * but with type byte 0x09. A dotted style name in XML appears here with underscores, so
     * Theme.AppCompat.Light.DarkActionBar is Theme_AppCompat_Light_DarkActionBar. The values are
     * compile-time constants copied into every reading class, so a changed number needs those classes
     * recompiled too.
     */
    public static final class style {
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
}
