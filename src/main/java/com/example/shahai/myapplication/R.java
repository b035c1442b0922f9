package com.example.shahai.myapplication;

public final class R {
    public static final class anim {
        public static final int input_method_enter = 2131034112;
        public static final int input_method_exit = 2131034113;
    }

    public static final class color {
        public static final int colorAccent = 2131427352;
        public static final int colorPrimary = 2131427353;
        public static final int colorPrimaryDark = 2131427354;
        public static final int round = 2131427396;
        public static final int write = 2131427413;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int edittext_round = 2130837561;
        public static final int edittext_round_two = 2130837562;
        public static final int ic_launcher = 2130837602;
        public static final int sh_dunpai_blue = 2130837645;
        public static final int sh_dunpai_red = 2130837646;
        public static final int sh_edit_text_style = 2130837647;
        public static final int sh_fangdajing_blue = 2130837648;
        public static final int sh_fangdajing_red = 2130837649;
        public static final int sh_jiang_logo = 2130837650;
        public static final int sh_key_backspace_normal = 2130837651;
        public static final int sh_key_backspace_normal1 = 2130837652;
        public static final int sh_key_backspace_pressed = 2130837653;
        public static final int sh_key_backspace_pressed1 = 2130837654;
        public static final int sh_key_del_normal_blue = 2130837655;
        public static final int sh_key_del_normal_red = 2130837656;
        public static final int sh_key_enter_normal_blue = 2130837657;
        public static final int sh_key_enter_normal_red = 2130837658;
        public static final int sh_key_icon_shift_normal1 = 2130837659;
        public static final int sh_key_icon_shift_normal2 = 2130837660;
        public static final int sh_key_light_blue = 2130837661;
        public static final int sh_key_light_lift_blue = 2130837662;
        public static final int sh_key_light_lift_red = 2130837663;
        public static final int sh_key_light_red = 2130837664;
        public static final int sh_key_light_right_blue = 2130837665;
        public static final int sh_key_light_right_red = 2130837666;
        public static final int sh_key_normal = 2130837667;
        public static final int sh_key_num_bg_blue = 2130837668;
        public static final int sh_key_num_bg_red = 2130837669;
        public static final int sh_key_num_column_3_pressed = 2130837670;
        public static final int sh_key_num_del_blue = 2130837671;
        public static final int sh_key_num_enter_blue = 2130837672;
        public static final int sh_key_num_enter_red = 2130837673;
        public static final int sh_key_shift_blue = 2130837674;
        public static final int sh_key_shift_red = 2130837675;
        public static final int sh_key_space_normal = 2130837676;
        public static final int sh_key_space_shot_blue = 2130837677;
        public static final int sh_key_space_shot_red = 2130837678;
        public static final int yw_1222_0335 = 2130837733;
    }

    public static final class id {
        public static final int action_settings = 2131493531;
        public static final int actionDel = 2131493471;
        public static final int actionEnter = 2131493470;
        public static final int actionfence = 2131493469;
        public static final int button1 = 2131493142;
        public static final int butview = 2131493434;
        public static final int chongqing = 2131493437;
        public static final int editText1 = 2131493140;
        public static final int editText4 = 2131493141;
        public static final int l_action_jump_low = 2131493439;
        public static final int l_action_jump_num = 2131493438;
        public static final int l_action_jump_punc = 2131493440;
        public static final int l_char_0 = 2131493441;
        public static final int l_char_1 = 2131493442;
        public static final int l_char_10 = 2131493451;
        public static final int l_char_11 = 2131493452;
        public static final int l_char_12 = 2131493453;
        public static final int l_char_13 = 2131493454;
        public static final int l_char_14 = 2131493455;
        public static final int l_char_15 = 2131493456;
        public static final int l_char_16 = 2131493457;
        public static final int l_char_17 = 2131493458;
        public static final int l_char_18 = 2131493459;
        public static final int l_char_19 = 2131493461;
        public static final int l_char_2 = 2131493443;
        public static final int l_char_20 = 2131493462;
        public static final int l_char_21 = 2131493463;
        public static final int l_char_22 = 2131493464;
        public static final int l_char_23 = 2131493465;
        public static final int l_char_24 = 2131493466;
        public static final int l_char_25 = 2131493467;
        public static final int l_char_3 = 2131493444;
        public static final int l_char_4 = 2131493445;
        public static final int l_char_5 = 2131493446;
        public static final int l_char_6 = 2131493447;
        public static final int l_char_7 = 2131493448;
        public static final int l_char_8 = 2131493449;
        public static final int l_char_9 = 2131493450;
        public static final int l_low = 2131493510;
        public static final int l_num = 2131493512;
        public static final int l_num_worile = 2131493513;
        public static final int l_pun = 2131493511;
        public static final int l_shift = 2131493460;
        public static final int logo = 2131493436;
        public static final int n_num_0 = 2131493472;
        public static final int n_num_1 = 2131493473;
        public static final int n_num_2 = 2131493474;
        public static final int n_num_3 = 2131493475;
        public static final int n_num_4 = 2131493476;
        public static final int n_num_5 = 2131493477;
        public static final int n_num_6 = 2131493478;
        public static final int n_num_7 = 2131493479;
        public static final int n_num_8 = 2131493480;
        public static final int n_num_9 = 2131493481;
        public static final int p_pun_0 = 2131493482;
        public static final int p_pun_1 = 2131493483;
        public static final int p_pun_10 = 2131493492;
        public static final int p_pun_11 = 2131493493;
        public static final int p_pun_12 = 2131493494;
        public static final int p_pun_13 = 2131493495;
        public static final int p_pun_14 = 2131493496;
        public static final int p_pun_15 = 2131493497;
        public static final int p_pun_16 = 2131493498;
        public static final int p_pun_17 = 2131493499;
        public static final int p_pun_18 = 2131493500;
        public static final int p_pun_19 = 2131493501;
        public static final int p_pun_2 = 2131493484;
        public static final int p_pun_20 = 2131493502;
        public static final int p_pun_21 = 2131493503;
        public static final int p_pun_22 = 2131493504;
        public static final int p_pun_23 = 2131493505;
        public static final int p_pun_24 = 2131493506;
        public static final int p_pun_25 = 2131493507;
        public static final int p_pun_26 = 2131493508;
        public static final int p_pun_27 = 2131493509;
        public static final int p_pun_3 = 2131493485;
        public static final int p_pun_4 = 2131493486;
        public static final int p_pun_5 = 2131493487;
        public static final int p_pun_6 = 2131493488;
        public static final int p_pun_7 = 2131493489;
        public static final int p_pun_8 = 2131493490;
        public static final int p_pun_9 = 2131493491;
        public static final int root_view = 2131493139;
        public static final int space = 2131493468;
        public static final int toplayout = 2131493435;
        public static final int view1 = 2131493174;
        public static final int view2 = 2131493049;
        public static final int web_view = 2131493518;
    }

