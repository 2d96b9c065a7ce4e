/*
 * Keeps at most one floating button, held in a static field. start inflates it once and adds it
 * over the current activity's content. onResume and onPuase only toggle its visibility, and stop
 * detaches it and clears the field so a later start can build a fresh one.
 */
package rentebex.ipk.service;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorletor.agent.R;

import rentebex.ipk.agent.activity.IpeakRecommendActivity;
import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;

/**
 * The floating research-room button over the game; a tap opens the research room's page from the
 * SDK server. It shows while the game is in front.
 */
public class ResearchRoomService {
    private static View mButton;

    public static void start() {
        final Activity activity = (Activity) RUtils.getContext();
        // If a button already exists, repeated starts do nothing, and they also do nothing when
        // there is no current context.
        if (mButton != null || activity == null) {
            return;
        }
        mButton = LayoutInflater.from(activity).inflate(R.layout.research_activity, null);
        mButton.findViewById(R.id.v_a_x_imageButton1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpeakRecommendActivity.open(activity, "research", API.getAppAPI("sdkPage/research"));
            }
        });
        // The button keeps its own size and is pinned to the start edge, centred vertically.
        activity.addContentView(mButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public static void onResume() {
        if (mButton != null) mButton.setVisibility(View.VISIBLE);
    }

    public static void onPuase() {
        // GONE also removes the button from layout, not just from view.
        if (mButton != null) mButton.setVisibility(View.GONE);
    }

    public static void stop() {
        // The button is detached only while it has a parent. The field is cleared in every case,
        // so the next start inflates anew.
        if (mButton != null && mButton.getParent() != null) {
            ((ViewGroup) mButton.getParent()).removeView(mButton);
        }
        mButton = null;
    }
}
