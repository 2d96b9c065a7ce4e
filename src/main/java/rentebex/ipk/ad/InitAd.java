package rentebex.ipk.ad;

/**
 * One ad module's one-time setup of its network's SDK, run before its units are made.
 */
public abstract class InitAd {
    /**
     * Runs once per module, before that module's units are constructed.
     */
    public abstract void onInit();
}
