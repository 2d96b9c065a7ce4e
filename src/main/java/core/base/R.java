package core.base;

/**
 * Resource ids of the wheel picker dialog (layout dialog_show_wheel). They are defined in the app's own
 * resources and take the next free ids after air.com.dorletor.trouble3.R; tools/public_ids.py keeps them.
 */
public final class R {

    public static final class id {
        public static final int wheel_dialog_left = 2131362501;
        public static final int wheel_dialog_right = 2131362502;
        public static final int wheel_dialog_wheel1 = 2131362503;
        public static final int wheel_dialog_wheel2 = 2131362504;
        public static final int wheel_dialog_wheel3 = 2131362505;
        public static final int wheel_dialog_wheel4 = 2131362506;
        public static final int wheel_dialog_wheel5 = 2131362507;
    }

    public static final class layout {
        public static final int dialog_show_wheel = 2130968780;
    }

    public static final class style {
        public static final int photo_dialog_bg_style = 2131492934;
    }
}
