/*
 * Hosts the login views in an activity: start chooses fast login or regular login through an int
 * extra, initViews finds both views and registers them with a ViewStackManager, and back presses
 * pop that stack. Unless callBackFinish ran first, destroying the activity reports a cancel error
 * with code -2 to the LetoManager login listener.
 */
package com.vallavan.lib.leto.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginErrorMsg;
import com.vallavan.lib.leto.login.view.MgcFastLoginView;
import com.vallavan.lib.leto.login.view.MgcLoginView;
import com.vallavan.lib.leto.login.view.ViewStackManager;
import com.vallavan.lib.minigame.MiniGameManager;
import com.pelnefen.game.base.util.MResource;

public class MgcLoginActivity extends Activity {
    private final static String TAG = MgcLoginActivity.class.getSimpleName();
    public final static int TYPE_FAST_LOGIN = 0;//快速登陆
    public final static int TYPE_LOGIN = 1;//登录
    /**
     * switchUI handles only the fast and regular types, so this value pushes no view.
     */
    public final static int TYPE_LOGIN_PROPERTY = 3;
    MgcLoginView loginView;
    private MgcFastLoginView fastLoginView;
    ImageView backButton;
    TextView titleView;
    private ViewStackManager viewStackManager;
    /**
     * Set only by callBackFinish; decides whether onDestroy reports a cancel.
     */
    private boolean loginFinished;

    /**
     * 开启浮层
     *
     * @param context
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MgcLoginActivity.class);
        intent.putExtra("type", type);
        // A non-Activity context needs NEW_TASK to start an activity, and only an Activity can
        // override the transition animation afterwards.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(MResource.getIdByName(context, "R.anim.leto_popup_show"), MResource.getIdByName(context, "R.anim.leto_popup_hide"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.mgc_sdk_activity_login"));
        initViews();
    }


    private void initViews() {
        backButton = (ImageView) findViewById(MResource.getIdByName(this, "R.id.iv_back"));
        titleView = (TextView) findViewById(MResource.getIdByName(this, "R.id.tv_title"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loginFinished = false;
        viewStackManager = ViewStackManager.getInstance(this);
        // A missing extra falls back to the regular login view.
        int type = getIntent().getIntExtra("type", TYPE_LOGIN);
        loginView = (MgcLoginView) findViewById(MResource.getIdByName(this, "R.id.mgc_sdk_loginView"));
        fastLoginView = (MgcFastLoginView) findViewById(MResource.getIdByName(this, "R.id.mgc_sdk_fastLoginView"));
        // Both views are registered with the stack before switchUI pushes one of them.
        viewStackManager.addBackupView(loginView);
        viewStackManager.addBackupView(fastLoginView);
        switchUI(type);
        // MiniGameManager is initialized with the application context if no instance exists yet.
        if(MiniGameManager.getInstance() == null){
            MiniGameManager.init(getApplicationContext());
        }
    }


    public void switchUI(int type) {
        if (type == TYPE_FAST_LOGIN) {
            viewStackManager.addView(fastLoginView);
        } else if (type == TYPE_LOGIN) {
            viewStackManager.addView(loginView);
        }
    }

    @Override
    public void onBackPressed() {
        // On the last view, back closes the activity only while the fast login view is hidden,
        // otherwise the press is ignored; with more views on the stack, the top one is popped
        // instead.
        if (ViewStackManager.isLastView()) {
            if (fastLoginView.getVisibility() != View.VISIBLE)
                super.onBackPressed();
        } else {
            viewStackManager.removeTopView();
        }
    }

    public MgcFastLoginView getMgcFastLoginView() {
        return fastLoginView;
    }

    public MgcLoginView getMgcLoginView() {
        return loginView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stack obtained in initViews is cleared on every destroy, before the cancel check.
        viewStackManager.clear();
        if (!loginFinished) {
            LoginErrorMsg error = new LoginErrorMsg("-2", "\u7528\u6237\u53d6\u6d88\u767b\u9646");
            if (LetoManager.getInstance() != null) {
                MgcLoginListener loginListener = LetoManager.getInstance().getOnLoginListener();
                if (loginListener != null) {
                    loginListener.loginError(error);
                }
            }
        }
    }

    /**
     * Marks the login as finished so onDestroy skips the cancel error, then closes the activity.
     */
    public void callBackFinish() {
        loginFinished = true;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero resources turn off the transition animation while the activity pauses.
        overridePendingTransition(0, 0);
    }
}
