package rentebex.ipk.pay;

/**
 * Functions a pay channel may offer beside paying; each returns true when the channel handled it.
 */
public interface PayExtraFeatures {
    /**
     * False lets the game run its own version of the function.
     */
    Boolean openMoreGame();

    Boolean exit();

    Boolean login();
}
