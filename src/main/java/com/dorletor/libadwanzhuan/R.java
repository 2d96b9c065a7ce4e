package com.dorletor.libadwanzhuan;

public final class R {

    public static final class attr {
    }

    public static final class string {
        public static int down_app_toast_msg = 2130903048;
        public static int down_failed_msg = 2130903051;
        public static int down_finished_msg = 2130903050;
        public static int down_londing_msg = 2130903049;
        public static int down_pregress_msg = 2130903052;
        public static int pc_dialog_cancel_msg = 2130903044;
        public static int pc_dialog_ok_msg = 2130903045;
        public static int pc_dialog_video_close_msg = 2130903043;
        public static int pc_toast_cannot_network_msg = 2130903047;
        public static int pc_toast_no_network_msg = 2130903046;
        public static int pc_video_close_msg = 2130903040;
        public static int pc_video_details_msg = 2130903041;
        public static int pc_video_down_time_msg = 2130903042;
        public static int web_reload_msg = 2130903053;
    }

    public static final class xml {
        public static int uniplay_file_path = 2130837504;
    }
}
