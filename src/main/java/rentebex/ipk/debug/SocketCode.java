/*
 * Turns one debug text command into a call on the SDK's managers, logging the command first and
 * warning on anything it does not recognise.
 */
package rentebex.ipk.debug;

import android.util.Log;

import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.taskhandler.GameTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.PayTaskHandler;

/**
 * Runs a command from the debug socket: "online" (logs the online parameters), "pay:<id>",
 * "ad:<position>", "video:<position>", "announcement", "exit".
 */
public class SocketCode {

    public static void doFunc(String command) {
        // Splits at the first colon only, so "ad:main:x" gives the name "ad" and the argument
        // "main:x"; without a colon the argument is "".
        String[] parts = command.trim().split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Log.i("KengSDK", "调试指令:" + command);
        if ("online".equals(parts[0])) {
            Log.i("KengSDK", "在线参数:" + OnlineTaskHandler.getString());
        } else if ("pay".equals(parts[0]) && PayTaskHandler.getInstance() != null) {
            // A non-numeric id, such as "pay:" or "pay:abc", throws NumberFormatException out of
            // doFunc.
            PayTaskHandler.getInstance().pay(Integer.parseInt(arg));
        } else if ("ad".equals(parts[0])) {
            WeightAdManger.getInstance().show(arg, false, null);
        } else if ("video".equals(parts[0])) {
            VideoAdManager.getInstance().show(arg);
        } else if ("announcement".equals(parts[0]) && GameTaskHandler.getInstance() != null) {
            GameTaskHandler.getInstance().openAnnouncement();
        } else if ("exit".equals(parts[0]) && GameTaskHandler.getInstance() != null) {
            GameTaskHandler.getInstance().exit();
        } else {
            // Also reached by pay, announcement and exit when their handler has no instance yet.
            Log.w("KengSDK", "未知调试指令:" + command);
        }
    }
}
