package rentebex.ipk.listener;

/**
 * Result of the province lookup: status 0 with the province's name, or 1 when it is unknown.
 */
public interface ProvincesCallListener {
    /**
     * The province is meaningful only with status 0.
     */
    void call(int status, String province);
}
