/*
 * Declares onApplicationExit; the self field is always null, since interface fields are implicitly
 * static final.
 */
package rentebex.ipk.vector;

public interface SDK {
	public static SDK self = null;
	public void onApplicationExit();
}
