package rentebex.ipk.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorletor.agent.R;

import rentebex.ipk.general.RUtils;
import rentebex.ipk.pay.PayOrderIDManager;

/**
 * The orders still waiting for delivery, each with a button that checks it with the server; the
 * list beside its close button on a landscape screen, above it on a portrait one.
 */
public class OrderIDActivity extends FullActivity {

    public static void show() {
        // No NEW_TASK flag is added, so this context has to be an activity.
        Context context = RUtils.getContext();
        context.startActivity(new Intent(context, OrderIDActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows RUtils.getIsLandScape(), not this activity's own configuration.
        setContentView(RUtils.getIsLandScape() ? R.layout.keng_checkbuy_listview : R.layout.keng_checkbuy_listview_vertical);
        hideBottomUIMenu();
        ((ListView) findViewById(R.id.mylistview)).setAdapter(new ExchangeAdapter(this, PayOrderIDManager.getWaitingOrderIDDatas()));
        findViewById(R.id.btu_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
