/*
 * Stand-in for the eGame pay SDK's answer to a payment (billing service, not served here).
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {

    void paySuccess(String toolID);

    void payFailed(String toolID, int errorCode);

    void payCancel(String toolID);
}
