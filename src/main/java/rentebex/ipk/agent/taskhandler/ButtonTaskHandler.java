package rentebex.ipk.agent.taskhandler;

import java.util.Arrays;

import rentebex.ipk.general.RUtils;

/**
 * The SDK buttons the app is built with: the manifest's KENG_BUTTONS, names separated by commas
 * (e.g. "HOME_SUSPENSION", the floating research-room button).
 */
public class ButtonTaskHandler {

    public static boolean hasButton(String name) {
        String buttons = RUtils.getMetaDataKey(RUtils.getContext(), "KENG_BUTTONS");
        // Spaces are stripped, so "A, B" matches "B"; names must otherwise match exactly, case
        // included.
        return buttons != null && Arrays.asList(buttons.replace(" ", "").split(",")).contains(name);
    }
}
