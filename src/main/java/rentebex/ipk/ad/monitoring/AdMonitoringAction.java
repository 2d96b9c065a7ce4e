package rentebex.ipk.ad.monitoring;

/**
 * Values passed as adAction to AdMonitoring.pushAction.
 */
public class AdMonitoringAction {
  /**广告请求**/
  public static String REQUEST = "request";
  public static String SHOW = "show";
  public static String CLICK = "click";
  public static String DOWNLOAD = "download";
  public static String ACTIVE = "active";
  public static String ERROR = "error";
}
