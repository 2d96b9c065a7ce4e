package rentebex.ipk.ad.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理广告位是否关闭 
 *
 */
public class AdPosManager {
	/**
	 * key="默认广告位"，value=是否关闭广告
	 */
	public static Map<String, Boolean> disable = new HashMap<String, Boolean>();
}
