/*
 * Names the mobile carriers, plus "none", as string constants.
 */
package rentebex.ipk.pay;

public class PaySupport{
	/**运营商:移动*/
	public static String MOBILE = "mobile";
	
	/**运营商:联通*/
	public static String UNICOM = "unicom";
	
	/**运营商:电信*/
	public static String TELECOM = "telecom";
	
	/**无*/
	public static String NONE = "none";
}
