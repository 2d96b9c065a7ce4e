package rentebex.ipk.extension;

import android.content.Context;
import android.content.Intent;

/**
 * An optional feature module (statistics, share, mini games...) that ExtensionHandler makes by
 * class name with the game's activity, sets up through onInit and calls by name through userAction.
 * A class may also declare a static initSDK(Context), which runs at the app's start.
 */
public abstract class SdkExtension {
    /**
     * The game's activity that ExtensionHandler made the module with, not the application.
     */
    protected Context _context;

    public SdkExtension(Context context) {
        _context = context;
    }

    protected abstract void onInit();

    /** A call by name from the game or the SDK: className is the extension's, func the function. */
    public abstract void userAction(String className, String func, String[] args);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onResume();

    public abstract void onPause();

    /** True when the module takes the game's exit over. */
    public boolean exit() {
        // False by default, so the game's own exit runs.
        return false;
    }
}
