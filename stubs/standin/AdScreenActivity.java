/*
 * Stand-in for the full-screen ad pages of the ad SDKs (interstitials and videos of Pangle, Mintegral, Uniplay and
 * Lanmei; vendor ad services, which are not rebuilt): a solid-colour page with the word "AD" (a tap clicks the ad)
 * and a close button (as Back does), for the ad AdStandIn.screen opened.
 */
package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class AdScreenActivity extends Activity {
    private AdStandIn.Shown shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = AdStandIn.attach(this);
        if (shown == null) {
            finish();
            return;
        }
        setRequestedOrientation(shown.orientation);
        FrameLayout root = new FrameLayout(this);
        root.addView(AdStandIn.view(this, "AD", shown), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.close();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (shown != null) {
            shown.close();
        } else {
            super.onBackPressed();
        }
    }
}
