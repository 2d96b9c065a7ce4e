/*
 * Gathers payment platform names as string constants, plus a default name and one marked as
 * ignore.
 */
package rentebex.ipk.pay.constant;

public interface PayPlatformName{
	String GOOGLE = "Google", TELECOM = "Telecom", AIAPP = "AiApp", MM = "MM", AND_GAME = "AndGame", UU = "UU", UC = "UC", XIAOMI = "XiaoMi", UNICOM = "Unicom", NPAY = "NPay", QIHOO_360 = "Qihoo360", ALPHA = "alpha", TELECOM_3 = "Telecom3";
	String DEFAULT = "default";
	/**忽略*/
	String IGNORE = "ignore";
}
