package com.dorletor.pay.libpaytelecom;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static int egame_sdk_btn_close_selector = 2130837504;
		public static int egame_sdk_btn_green_selector = 2130837505;
		public static int egame_sdk_btn_grey_selector = 2130837506;
		public static int egame_sdk_egame_logo = 2130837507;
		public static int egame_sdk_icon_arrow_right = 2130837508;
		public static int egame_sdk_icon_pay_alipay = 2130837509;
		public static int egame_sdk_icon_pay_more = 2130837510;
		public static int egame_sdk_icon_pay_phone = 2130837511;
		public static int egame_sdk_list_item_selector = 2130837512;
		public static int egame_sdk_popup_btn_close_normal = 2130837513;
		public static int egame_sdk_popup_btn_close_pressed = 2130837514;
		public static int egame_sdk_popup_btn_green_normal = 2130837515;
		public static int egame_sdk_popup_btn_green_pressed = 2130837516;
		public static int egame_sdk_popup_btn_grey_normal = 2130837517;
		public static int egame_sdk_popup_btn_grey_pressed = 2130837518;
		public static int egame_sdk_popup_dotted_line = 2130837519;
		public static int egame_sdk_popup_import_box = 2130837520;
		public static int egame_sdk_popup_loading = 2130837521;
		public static int egame_sdk_popup_orange_bg = 2130837522;
		public static int egame_sdk_popup_parting = 2130837523;
		public static int egame_sdk_popup_title = 2130837524;
		public static int egame_sdk_popup_white_bg = 2130837525;
		public static int egame_sdk_pressed = 2130837526;
		public static int egame_sdk_progress_loading_style = 2130837527;
		public static int ic_launcher = 2130837528;
	}

	public static final class id {
		public static int alipay = 2130968590;
		public static int alipay_layout = 2130968610;
		public static int close = 2130968578;
		public static int confirm = 2130968585;
		public static int custom_service = 2130968619;
		public static int fee_info_layout = 2130968579;
		public static int fee_tip = 2130968584;
		public static int fee_two_layout = 2130968592;
		public static int game_name_text = 2130968580;
		public static int icon_alipay = 2130968611;
		public static int icon_more = 2130968615;
		public static int icon_phone = 2130968607;
		public static int input = 2130968595;
		public static int line = 2130968618;
		public static int list_layout = 2130968605;
		public static int logo = 2130968576;
		public static int more_layout = 2130968614;
		public static int morepay = 2130968591;
		public static int number_cancel = 2130968598;
		public static int number_layout = 2130968594;
		public static int number_pay = 2130968597;
		public static int number_tip = 2130968596;
		public static int one_cancel = 2130968588;
		public static int one_confirm = 2130968587;
		public static int one_confirm_btn_layout = 2130968586;
		public static int other_pay_layout = 2130968589;
		public static int progress = 2130968600;
		public static int progress_layout = 2130968599;
		public static int progress_tip = 2130968601;
		public static int result_tip = 2130968603;
		public static int return_game = 2130968604;
		public static int sms_layout = 2130968606;
		public static int text1_alipay = 2130968613;
		public static int text1_more = 2130968617;
		public static int text1_phone = 2130968609;
		public static int text_alipay = 2130968612;
		public static int text_more = 2130968616;
		public static int text_phone = 2130968608;
		public static int tip_layout = 2130968602;
		public static int title = 2130968577;
		public static int tools_desc_text = 2130968583;
		public static int tools_name_text = 2130968581;
		public static int tools_price_text = 2130968582;
		public static int two_tip = 2130968593;
	}

	public static final class layout {
		public static int egame_sdk_fee_layout = 2130903040;
	}
}
