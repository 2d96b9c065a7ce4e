package rentebex.ipk.ad;

import org.json.JSONObject;

/**
 * An ad position's configuration: its ad type and settings ("interval": seconds between shows).
 */
public class ADPosData {
    public int adType;
    public JSONObject adConfig;

    /**
     * Both values are kept as given; nothing here checks them.
     */
    public ADPosData(int adType, JSONObject adConfig) {
        this.adType = adType;
        this.adConfig = adConfig;
    }
}
