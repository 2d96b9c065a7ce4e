/*
 * Receives an activity's resume, pause and result events, plus a varargs tickling call.
 */
package rentebex.ipk.vector;

import android.content.Intent;

public interface ActivityLifeCycle {

	public void resume();

	public void pause();

	public void activityResult(int requestCode, int resultCode, Intent intent);

	public void tickling(Object... args);

}
