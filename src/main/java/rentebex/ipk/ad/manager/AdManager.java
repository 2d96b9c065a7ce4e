/*
 * Holds an init flag, reported by getState as 1 or 0, and a current ad name.
 */
package rentebex.ipk.ad.manager;

public class AdManager {
	protected boolean mIsInitialized;
	protected String currentAdName = "unknown";

	public int getState() {
		return mIsInitialized ? 1 : 0;
	}

	public String getCurrentAdName() {
		return this.currentAdName;
	}
}
