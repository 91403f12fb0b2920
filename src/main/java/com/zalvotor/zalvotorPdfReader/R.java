package com.zalvotor.zalvotorPdfReader;

public final class R {

    /**
     * 0x7f050000 splits into package byte 0x7f, type byte 0x05 and entry 0x0000.
     */
    public static final class animator {
        public static final int info = 0x7f050000;
    }

    /**
     * Every color shares the 0x7f07 prefix, so only the low 16 bits tell entries apart and none may
     * repeat.
     */
    public static final class color {
        public static final int busy_indicator = 0x7f070003;
        public static final int button_normal = 0x7f070004;
        public static final int button_pressed = 0x7f070005;
        public static final int canvas = 0x7f070000;
        public static final int page_indicator = 0x7f070002;
        public static final int seek_progress = 0x7f07000c;
        public static final int seek_thumb = 0x7f07000b;
        public static final int text_border_focused = 0x7f07000a;
        public static final int text_border_normal = 0x7f070008;
        public static final int text_border_pressed = 0x7f070009;
        public static final int text_normal = 0x7f070006;
        public static final int text_pressed = 0x7f070007;
        public static final int toolbar = 0x7f070001;
    }

    /**
     * Fields are listed by name, not by value: busy is entry 0x57 and tiled_background is 0xc9, with
     * gaps between entries.
     */
    public static final class drawable {
        /**
         * Static final int fields with constant values are inlined into the classes that use them, so
         * those classes keep the old number until rebuilt.
         */
        public static final int busy = 0x7f020057;
        public static final int button = 0x7f020058;
        public static final int darkdenim3 = 0x7f02005c;
        public static final int ic_annot = 0x7f020061;
        public static final int ic_annotation = 0x7f020062;
        public static final int ic_arrow_left = 0x7f020064;
        public static final int ic_arrow_right = 0x7f020065;
        public static final int ic_arrow_up = 0x7f020066;
        public static final int ic_cancel = 0x7f020070;
        public static final int ic_check = 0x7f020071;
        public static final int ic_clipboard = 0x7f020073;
        public static final int ic_dir = 0x7f020076;
        public static final int ic_doc = 0x7f020077;
        public static final int ic_highlight = 0x7f02007d;
        public static final int ic_link = 0x7f020083;
        public static final int ic_list = 0x7f020084;
        public static final int ic_magnifying_glass = 0x7f020086;
        public static final int ic_more = 0x7f020087;
        public static final int ic_pen = 0x7f02008c;
        public static final int ic_print = 0x7f02008d;
        public static final int ic_reflow = 0x7f020090;
        public static final int ic_select = 0x7f020099;
        public static final int ic_strike = 0x7f0200a2;
        public static final int ic_trash = 0x7f0200ae;
        public static final int ic_underline = 0x7f0200af;
        public static final int ic_updir = 0x7f0200b1;
        public static final int icon = 0x7f0200b4;
        public static final int page_num = 0x7f0200c0;
        public static final int search = 0x7f0200c2;
        public static final int seek_progress = 0x7f0200c3;
        public static final int seek_thumb = 0x7f0200c4;
        public static final int tiled_background = 0x7f0200c9;
    }

    /**
     * View IDs all use type byte 0x0a, unlike drawables (0x02) and layouts (0x03), so equal entry
     * numbers in different classes still give different IDs.
     */
    public static final class id {
        public static final int acceptButton = 0x7f0a0078;
        public static final int annotType = 0x7f0a0077;
        public static final int cancelAcceptButton = 0x7f0a0076;
        public static final int cancelAnnotButton = 0x7f0a0067;
        public static final int cancelDeleteButton = 0x7f0a006d;
        public static final int cancelMoreButton = 0x7f0a0071;
        public static final int cancelSearch = 0x7f0a0062;
        public static final int copyTextButton = 0x7f0a0073;
        public static final int deleteButton = 0x7f0a006f;
        public static final int deleteLabel = 0x7f0a006e;
        public static final int docNameText = 0x7f0a005f;
        public static final int editAnnotButton = 0x7f0a0074;
        public static final int highlightButton = 0x7f0a0068;
        /**
         * The name icon also exists in drawable as 0x7f0200b4; pass the constant from the class that
         * matches the lookup.
         */
        public static final int icon = 0x7f0a002d;
        public static final int info = 0x7f0a007c;
        public static final int inkButton = 0x7f0a006b;
        public static final int lowerButtons = 0x7f0a0079;
        public static final int name = 0x7f0a00e4;
        public static final int page = 0x7f0a00e3;
        public static final int pageNumber = 0x7f0a007b;
        public static final int pageSlider = 0x7f0a007a;
        public static final int printButton = 0x7f0a0072;
        public static final int searchBack = 0x7f0a0064;
        public static final int searchButton = 0x7f0a0060;
        public static final int searchForward = 0x7f0a0065;
        public static final int searchText = 0x7f0a0063;
        public static final int strikeOutButton = 0x7f0a006a;
        public static final int switcher = 0x7f0a005d;
        public static final int title = 0x7f0a002e;
        public static final int topBar0Main = 0x7f0a005e;
        public static final int topBar1Search = 0x7f0a0061;
        public static final int topBar2Annot = 0x7f0a0066;
        public static final int topBar3Delete = 0x7f0a006c;
        public static final int topBar4More = 0x7f0a0070;
        public static final int topBar5Accept = 0x7f0a0075;
        public static final int underlineButton = 0x7f0a0069;
        public static final int webview = 0x7f0a00e5;
    }

