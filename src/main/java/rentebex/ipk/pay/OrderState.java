package rentebex.ipk.pay;

/**
 * States of an order: as the SDK server answers a check (DELIVER, DELIVERED, NOT_EXIST,
 * SIGN_ERROR), and ERROR, the stored state of an invalid order (shown as "失效").
 */
public interface OrderState {
    /** Paid and not yet delivered: deliver now. */
    int DELIVER = 200;
    /** Already delivered. */
    int DELIVERED = 201;
    /** The server has signed it wrongly: treat as not verified. */
    int SIGN_ERROR = 403;
    /** No such order. */
    int NOT_EXIST = 404;
    /**
     * Not a server reply: it is the state stored locally for an order that became invalid.
     */
    int ERROR = 2;
}
