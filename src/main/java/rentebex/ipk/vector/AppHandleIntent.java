/*
 * Single-method hook that lets an implementer handle a given Android Intent.
 */
package rentebex.ipk.vector;

import android.content.Intent;

public interface AppHandleIntent {
	public void handleIntent(Intent intent);
}
