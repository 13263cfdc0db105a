package net.garnovan.android.crazingmath;

public final class R {
    public static final class anim {
        public static final int close_main = 2130771992;
        public static final int close_next = 2130771993;
        public static final int open_main = 2130772002;
        public static final int open_next = 2130772003;
        public static final int shake_cycle = 2130772004;
        public static final int shake_effect = 2130772005;

        private anim() {}
    }

    public static final class array {
        public static final int background = 2130903040;

        private array() {}
    }

    public static final class color {
        public static final int action_bar_background = 2131099675;
        public static final int action_bar_menu_text = 2131099676;
        public static final int action_bar_text_primary = 2131099677;
        public static final int action_bar_text_secondary = 2131099678;
        public static final int amber_100 = 2131099679;
        public static final int amber_200 = 2131099680;
        public static final int amber_300 = 2131099681;
        public static final int amber_400 = 2131099682;
        public static final int amber_50 = 2131099683;
        public static final int amber_500 = 2131099684;
        public static final int amber_600 = 2131099685;
        public static final int amber_700 = 2131099686;
        public static final int amber_800 = 2131099687;
        public static final int amber_900 = 2131099688;
        public static final int amber_a100 = 2131099689;
        public static final int amber_a200 = 2131099690;
        public static final int amber_a400 = 2131099691;
        public static final int amber_a700 = 2131099692;
        public static final int best_score = 2131099699;
        public static final int black = 2131099700;
        public static final int blue_100 = 2131099701;
        public static final int blue_200 = 2131099702;
        public static final int blue_300 = 2131099703;
        public static final int blue_400 = 2131099704;
        public static final int blue_50 = 2131099705;
        public static final int blue_500 = 2131099706;
        public static final int blue_600 = 2131099707;
        public static final int blue_700 = 2131099708;
        public static final int blue_800 = 2131099709;
        public static final int blue_900 = 2131099710;
        public static final int blue_a100 = 2131099711;
        public static final int blue_a200 = 2131099712;
        public static final int blue_a400 = 2131099713;
        public static final int blue_a700 = 2131099714;
        public static final int blue_bright = 2131099715;
        public static final int blue_grey_100 = 2131099716;
        public static final int blue_grey_200 = 2131099717;
        public static final int blue_grey_300 = 2131099718;
        public static final int blue_grey_400 = 2131099719;
        public static final int blue_grey_50 = 2131099720;
        public static final int blue_grey_500 = 2131099721;
        public static final int blue_grey_600 = 2131099722;
        public static final int blue_grey_700 = 2131099723;
        public static final int blue_grey_800 = 2131099724;
        public static final int blue_grey_900 = 2131099725;
        public static final int brown_100 = 2131099732;
        public static final int brown_200 = 2131099733;
        public static final int brown_300 = 2131099734;
        public static final int brown_400 = 2131099735;
        public static final int brown_50 = 2131099736;
        public static final int brown_500 = 2131099737;
        public static final int brown_600 = 2131099738;
        public static final int brown_700 = 2131099739;
        public static final int brown_800 = 2131099740;
        public static final int brown_900 = 2131099741;
        public static final int button_share_facebook_shadow_color = 2131099748;
        public static final int button_share_facebook_text_color = 2131099749;
        public static final int button_share_twitter_shadow_color = 2131099750;
        public static final int button_share_twitter_text_color = 2131099751;
        public static final int connection_dialog_title_text_color = 2131099785;
        public static final int cyan_100 = 2131099786;
        public static final int cyan_200 = 2131099787;
        public static final int cyan_300 = 2131099788;
        public static final int cyan_400 = 2131099789;
        public static final int cyan_50 = 2131099790;
        public static final int cyan_500 = 2131099791;
        public static final int cyan_600 = 2131099792;
        public static final int cyan_700 = 2131099793;
        public static final int cyan_800 = 2131099794;
        public static final int cyan_900 = 2131099795;
        public static final int cyan_a100 = 2131099796;
        public static final int cyan_a200 = 2131099797;
        public static final int cyan_a400 = 2131099798;
        public static final int cyan_a700 = 2131099799;
        public static final int deep_orange_100 = 2131099800;
        public static final int deep_orange_200 = 2131099801;
        public static final int deep_orange_300 = 2131099802;
        public static final int deep_orange_400 = 2131099803;
        public static final int deep_orange_50 = 2131099804;
        public static final int deep_orange_500 = 2131099805;
        public static final int deep_orange_600 = 2131099806;
        public static final int deep_orange_700 = 2131099807;
        public static final int deep_orange_800 = 2131099808;
        public static final int deep_orange_900 = 2131099809;
        public static final int deep_orange_a100 = 2131099810;
        public static final int deep_orange_a200 = 2131099811;
        public static final int deep_orange_a400 = 2131099812;
        public static final int deep_orange_a700 = 2131099813;
        public static final int deep_purple_100 = 2131099814;
        public static final int deep_purple_200 = 2131099815;
        public static final int deep_purple_300 = 2131099816;
        public static final int deep_purple_400 = 2131099817;
        public static final int deep_purple_50 = 2131099818;
        public static final int deep_purple_500 = 2131099819;
        public static final int deep_purple_600 = 2131099820;
        public static final int deep_purple_700 = 2131099821;
        public static final int deep_purple_800 = 2131099822;
        public static final int deep_purple_900 = 2131099823;
        public static final int deep_purple_a100 = 2131099824;
        public static final int deep_purple_a200 = 2131099825;
        public static final int deep_purple_a400 = 2131099826;
        public static final int deep_purple_a700 = 2131099827;
        public static final int game_over = 2131099874;
        public static final int green_100 = 2131099875;
        public static final int green_200 = 2131099876;
        public static final int green_300 = 2131099877;
        public static final int green_400 = 2131099878;
        public static final int green_50 = 2131099879;
        public static final int green_500 = 2131099880;
        public static final int green_600 = 2131099881;
        public static final int green_700 = 2131099882;
        public static final int green_800 = 2131099883;
        public static final int green_900 = 2131099884;
        public static final int green_a100 = 2131099885;
        public static final int green_a200 = 2131099886;
        public static final int green_a400 = 2131099887;
        public static final int green_a700 = 2131099888;
        public static final int green_bright = 2131099889;
        public static final int grey_100 = 2131099890;
        public static final int grey_200 = 2131099891;
        public static final int grey_300 = 2131099892;
        public static final int grey_400 = 2131099893;
        public static final int grey_50 = 2131099894;
        public static final int grey_500 = 2131099895;
        public static final int grey_600 = 2131099896;
        public static final int grey_700 = 2131099897;
        public static final int grey_800 = 2131099898;
        public static final int grey_900 = 2131099899;
        public static final int indigo_100 = 2131099902;
        public static final int indigo_200 = 2131099903;
        public static final int indigo_300 = 2131099904;
        public static final int indigo_400 = 2131099905;
        public static final int indigo_50 = 2131099906;
        public static final int indigo_500 = 2131099907;
        public static final int indigo_600 = 2131099908;
        public static final int indigo_700 = 2131099909;
        public static final int indigo_800 = 2131099910;
        public static final int indigo_900 = 2131099911;
        public static final int indigo_a100 = 2131099912;
        public static final int indigo_a200 = 2131099913;
        public static final int indigo_a400 = 2131099914;
        public static final int indigo_a700 = 2131099915;
        public static final int light_blue_100 = 2131099916;
        public static final int light_blue_200 = 2131099917;
        public static final int light_blue_300 = 2131099918;
        public static final int light_blue_400 = 2131099919;
        public static final int light_blue_50 = 2131099920;
        public static final int light_blue_500 = 2131099921;
        public static final int light_blue_600 = 2131099922;
        public static final int light_blue_700 = 2131099923;
        public static final int light_blue_800 = 2131099924;
        public static final int light_blue_900 = 2131099925;
        public static final int light_blue_a100 = 2131099926;
        public static final int light_blue_a200 = 2131099927;
        public static final int light_blue_a400 = 2131099928;
        public static final int light_blue_a700 = 2131099929;
        public static final int light_green_100 = 2131099930;
        public static final int light_green_200 = 2131099931;
        public static final int light_green_300 = 2131099932;
        public static final int light_green_400 = 2131099933;
        public static final int light_green_50 = 2131099934;
        public static final int light_green_500 = 2131099935;
        public static final int light_green_600 = 2131099936;
        public static final int light_green_700 = 2131099937;
        public static final int light_green_800 = 2131099938;
        public static final int light_green_900 = 2131099939;
        public static final int light_green_a100 = 2131099940;
        public static final int light_green_a200 = 2131099941;
        public static final int light_green_a400 = 2131099942;
        public static final int light_green_a700 = 2131099943;
        public static final int lime_100 = 2131099944;
        public static final int lime_200 = 2131099945;
        public static final int lime_300 = 2131099946;
        public static final int lime_400 = 2131099947;
        public static final int lime_50 = 2131099948;
        public static final int lime_500 = 2131099949;
        public static final int lime_600 = 2131099950;
        public static final int lime_700 = 2131099951;
        public static final int lime_800 = 2131099952;
        public static final int lime_900 = 2131099953;
        public static final int lime_a100 = 2131099954;
        public static final int lime_a200 = 2131099955;
        public static final int lime_a400 = 2131099956;
        public static final int lime_a700 = 2131099957;
        public static final int line = 2131099958;
        public static final int multiple_player_name_color = 2131100044;
        public static final int multiple_player_score_color = 2131100045;
        public static final int orange_100 = 2131100049;
        public static final int orange_200 = 2131100050;
        public static final int orange_300 = 2131100051;
        public static final int orange_400 = 2131100052;
        public static final int orange_50 = 2131100053;
        public static final int orange_500 = 2131100054;
        public static final int orange_600 = 2131100055;
        public static final int orange_700 = 2131100056;
        public static final int orange_800 = 2131100057;
        public static final int orange_900 = 2131100058;
        public static final int orange_a100 = 2131100059;
        public static final int orange_a200 = 2131100060;
        public static final int orange_a400 = 2131100061;
        public static final int orange_a700 = 2131100062;
        public static final int pink_100 = 2131100063;
        public static final int pink_200 = 2131100064;
        public static final int pink_300 = 2131100065;
        public static final int pink_400 = 2131100066;
        public static final int pink_50 = 2131100067;
        public static final int pink_500 = 2131100068;
        public static final int pink_600 = 2131100069;
        public static final int pink_700 = 2131100070;
        public static final int pink_800 = 2131100071;
        public static final int pink_900 = 2131100072;
        public static final int pink_a100 = 2131100073;
        public static final int pink_a200 = 2131100074;
        public static final int pink_a400 = 2131100075;
        public static final int pink_a700 = 2131100076;
        public static final int purple_100 = 2131100085;
        public static final int purple_200 = 2131100086;
        public static final int purple_300 = 2131100087;
        public static final int purple_400 = 2131100088;
        public static final int purple_50 = 2131100089;
        public static final int purple_500 = 2131100090;
        public static final int purple_600 = 2131100091;
        public static final int purple_700 = 2131100092;
        public static final int purple_800 = 2131100093;
        public static final int purple_900 = 2131100094;
        public static final int purple_a100 = 2131100095;
        public static final int purple_a200 = 2131100096;
        public static final int purple_a400 = 2131100097;
        public static final int purple_a700 = 2131100098;
        public static final int red = 2131100100;
        public static final int red_100 = 2131100101;
        public static final int red_200 = 2131100102;
        public static final int red_300 = 2131100103;
        public static final int red_400 = 2131100104;
        public static final int red_50 = 2131100105;
        public static final int red_500 = 2131100106;
        public static final int red_600 = 2131100107;
        public static final int red_700 = 2131100108;
        public static final int red_800 = 2131100109;
        public static final int red_900 = 2131100110;
        public static final int red_a100 = 2131100111;
        public static final int red_a200 = 2131100112;
        public static final int red_a400 = 2131100113;
        public static final int red_a700 = 2131100114;
        public static final int setting_match_dialog_title_text_color = 2131100121;
        public static final int shadow = 2131100122;
        public static final int teal_100 = 2131100129;
        public static final int teal_200 = 2131100130;
        public static final int teal_300 = 2131100131;
        public static final int teal_400 = 2131100132;
        public static final int teal_50 = 2131100133;
        public static final int teal_500 = 2131100134;
        public static final int teal_600 = 2131100135;
        public static final int teal_700 = 2131100136;
        public static final int teal_800 = 2131100137;
        public static final int teal_900 = 2131100138;
        public static final int teal_a100 = 2131100139;
        public static final int teal_a200 = 2131100140;
        public static final int teal_a400 = 2131100141;
        public static final int teal_a700 = 2131100142;
        public static final int transparent = 2131100147;
        public static final int white = 2131100148;
        public static final int yellow_100 = 2131100149;
        public static final int yellow_200 = 2131100150;
        public static final int yellow_300 = 2131100151;
        public static final int yellow_400 = 2131100152;
        public static final int yellow_50 = 2131100153;
        public static final int yellow_500 = 2131100154;
        public static final int yellow_600 = 2131100155;
        public static final int yellow_700 = 2131100156;
        public static final int yellow_800 = 2131100157;
        public static final int yellow_900 = 2131100158;
        public static final int yellow_a100 = 2131100159;
        public static final int yellow_a200 = 2131100160;
        public static final int yellow_a400 = 2131100161;
        public static final int yellow_a700 = 2131100162;
        public static final int your_score = 2131100163;

