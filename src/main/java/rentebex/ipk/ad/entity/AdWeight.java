package rentebex.ipk.ad.entity;

/**
 * One ad's share of a position.
 */
public class AdWeight {
    public final String adName;
    /**
     * Relative share: weights 3 and 1 put their ads first about 75% and 25% of the time.
     */
    public final int weight;

    public AdWeight(String adName, int weight) {
        this.adName = adName;
        this.weight = weight;
    }
}