    /**
     * Every layout ID carries type byte 0x03; main is entry 0x22.
     */
    public static final class layout {
        public static final int buttons = 0x7f03001a;
        public static final int main = 0x7f030022;
        public static final int outline_entry = 0x7f03002c;
        public static final int picker_entry = 0x7f03002d;
        public static final int print_dialog = 0x7f03002e;
        public static final int textentry = 0x7f030033;
    }

    /**
     * app_name is entry 0 (0x7f080000). Entries run up to 0x34, but fields are sorted by name, not by
     * number.
     */
    public static final class string {
        /**
         * These are compile-time constants, so code using them holds its own copies of the numbers and
         * must be rebuilt after any change here.
         */
        public static final int accept = 0x7f080031;
        public static final int app_name = 0x7f080000;
        public static final int cancel = 0x7f080004;
        public static final int cannot_open_buffer = 0x7f08002a;
        public static final int cannot_open_document = 0x7f080027;
        /**
         * cannot_open_document (0x28 is this one, 0x27 the plain one) and its _Reason variant are
         * separate entries; using the wrong one loads different text.
         */
        public static final int cannot_open_document_Reason = 0x7f080028;
        public static final int cannot_open_file_Path = 0x7f080029;
        public static final int choose_value = 0x7f08002d;
        public static final int copied_to_clipboard = 0x7f080022;
        public static final int copy = 0x7f080011;
        public static final int copy_text = 0x7f080032;
        public static final int copy_text_to_the_clipboard = 0x7f08002f;
        public static final int delete = 0x7f080013;
        public static final int dismiss = 0x7f08001a;
        public static final int document_has_changes_save_them_ = 0x7f080026;
        public static final int draw_annotation = 0x7f080024;
        public static final int edit_annotations = 0x7f080016;
        public static final int enter_password = 0x7f08000a;
        public static final int entering_reflow_mode = 0x7f08001e;
        public static final int fill_out_text_field = 0x7f08002b;
        public static final int format_currently_not_supported = 0x7f080033;
        public static final int highlight = 0x7f080014;
        public static final int ink = 0x7f080017;
        public static final int leaving_reflow_mode = 0x7f08001f;
        public static final int more = 0x7f080030;
        public static final int no = 0x7f08001d;
        public static final int no_further_occurrences_found = 0x7f08000e;
        public static final int no_media_hint = 0x7f080003;
        public static final int no_media_warning = 0x7f080002;
        public static final int no_text_selected = 0x7f080023;
        public static final int not_supported = 0x7f08002e;
        public static final int nothing_to_save = 0x7f080025;
        public static final int okay = 0x7f08002c;
        public static final int outline_title = 0x7f080009;
        public static final int parent_directory = 0x7f08001b;
        public static final int picker_title_App_Ver_Dir = 0x7f080008;
        public static final int print = 0x7f080019;
        public static final int print_failed = 0x7f080020;
        public static final int save = 0x7f080018;
        public static final int search = 0x7f080010;
        public static final int search_backwards = 0x7f080005;
        public static final int search_document = 0x7f080007;
        public static final int search_forwards = 0x7f080006;
        public static final int searching_ = 0x7f08000c;
        public static final int select = 0x7f08000f;
        public static final int select_text = 0x7f080021;
        public static final int strike_out = 0x7f080012;
        public static final int text_not_found = 0x7f08000b;
        public static final int toggle_links = 0x7f08000d;
        public static final int toggle_reflow_mode = 0x7f080034;
        public static final int underline = 0x7f080015;
        public static final int version = 0x7f080001;
        public static final int yes = 0x7f08001c;
    }

    public static final class style {
        /**
         * The only style entry is 0x7f090000, with type byte 0x09 and entry 0.
         */
        public static final int AppBaseTheme = 0x7f090000;
    }
}
