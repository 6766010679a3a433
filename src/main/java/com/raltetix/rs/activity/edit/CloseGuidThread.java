/*
 * Runs once per start. It reads the connect number from GateInfo. If the network is up and no GUID
 * is held yet, it requests a reconnect GUID from GateInfo with ClientState's password and user
 * name and logs it.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ClientState;
import com.raltetix.rs.util.RemoteLog;

/**
 * Fetches the reconnect GUID into CloseActivity.closeGuid.
 */
final class CloseGuidThread extends Thread {
    CloseGuidThread() {
    }

    @Override
    public final void run() {
        try {
            String supportRequestId = GateInfo.getInstance().getConnectNo();
            // Without a network, closeGuid stays null and anything waiting on it keeps waiting.
            if (!AppContext.isNetworkAvailable()) {
                AppContext.showMessage(RsException.messageOf(20003));
            } else if (CloseActivity.closeGuid == null) {
                String serverName = ClientState.deviceId;
                CloseActivity.closeGuid = GateInfo.requestReconnectGuid(ClientState.password, ClientState.userName, supportRequestId);
                RemoteLog.error("newGuid", "newGuid : " + CloseActivity.closeGuid);
            }
        } catch (Exception e) {
            // An exception is logged and leaves closeGuid as it was, so a poller waiting for it
            // keeps waiting.
            e.printStackTrace();
            RemoteLog.error(CloseActivity.closeGuid, "newGuid FAIL");
        }
    }
}