        private color() {}
    }

    public static final class dimen {
        public static final int body_text_size = 2131165267;
        public static final int button_margin_right = 2131165270;
        public static final int button_padding_horizontal = 2131165271;
        public static final int button_padding_vertical = 2131165272;
        public static final int button_play_margin = 2131165273;
        public static final int button_play_padding_left = 2131165274;
        public static final int button_play_text_size = 2131165275;
        public static final int button_play_width = 2131165276;
        public static final int button_share_drawable_padding = 2131165277;
        public static final int button_share_margin_vertical = 2131165278;
        public static final int button_share_padding_left = 2131165279;
        public static final int button_share_text_size = 2131165280;
        public static final int button_share_width = 2131165281;
        public static final int button_text_size = 2131165282;
        public static final int connection_dialog_title_padding_horizontal = 2131165306;
        public static final int connection_dialog_title_padding_vertical = 2131165307;
        public static final int connection_dialog_title_text_size = 2131165308;
        public static final int device_adapter_information_padding_horizontal = 2131165357;
        public static final int device_adapter_padding = 2131165358;
        public static final int expression_text_size = 2131165361;
        public static final int game_over_action_buttons_margin = 2131165365;
        public static final int game_over_action_buttons_margin_vertical = 2131165366;
        public static final int game_over_margin_bottom = 2131165367;
        public static final int multiple_player_name_text_size = 2131165608;
        public static final int multiple_player_score_text_size = 2131165609;
        public static final int progress_bar_height = 2131165625;
        public static final int promotion_margin = 2131165626;
        public static final int report_padding_horizontal = 2131165627;
        public static final int report_padding_vertical = 2131165628;
        public static final int report_score_width = 2131165629;
        public static final int score_margin_right = 2131165630;
        public static final int score_text_size = 2131165631;
        public static final int setting_match_dialog_title_padding_horizontal = 2131165632;
        public static final int setting_match_dialog_title_padding_vertical = 2131165633;
        public static final int setting_match_dialog_title_text_size = 2131165634;
        public static final int speaker_margin = 2131165635;
        public static final int title_text_size = 2131165652;
        public static final int true_false_buttons_margin = 2131165661;
        public static final int true_false_padding_vertical = 2131165662;

