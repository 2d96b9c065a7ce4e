package rentebex.ipk.pay;

/**
 * Outcome of a purchase, and of a query for an earlier one.
 */
public interface OnPayListener {
    /**
     * payId names the product the result belongs to.
     */
    void onPostPay(boolean success, int payId);

    void onPostQuery(boolean success, int payId);
}
