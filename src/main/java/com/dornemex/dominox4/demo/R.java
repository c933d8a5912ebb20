package com.dornemex.dominox4.demo;

public final class R {
    public static final class array {
        public static final int trophy_descriptions=0x7f090001;
        public static final int trophy_names=0x7f090000;
    }
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050008;
        public static final int common_signin_btn_text_light=0x7f050009;
    }
    public static final class dimen {
        public static final int button_height=0x7f080001;
        public static final int button_width=0x7f080000;
        public static final int text_size=0x7f080002;
    }
    public static final class drawable {
        public static final int app_title=0x7f020000;
        public static final int bonus_x2=0x7f020001;
        public static final int bonus_x4=0x7f020002;
        public static final int button_bkg=0x7f020003;
        public static final int colored_dots_down=0x7f020004;
        public static final int colored_dots_left=0x7f020005;
        public static final int colored_dots_right=0x7f020006;
        public static final int colored_dots_up=0x7f020007;
        public static final int common_signin_btn_icon_dark=0x7f020008;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020009;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000a;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000c;
        public static final int common_signin_btn_icon_focus_dark=0x7f02000d;
        public static final int common_signin_btn_icon_focus_light=0x7f02000e;
        public static final int common_signin_btn_icon_light=0x7f02000f;
        public static final int common_signin_btn_icon_normal_dark=0x7f020010;
        public static final int common_signin_btn_icon_normal_light=0x7f020011;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020012;
        public static final int common_signin_btn_icon_pressed_light=0x7f020013;
        public static final int common_signin_btn_text_dark=0x7f020014;
        public static final int common_signin_btn_text_disabled_dark=0x7f020015;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020016;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020017;
        public static final int common_signin_btn_text_disabled_light=0x7f020018;
        public static final int common_signin_btn_text_focus_dark=0x7f020019;
        public static final int common_signin_btn_text_focus_light=0x7f02001a;
        public static final int common_signin_btn_text_light=0x7f02001b;
        public static final int common_signin_btn_text_normal_dark=0x7f02001c;
        public static final int common_signin_btn_text_normal_light=0x7f02001d;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001e;
        public static final int common_signin_btn_text_pressed_light=0x7f02001f;
        public static final int dots_down=0x7f020020;
        public static final int dots_left=0x7f020021;
        public static final int dots_right=0x7f020022;
        public static final int dots_up=0x7f020023;
        public static final int game_over=0x7f020024;
        public static final int help_image_1=0x7f020025;
        public static final int help_image_2=0x7f020026;
        public static final int help_image_3=0x7f020027;
        public static final int help_image_4=0x7f020028;
        public static final int help_title=0x7f020029;
        public static final int high_scores=0x7f02002a;
        public static final int icon=0x7f02002b;
        public static final int menu_button_bkg=0x7f02002c;
        public static final int options=0x7f02002d;
        public static final int piece_bkg=0x7f02002e;
        public static final int piece_remove=0x7f02002f;
        public static final int time_bkg=0x7f020030;
        public static final int time_fgn=0x7f020031;
        public static final int trophies=0x7f020032;
        public static final int trophy_locked=0x7f020033;
        public static final int trophy_unlocked=0x7f020034;
    }
    public static final class id {
        public static final int buttonContinue=0x7f060015;
        public static final int buttonHelp=0x7f06001a;
        public static final int buttonHighScores=0x7f060018;
        public static final int buttonLevel=0x7f06002f;
        public static final int buttonMultiplayer=0x7f060016;
        public static final int buttonMusic=0x7f06002d;
        public static final int buttonNewGame=0x7f06000c;
        public static final int buttonOnlineLeaderboards=0x7f06000e;
        public static final int buttonOptions=0x7f060017;
        public static final int buttonPieceType=0x7f060030;
        public static final int buttonResetHighScores=0x7f060014;
        public static final int buttonResetTrophies=0x7f060032;
        public static final int buttonShare=0x7f06000b;
        public static final int buttonSoundEffects=0x7f06002e;
        public static final int buttonTrophies=0x7f060019;
        public static final int button_accept_popup_invitation=0x7f060023;
        public static final int button_invite_players=0x7f06001e;
        public static final int button_play_again=0x7f06002c;
        public static final int button_quick_game=0x7f06001d;
        public static final int button_see_invitations=0x7f06001f;
        public static final int button_sign_in=0x7f060010;
        public static final int button_sign_out=0x7f060020;
        public static final int countdown=0x7f060026;
        public static final int game_over_result=0x7f06002b;
        public static final int hybrid=0x7f060004;
        public static final int imageView1=0x7f060031;
        public static final int imageViewTitle=0x7f060006;
        public static final int incoming_invitation_text=0x7f060022;
        public static final int invitation_popup=0x7f060021;
        public static final int layout_game=0x7f060029;
        public static final int layout_game_over=0x7f06002a;
        public static final int listTrophies=0x7f060033;
        public static final int mainLayout=0x7f060005;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int satellite=0x7f060002;
        public static final int score0=0x7f060027;
        public static final int score1=0x7f060028;
        public static final int screen_game=0x7f060025;
        public static final int screen_main=0x7f06001c;
        public static final int screen_sign_in=0x7f06001b;
        public static final int screen_wait=0x7f060024;
        public static final int sign_in_bar=0x7f06000f;
        public static final int sign_out_bar=0x7f06000d;
        public static final int terrain=0x7f060003;
        public static final int textViewHighScore=0x7f060008;
        public static final int textViewHighScoreEasy=0x7f060011;
        public static final int textViewHighScoreHard=0x7f060013;
        public static final int textViewHighScoreNormal=0x7f060012;
        public static final int textViewScore=0x7f060007;
        public static final int textViewTrophies=0x7f060009;
        public static final int textViewUnlockedTrophies=0x7f06000a;
        public static final int trophy_Name=0x7f060035;
        public static final int trophy_description=0x7f060036;
        public static final int trophy_image=0x7f060034;
    }
    public static final class layout {
        public static final int gameover=0x7f030000;
        public static final int help=0x7f030001;
        public static final int highscores=0x7f030002;
        public static final int main=0x7f030003;
        public static final int multiplayer=0x7f030004;
        public static final int options=0x7f030005;
        public static final int splash=0x7f030006;
        public static final int trophies=0x7f030007;
        public static final int trophy_item=0x7f030008;
    }
    public static final class raw {
        public static final int bkg_sound=0x7f040000;
        public static final int points=0x7f040001;
        public static final int rotate=0x7f040002;
    }
    public static final class string {
        public static final int about=0x7f07003c;
        public static final int accept_popup_invite=0x7f07004a;
        public static final int app_id=0x7f070015;
        public static final int app_name=0x7f070019;
        public static final int auth_client_needs_enabling_title=0x7f070010;
        public static final int auth_client_needs_installation_title=0x7f070011;
        public static final int auth_client_needs_update_title=0x7f070012;
        public static final int auth_client_play_services_err_notification_msg=0x7f070013;
        public static final int auth_client_requested_by_msg=0x7f070014;
        public static final int auth_client_using_bad_version_title=0x7f07000f;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_unknown_issue=0x7f070009;
        public static final int common_google_play_services_unsupported_text=0x7f07000b;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_google_play_services_update_button=0x7f07000c;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f07000d;
        public static final int common_signin_button_text_long=0x7f07000e;
        public static final int confirm_delete_high_scores=0x7f070033;
        public static final int confirm_delete_trophies=0x7f070034;
        public static final int confirm_exit=0x7f070053;
        public static final int confirm_play_again=0x7f070056;
        public static final int error=0x7f070050;
        public static final int game_blurb=0x7f070045;
        public static final int game_over_desc=0x7f070020;
        public static final int game_over_rematch=0x7f070054;
        public static final int game_over_result_lose=0x7f070058;
        public static final int game_over_result_win=0x7f070057;
        public static final int game_problem=0x7f070051;
        public static final int gamehelper_app_misconfigured=0x7f070042;
        public static final int gamehelper_license_failed=0x7f070043;
        public static final int gamehelper_sign_in_failed=0x7f070041;
        public static final int gamehelper_unknown_error=0x7f070044;
        public static final int help_text_1=0x7f070035;
        public static final int help_text_2=0x7f070036;
        public static final int help_text_3=0x7f070037;
        public static final int help_text_4=0x7f070038;
        public static final int help_text_5=0x7f070039;
        public static final int help_text_6=0x7f07003a;
        public static final int help_text_7=0x7f07003b;
        public static final int inv_popup_text=0x7f070049;
        public static final int invite_players=0x7f070047;
        public static final int is_inviting_you=0x7f070052;
        public static final int leaderboard_easy_id=0x7f070016;
        public static final int leaderboard_hard_id=0x7f070018;
        public static final int leaderboard_normal_id=0x7f070017;
        public static final int menu_continue=0x7f07001b;
        public static final int menu_multiplayer=0x7f07001d;
        public static final int menu_new_game=0x7f07001a;
        public static final int menu_options=0x7f07001c;
        public static final int multiplayer_instructions_1=0x7f07004d;
        public static final int multiplayer_instructions_2=0x7f07004e;
        public static final int multiplayer_instructions_3=0x7f07004f;
        public static final int new_high_score=0x7f070030;
        public static final int online_leaderboards=0x7f07003f;
        public static final int option_no=0x7f07001f;
        public static final int option_yes=0x7f07001e;
        public static final int options_black=0x7f07002d;
        public static final int options_colored=0x7f07002e;
        public static final int options_easy=0x7f070029;
        public static final int options_hard=0x7f07002b;
        public static final int options_help=0x7f070022;
        public static final int options_high_scores=0x7f070023;
        public static final int options_level=0x7f070028;
        public static final int options_music=0x7f070024;
        public static final int options_normal=0x7f07002a;
        public static final int options_off=0x7f070027;
        public static final int options_on=0x7f070026;
        public static final int options_pieceType=0x7f07002c;
        public static final int options_soundEffects=0x7f070025;
        public static final int options_trophies=0x7f07002f;
        public static final int play_again=0x7f070055;
        public static final int please_wait=0x7f07004c;
        public static final int quick_game=0x7f070046;
        public static final int reset_high_scores=0x7f070031;
        public static final int reset_trophies=0x7f070032;
        public static final int score=0x7f070021;
        public static final int see_invitations=0x7f070048;
        public static final int share=0x7f07003d;
        public static final int sign_in_explanation=0x7f070040;
        public static final int sign_out=0x7f07004b;
        public static final int unlocked_trophies=0x7f07003e;
    }
    public static final class style {
        public static final int Blurb=0x7f0a0005;
        public static final int FigureLabel=0x7f0a000d;
        public static final int GameBlurb=0x7f0a0006;
        public static final int GameButton=0x7f0a0008;
        public static final int GameScreen=0x7f0a0002;
        public static final int Instructions=0x7f0a000f;
        public static final int InvPopup=0x7f0a0004;
        public static final int InvPopupButton=0x7f0a000b;
        public static final int InvPopupText=0x7f0a000a;
        public static final int LLScreen=0x7f0a0003;
        public static final int MainScreenButton=0x7f0a0009;
        public static final int ScoreText=0x7f0a000e;
        public static final int SignInButton=0x7f0a0007;
        public static final int SignInOutBar=0x7f0a0000;
        public static final int SignInOutBarBlurb=0x7f0a0001;
        public static final int SignOutButton=0x7f0a000c;
    }
    public static final class styleable {
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d
        };
    }
}