        private dimen() {}
    }

    public static final class drawable {
        public static final int arrow_back_black_24dp = 2131230807;
        public static final int bg_chip_state_list = 2131230810;
        public static final int bg_connection_dialog_title = 2131230811;
        public static final int bg_play_mode = 2131230812;
        public static final int bg_report = 2131230813;
        public static final int count_down_bar = 2131230854;
        public static final int expression_bg = 2131230860;
        public static final int facebook_logo_blue = 2131230861;
        public static final int flat_button_cyan = 2131230862;
        public static final int flat_button_dark_blue = 2131230863;
        public static final int flat_button_green = 2131230864;
        public static final int flat_button_orange = 2131230865;
        public static final int flat_button_play = 2131230866;
        public static final int ic_action_bad = 2131230869;
        public static final int ic_action_good = 2131230870;
        public static final int ic_avatar = 2131230871;
        public static final int ic_bluetooth = 2131230872;
        public static final int ic_close = 2131230874;
        public static final int ic_close_cancel = 2131230875;
        public static final int ic_device_type = 2131230876;
        public static final int ic_disconnect = 2131230877;
        public static final int ic_false = 2131230878;
        public static final int ic_lan = 2131230880;
        public static final int ic_launcher = 2131230881;
        public static final int ic_logo = 2131230882;
        public static final int ic_play = 2131230887;
        public static final int ic_play_multi_player = 2131230888;
        public static final int ic_scan = 2131230889;
        public static final int ic_speaker_muted = 2131230890;
        public static final int ic_speaker_normal = 2131230891;
        public static final int ic_stop = 2131230892;
        public static final int ic_true = 2131230893;
        public static final int ic_wan = 2131230894;
        public static final int ic_wifi = 2131230895;
        public static final int multiplayer = 2131230916;
        public static final int single_player = 2131230930;
        public static final int twitter_logo_white = 2131230935;

