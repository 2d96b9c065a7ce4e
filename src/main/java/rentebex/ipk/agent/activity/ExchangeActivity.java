/*
 * Runs a full-screen screen where the user types a redemption code and reports the outcome to a
 * caller-supplied listener. show() stores that listener in a static field and launches the
 * activity; onCreate builds the form, and update() binds both buttons. Confirming strips spaces,
 * rejects empty input, swaps in a loading layout and calls ProductsTaskHandler.products. Success
 * forwards the result to the stored listener and closes; failure restores the form and shows the
 * message. Cancel reports failure 404, and the back key is swallowed, so only the two buttons end
 * the screen.
 */
package rentebex.ipk.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorletor.agent.R;

import org.json.JSONObject;

import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.ProductsTaskHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.event.ProductsListener;
import rentebex.ipk.general.RUtils;

public class ExchangeActivity extends FullActivity implements View.OnClickListener
{
	
	/**
	 * Static so show() can hand it to the instance it launches; it is cleared after each report,
	 * so one show() call gets one result.
	 */
	private static ProductsListener _listener = null;
	private ImageButton _do = null;
	private ImageButton _no = null;
	private String _string = "";
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(RUtils.getIdByName(this, "layout", "vector_activity_exchange"));
		hideBottomUIMenu();
		update(0, "");
	}
	
	public static void show(Context context, ProductsListener listener)
	{
		_listener = listener;
		Intent intent = new Intent(context, ExchangeActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Re-finds and rebinds both buttons each time, because every setContentView call replaces the
	 * views; type 1 also toasts msg, as after a failed request.
	 */
	public void update(int type, String msg)
	{
		_do = (ImageButton) findViewById(R.id.a_exchange_doY);
		_do.setOnClickListener(this);
		_no = (ImageButton)findViewById(R.id.a_exchange_doN);
		_no.setOnClickListener(this);
		
		if(type == 1)
		{
			Utils.showToast(this, msg);
		}
		
		// Hides any open keyboard tied to the input field's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(findViewById(R.id.a_exchange_input).getWindowToken(), 0);
		
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.a_exchange_doY) 
		{
			_string = ((TextView)findViewById(R.id.a_exchange_input)).getText().toString();
			// Removes every space, so "AB 12" becomes "AB12" and input of only spaces counts as
			// empty.
			_string = _string.replace(" ", "");
			
			if (_string.equals("")) 
			{
				Utils.showToast(this, "内容不能为空");
				((TextView)findViewById(R.id.a_exchange_input)).setText("");
			}
			else 
			{
				// The loading layout replaces the form, so its buttons can't be pressed again
				// while the request is pending.
				setContentView(RUtils.getIdByName(this, "layout", "vector_activity_exchange_loading"));
				ProductsTaskHandler.products(this, _string, new ProductsListener() {
					@Override
					public void onFinish(int state, JSONObject data) 
					{
						if(OnlineTaskHandler.isCanDebug())Log.i("KengSDK", "兑换成功");
						_listener.onFinish(state, data);
						_listener = null;
						finish();
					}
					@Override
					public void onFailure(int state, String msg) 
					{
						if(OnlineTaskHandler.isCanDebug())Log.i("KengSDK", "兑换失败，" + msg);
						// Restores the form first, so update() can find and rebind the new
						// buttons.
						setContentView(RUtils.getIdByName(ExchangeActivity.this, "layout", "vector_activity_exchange"));
						update(1, msg);
					}
				});
			}
		}
		else if (v.getId() == R.id.a_exchange_doN) 
		{
			// Cancelling is reported through onFailure with state 404.
			_listener.onFailure(404, "取消");
			_listener = null;
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) // 重载
	{
		// Returns true for every key, not just back, so key presses never reach the default
		// handling.
		return true; // 屏蔽返回键
	}

}
