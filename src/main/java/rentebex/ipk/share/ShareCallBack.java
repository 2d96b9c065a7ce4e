/*
 * Receives a share's outcome as cancel, failure or success, each carrying an int.
 */
package rentebex.ipk.share;

public interface ShareCallBack {
	void onCancel(int number);
	void onFailure(int number);
	void onSuccessful(int number);
}