        private drawable() {}
    }

    public static final class id {
        public static final int adView = 2131296324;
        public static final int button_false = 2131296356;
        public static final int button_leaderBoard = 2131296357;
        public static final int button_play = 2131296358;
        public static final int button_play_multi_player = 2131296359;
        public static final int button_rate = 2131296360;
        public static final int button_score_share_facebook = 2131296361;
        public static final int button_share_facebook = 2131296362;
        public static final int button_share_twitter = 2131296363;
        public static final int button_true = 2131296364;
        public static final int chip_play_mode_challenge = 2131296379;
        public static final int chip_play_mode_training = 2131296380;
        public static final int connect_menu_diconnect = 2131296395;
        public static final int connect_menu_scan = 2131296396;
        public static final int connect_toolbar = 2131296397;
        public static final int connection_checkbox_discoverable_bluetooth = 2131296398;
        public static final int connection_checkbox_enable_bluetooth = 2131296399;
        public static final int connection_checkbox_enable_lan = 2131296400;
        public static final int connection_checkbox_enable_wan = 2131296401;
        public static final int connection_checkbox_enable_wifi_direct = 2131296402;
        public static final int connection_group_bluetooth = 2131296403;
        public static final int connection_group_lan = 2131296404;
        public static final int connection_group_wifi_direct = 2131296405;
        public static final int connection_status_bluetooth = 2131296406;
        public static final int connection_status_wifi_direct = 2131296407;
        public static final int device_adapter_address = 2131296430;
        public static final int device_adapter_image = 2131296431;
        public static final int device_adapter_image_type = 2131296432;
        public static final int device_adapter_name = 2131296433;
        public static final int device_list_wrapper = 2131296434;
        public static final int expression = 2131296462;
        public static final int find_player_devices_list = 2131296468;
        public static final int game_play_expression = 2131296475;
        public static final int game_play_report = 2131296476;
        public static final int game_play_speaker = 2131296477;
        public static final int game_play_wrapper = 2131296478;
        public static final int ll_play_mode = 2131296517;
        public static final int logo = 2131296518;
        public static final int main_wrapper = 2131296519;
        public static final int multiple_player_me_score = 2131296574;
        public static final int multiple_player_opponent_name = 2131296575;
        public static final int multiple_player_opponent_score = 2131296576;
        public static final int multiple_player_score_group = 2131296577;
        public static final int report_best_score = 2131296617;
        public static final int report_button_menu = 2131296618;
        public static final int report_button_play = 2131296619;
        public static final int report_multi_opponent_name = 2131296620;
        public static final int report_multi_opponent_score = 2131296621;
        public static final int report_multi_your_name = 2131296622;
        public static final int report_multi_your_score = 2131296623;
        public static final int report_title = 2131296624;
        public static final int report_your_score = 2131296625;
        public static final int result = 2131296626;
        public static final int scanning_progress_bar = 2131296638;
        public static final int score = 2131296639;
        public static final int score_multi_player = 2131296640;
        public static final int score_single_player = 2131296641;
        public static final int setting_match_accept = 2131296661;
        public static final int setting_match_count_down_time = 2131296662;
        public static final int setting_match_deny = 2131296663;
        public static final int setting_match_number_of_operations = 2131296664;
        public static final int setting_match_ok = 2131296665;
        public static final int setting_match_wrapper = 2131296666;
        public static final int simple_integer_list_text = 2131296671;
        public static final int single_player_score_group = 2131296673;
        public static final int speaker = 2131296681;
        public static final int text_view_play_mode = 2131296731;
        public static final int time_progress_bar = 2131296739;
        public static final int twitter_input_text = 2131296755;
        public static final int view_group_auto_start_content = 2131296762;

