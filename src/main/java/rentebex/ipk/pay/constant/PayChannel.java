package rentebex.ipk.pay.constant;

public interface PayChannel{
	/**
	 * Payment channel codes. Values 0 and 1 are not assigned. INVALID marks no channel.
	 */
	public int INVALID = -1;
	/**支付宝*/
	public int ALIPAY = 0x2;
	/**银联网关支付*/
	public int INTERNET_BANK = 0x3;
	/**财富通*/
	public int TENPAY = 0x4;
	/**移动MM支付*/
	public int CHINA_MOBILE = 0x5;
	/**联通WO支付*/
	public int CHINA_UNICOM = 0x6;
	/**电信E卡支付*/
	public int CHINA_TELECOM = 0x7;
	/**PayPal*/
	public int PAY_PAL = 0x8;
	/**移动基地支付*/
	public int CHINA_AND_GAME = 0x9;
	/**安智支付AnZhi*/
	public int ANZHI = 0x0A;
	/**360支付QiHoo360*/
	public int QIHOO_360 = 0x0B;
	/**联通三网WO支付*/
	public int CHINA_UNICOM_3 = 0x0C;
	/**电信三网支付*/
	public int CHINA_TELECOM_3 = 0x0D;
	/**网游点卡*/
	public int SY = 0x0E;
	
}
