/*
 * Stand-in for the support library's AppCompatActivity (appcompat-v7, not served by Maven Central): the
 * FragmentActivity of support-v4 that the real one extends, without the compat action bar, which no caller uses.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
