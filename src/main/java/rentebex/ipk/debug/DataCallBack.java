package rentebex.ipk.debug;

/**
 * Receives each text the debug socket gets.
 */
public interface DataCallBack {
    /**
     * Called once for each text received, as it was received.
     */
    void onData(String data);
}
