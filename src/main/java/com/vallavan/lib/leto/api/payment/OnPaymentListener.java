/*
 * Callback contract for a payment outcome, with separate success and error methods.
 */
package com.vallavan.lib.leto.api.payment;

import com.vallavan.lib.leto.api.bean.PaymentCallbackInfo;
import com.vallavan.lib.leto.api.bean.PaymentErrorMsg;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo result);
	void paymentError(PaymentErrorMsg result);
}
