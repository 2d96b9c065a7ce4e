/*
 * Shows an exit prompt built from the JSON and bitmap that ExitTaskHandler holds. showType 2 shows
 * a tappable image, and any other value shows text, by switching the alpha of both views. Enter
 * closes the prompt, calls ExitTaskHandler.open and sends the user to the home screen. Close only
 * finishes the prompt, and the exit button closes the app through RUtils.close. open() starts the
 * activity from any Context.
 */
package rentebex.ipk.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.agent.R;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.agent.taskhandler.ExitTaskHandler;
import rentebex.ipk.general.RUtils;

@SuppressLint("NewApi")
public class ExitActivity extends FullActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(RUtils.getIdByName(this, "layout", "keng_exit_activity"));
		
		hideBottomUIMenu();
		
		JSONObject object = ExitTaskHandler.getInstance().getData();
		// With no data, the layout shows but no button gets a listener.
		if (object != null)
		{
			Log.i("KengSDK", "展示数据" + object.toString());
			try {
				// getInt and getString throw when a key is missing; the catch then skips every
				// binding after the failing line.
				final int showType = object.getInt("showType");
				((TextView)findViewById(R.id.timu)).setText(object.getString("title"));
				
				if (showType == 2) 
				{
					// Both views stay in the layout; alpha only decides which one is seen.
					findViewById(R.id.iamgeShow).setAlpha(1f);
					findViewById(R.id.txtShow).setAlpha(0f);
					((ImageView)findViewById(R.id.iamgeShow)).setImageBitmap(ExitTaskHandler.getInstance().getBitmap());
					((ImageView)findViewById(R.id.iamgeShow)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							finish();
							ExitTaskHandler.getInstance().open();
						}
					});
				}
				else
				{
					findViewById(R.id.iamgeShow).setAlpha(0f);
					findViewById(R.id.txtShow).setAlpha(1f);
					((TextView)findViewById(R.id.txtShow)).setText(object.getString("content"));
				}
				
				((Button)findViewById(R.id.keng_enter)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
						ExitTaskHandler.getInstance().open();
						// Runs after open(), sending a launcher intent so the app goes to the
						// background.
						goHome();
					}
				});
				((ImageButton)findViewById(R.id.exit_close)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				((Button)findViewById(R.id.keng_exit_btn)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						// Closes through the application context, since this activity is already
						// finishing.
						RUtils.close(RUtils.getContext());
					}
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public void goHome(){
        Intent home=new Intent(Intent.ACTION_MAIN);
        // CLEAR_TOP with CATEGORY_HOME brings the existing home screen forward.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
     }
	
	public static void open(Context context)
	{
		Intent intent = new Intent(context, ExitActivity.class);
		// Starting an activity from a non-activity context without NEW_TASK fails, so services and
		// application contexts get the flag.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
