/*
 * Single-method hook that receives an Activity through its restart method.
 */
package rentebex.ipk.vector;

import android.app.Activity;

public interface AppOnRestart {
	public void restart(Activity activity);
}
