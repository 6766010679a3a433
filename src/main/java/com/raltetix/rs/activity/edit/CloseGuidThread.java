package com.raltetix.rs.activity.edit;

import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.error.RsException;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ClientState;
import com.raltetix.rs.util.RemoteLog;

/**
 * Fetches the reconnect GUID into CloseActivity.lastStatus.
 */
final class CloseGuidThread extends Thread {
    CloseGuidThread() {
    }

    @Override
    public final void run() {
        try {
            String supportRequestId = GateInfo.getInstance().getConnectNo();
            // Without a network, lastStatus stays null and anything waiting on it keeps waiting.
            if (!AppContext.isNetworkAvailable()) {
                AppContext.showMessage(RsException.messageOf(20003));
            } else if (CloseActivity.lastStatus == null) {
                String serverName = ClientState.serverName;
                CloseActivity.lastStatus = GateInfo.requestReconnectGuid(ClientState.serverHost, ClientState.serverPort, supportRequestId);
                RemoteLog.error("newGuid", "newGuid : " + CloseActivity.lastStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RemoteLog.error(CloseActivity.lastStatus, "newGuid FAIL");
        }
    }
}
