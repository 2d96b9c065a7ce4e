package rentebex.ipk.agent.taskhandler;

import rentebex.ipk.ad.manager.AdPosManager;

/**
 * Whether a position (an ad position or an SDK function such as "announcement") is open: it is,
 * unless AdPosManager.disable marks it closed.
 */
public class AdPosHandler {

    public static boolean isOpen(String adPos) {
        // Both an absent key and false count as open, and only an explicit true closes a position.
        return !Boolean.TRUE.equals(AdPosManager.disable.get(adPos));
    }
}