    public static final class layout {
        public static final int activity_main = 2130968616;
        public static final int sh_button = 2130968690;
        public static final int sh_kb_normal_lower = 2130968691;
        public static final int sh_kb_normal_number = 2130968692;
        public static final int sh_kb_normal_only_number = 2130968693;
        public static final int sh_kb_normal_punctuation = 2130968694;
        public static final int sh_keyboard = 2130968695;
        public static final int sh_keyboard_worile = 2130968696;
        public static final int text_button = 2130968697;
        public static final int webview_main = 2130968702;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int sh_dunpai_blue = 2130903041;
        public static final int sh_dunpai_red = 2130903042;
        public static final int sh_fangdajing_blue = 2130903043;
        public static final int sh_fangdajing_red = 2130903044;
        public static final int sh_key_backspace_normal = 2130903045;
        public static final int sh_key_backspace_normal1 = 2130903046;
        public static final int sh_key_backspace_pressed = 2130903047;
        public static final int sh_key_backspace_pressed1 = 2130903048;
        public static final int sh_key_del_normal_blue = 2130903049;
        public static final int sh_key_del_normal_red = 2130903050;
        public static final int sh_key_enter_normal_blue = 2130903051;
        public static final int sh_key_enter_normal_red = 2130903052;
        public static final int sh_key_icon_shift_normal1 = 2130903053;
        public static final int sh_key_icon_shift_normal2 = 2130903054;
        public static final int sh_key_light_blue = 2130903055;
        public static final int sh_key_light_lift_blue = 2130903056;
        public static final int sh_key_light_lift_red = 2130903057;
        public static final int sh_key_light_red = 2130903058;
        public static final int sh_key_light_right_blue = 2130903059;
        public static final int sh_key_light_right_red = 2130903060;
        public static final int sh_key_normal = 2130903061;
        public static final int sh_key_num_bg_blue = 2130903062;
        public static final int sh_key_num_bg_red = 2130903063;
        public static final int sh_key_num_column_3_pressed = 2130903064;
        public static final int sh_key_num_del_blue = 2130903065;
        public static final int sh_key_num_enter_blue = 2130903066;
        public static final int sh_key_num_enter_red = 2130903067;
        public static final int sh_key_shift_blue = 2130903068;
        public static final int sh_key_shift_red = 2130903069;
        public static final int sh_key_space_normal = 2130903070;
        public static final int sh_key_space_shot_blue = 2130903071;
        public static final int sh_key_space_shot_red = 2130903072;
    }

    public static final class raw {
        public static final int sh_kb_click_sound = 2131099650;
    }

    public static final class string {
        public static final int acc = 2131165251;
        public static final int acco_keyboard = 2131165253;
        public static final int accou = 2131165254;
        public static final int account = 2131165255;
        public static final int action_settings = 2131165257;
        public static final int app_name = 2131165284;
        public static final int dialog_title_system_msg = 2131165337;
        public static final int gold = 2131165359;
        public static final int info_input_password = 2131165363;
        public static final int jinede = 2131165381;
        public static final int maxLenAlertStr = 2131165393;
        public static final int number = 2131165419;
        public static final int password = 2131165421;
        public static final int passwordTwo = 2131165422;
        public static final int safety = 2131165459;
        public static final int system = 2131165491;
        public static final int text_shotscreen = 2131165499;
        public static final int webview_error_tip = 2131165537;
        public static final int webview_load_fail = 2131165538;
    }

    public static final class style {
        public static final int AnimationPreview = 2131230721;
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230722;
    }
}
