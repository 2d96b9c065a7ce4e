package rentebex.ipk.pay;

/**
 * A pay channel that gives a product's price in its own format.
 */
public interface PayFormatted {
    /**
     * The price text shown to the player.
     */
    String getPayAmount(int payId);
}
