package rentebex.ipk.vector.config;

/**
 * 应用的一些配置，包括调试相关的
 */

public class AppConfig {

    /** 公共TAG */
    public static final String TAG = "KengSDK";


    /** debug调试模式 */
    public static final boolean IS_DEBUG = false;

    /** banner在默认情况下 */
    public static final int BANNER_GRAVITY_DEFAULT = 14;

}