        private id() {}
    }

    public static final class integer {
        public static final int expression_shadow_radius = 2131361800;
        public static final int progress_bar_default_max_value = 2131361820;
        public static final int result_shadow_radius = 2131361821;
        public static final int score_shadow_radius = 2131361822;
        public static final int shake_duration = 2131361823;
        public static final int shake_num = 2131361824;

        private integer() {}
    }

    public static final class layout {
        public static final int connect_activity = 2131492899;
        public static final int device_adapter = 2131492916;
        public static final int fragment_dialog_play_mode = 2131492917;
        public static final int game_play_activity = 2131492918;
        public static final int main_menu_activity = 2131492919;
        public static final int simple_integer_adapter = 2131492981;
        public static final int twitter_input_text_dialog = 2131492998;

        private layout() {}
    }

    public static final class menu {
        public static final int connect_menu = 2131558400;

        private menu() {}
    }

    public static final class raw {
        public static final int bg = 2131689472;
        public static final int correct = 2131689473;
        public static final int touch = 2131689474;
        public static final int wrong = 2131689475;

        private raw() {}
    }

    public static final class string {
        public static final int accept = 2131755035;
        public static final int ad_app_id = 2131755036;
        public static final int app_name = 2131755038;
        public static final int banner_on_home_ad_unit_id = 2131755040;
        public static final int bluetooth = 2131755041;
        public static final int cancel = 2131755044;
        public static final int close = 2131755050;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755051;
        public static final int connecting_message = 2131755093;
        public static final int connection_dialog_checkbox_discoverable = 2131755094;
        public static final int connection_failed = 2131755095;
        public static final int connection_status_bluetooth_discoverable = 2131755096;
        public static final int connection_status_wifi_direct_off = 2131755097;
        public static final int connection_status_wifi_direct_scanning = 2131755098;
        public static final int default_start_score = 2131755100;
        public static final int default_web_client_id = 2131755101;
        public static final int expression = 2131755104;
        public static final int facebook_app_id = 2131755107;
        public static final int facebook_client_token = 2131755108;
        public static final int facebook_post_error = 2131755109;
        public static final int find_opponent_title = 2131755113;
        public static final int firebase_database_url = 2131755114;
        public static final int game_over = 2131755115;
        public static final int gcm_defaultSenderId = 2131755116;
        public static final int google_api_key = 2131755117;
        public static final int google_app_id = 2131755118;
        public static final int google_crash_reporting_api_key = 2131755119;
        public static final int google_storage_bucket = 2131755120;
        public static final int interstitial_ad_unit_id = 2131755123;
        public static final int lan = 2131755125;
        public static final int leader_board = 2131755126;
        public static final int menu = 2131755147;
        public static final int msg_connect_guide = 2131755148;
        public static final int msg_no_bluetooth_adapter = 2131755149;
        public static final int msg_permision_request = 2131755150;
        public static final int multiplayer = 2131755186;
        public static final int multiple_player_me = 2131755187;
        public static final int no_name = 2131755191;
        public static final int ok = 2131755202;
        public static final int permission_request = 2131755208;
        public static final int play = 2131755209;
        public static final int play_mode = 2131755210;
        public static final int play_mode_challenge = 2131755211;
        public static final int play_mode_custom = 2131755212;
        public static final int play_mode_training = 2131755213;
        public static final int project_id = 2131755214;
        public static final int quit = 2131755215;
        public static final int rate = 2131755216;
        public static final int report_best_score = 2131755217;
        public static final int report_multi_you = 2131755218;
        public static final int report_your_score = 2131755219;
        public static final int result = 2131755220;
        public static final int save_game_best_score = 2131755228;
        public static final int scan = 2131755229;
        public static final int sdcard_error = 2131755230;
        public static final int setting_match_close_warning_message = 2131755232;
        public static final int setting_match_denied = 2131755233;
        public static final int setting_match_dialog_number_of_operation = 2131755234;
        public static final int setting_match_dialog_time_per_operation = 2131755235;
        public static final int setting_match_message = 2131755236;
        public static final int setting_match_title = 2131755237;
        public static final int share_facebook = 2131755238;
        public static final int share_photo_upload_failed = 2131755239;
        public static final int share_photo_upload_successfully = 2131755240;
        public static final int share_score_facebook = 2131755241;
        public static final int share_twitter = 2131755242;
        public static final int single_player = 2131755243;
        public static final int time_ms = 2131755245;
        public static final int time_s = 2131755246;
        public static final int title_error = 2131755247;
        public static final int title_input_twitter = 2131755248;
        public static final int twitter_tweet = 2131755249;
        public static final int twitter_tweeting = 2131755250;
        public static final int twitter_tweeting_error = 2131755251;
        public static final int wan = 2131755252;
        public static final int warning = 2131755253;
        public static final int warning_quit_game = 2131755254;
        public static final int warning_turn_off_bluetooth = 2131755255;
        public static final int wifi_direct = 2131755257;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int ButtonPlay = 2131820773;
        public static final int ButtonShare = 2131820774;
        public static final int ButtonShareFacebook = 2131820775;
        public static final int ButtonShareTwitter = 2131820776;
        public static final int MultiplePlayerNameTextStyle = 2131820791;
        public static final int MultiplePlayerScoreTextStyle = 2131820792;
        public static final int ReportDialog = 2131820807;
        public static final int ReportDialogAnimation = 2131820808;
        public static final int SinglePlayerScoreTextStyle = 2131820847;
        public static final int ToolbarTheme = 2131821075;
        public static final int verticalTextStyle = 2131821289;

        private style() {}
    }

    public static final class xml {
        public static final int analytics = 2131951616;

        private xml() {}
    }

    private R() {}
}
