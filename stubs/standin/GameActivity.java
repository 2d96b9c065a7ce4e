/*
 * Stand-in for the game's activity: Adobe AIR's runtime running the Flash game, a host program that is not rebuilt.
 * It does the host's part for the SDK and no more: KengSDK.init when created, its lifecycle and back key through
 * com.dorletor.ane.FlashActivity, new intents to KengSDK.onNewIntent. It shows a plain placeholder screen with the
 * game's redeem-code button (ProductsTaskHandler.show; what the code gives is logged under the tag "Game").
 * Payment: PayTaskHandler.initPay after KengSDK.init, as the game does, with a listener that logs (tag "Game").
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorletor.ane.FlashActivity;

import org.json.JSONObject;

import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.taskhandler.ProductsTaskHandler;
import rentebex.ipk.event.ProductsListener;
import rentebex.ipk.agent.taskhandler.PayTaskHandler;
import rentebex.ipk.pay.OnPayListener;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText("Flash game (stand-in)");
        screen.setTextSize(24);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(0xFF2E6B3A);
        screen.setGravity(Gravity.CENTER);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(screen);
        Button redeem = new Button(this);
        redeem.setText("兑换码");
        redeem.setOnClickListener(v -> ProductsTaskHandler.show(this, redeemListener));
        layout.addView(redeem, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        KengSDK.init(this);
        PayTaskHandler.getInstance().initPay(new OnPayListener() {
            @Override
            public void onPostPay(boolean ok, int payId) {
                Log.i("Game", "onPostPay " + ok + " " + payId);
            }

            @Override
            public void onPostQuery(boolean ok, int result) {
                Log.i("Game", "onPostQuery " + ok + " " + result);
            }
        });
    }

    private final ProductsListener redeemListener = new ProductsListener() {
        @Override
        public void onFinish(int state, JSONObject data) {
            Log.i("Game", "redeemed " + state + " " + data);
        }

        @Override
        public void onFailure(int state, String msg) {
            Log.i("Game", "redeem failed " + state + " " + msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        FlashActivity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlashActivity.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlashActivity.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlashActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FlashActivity.onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (KengSDK.getInstance() != null) {
            KengSDK.getInstance().onNewIntent(intent);
        }
    }
}
