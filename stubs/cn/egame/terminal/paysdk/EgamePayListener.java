/*
 * Stand-in for the telecom carrier billing SDK's EgamePayListener (a vendor billing service, which is not rebuilt).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int error);

    void payCancel(Map<String, String> params);
}
