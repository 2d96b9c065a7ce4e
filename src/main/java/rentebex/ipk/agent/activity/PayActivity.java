/*
 * Offers two payment buttons, each bound to one channel name from the intent, and hands the chosen
 * one together with the purchase token to PayTaskHandler. The back key instead reports the payId
 * as not paid.
 */
package rentebex.ipk.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorletor.agent.R;

import rentebex.ipk.agent.taskhandler.PayTaskHandler;

/**
 * Lets the user pick how to pay: by message (the channel payTag) or the other way (the mandatory
 * channel). The choice pays the purchase through its token; back cancels it.
 */
public class PayActivity extends FullActivity {
    /**
     * Kept only to report the cancel on back; the pay buttons send the token instead.
     */
    private int mPayId;

    public static void start(Context context, int payId, int token, String mandatoryPay, String payTag) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payId", payId);
        intent.putExtra("token", token);
        intent.putExtra("mandatoryPay", mandatoryPay);
        intent.putExtra("payTag", payTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keng_pay_activity);
        hideBottomUIMenu();
        mPayId = getIntent().getIntExtra("payId", 0);
        choice(R.id.keng_msg_pay, getIntent().getStringExtra("payTag"));
        choice(R.id.keng_other_pay, getIntent().getStringExtra("mandatoryPay"));
    }

    private void choice(int id, final String channel) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is finished before the payment starts. The token defaults to 0 when the
                // extra is missing.
                finish();
                PayTaskHandler.getInstance().pay(getIntent().getIntExtra("token", 0), channel);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Backing out tells the pay listener that the purchase failed, for the payId given at
        // start (0 if none was given).
        PayTaskHandler.getInstance().mPayListener.onPostPay(false, mPayId);
    }
}
