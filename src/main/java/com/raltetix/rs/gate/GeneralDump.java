package com.raltetix.rs.gate;

/**
 * Update settings, with a back-reference to GateInfo. Defaults are null, 0 and false.
 */
final class GeneralDump
{
    String  updateGroup;
    String  updateServerAddress;
    int     updateServerPort;
    String  updateWorkFolder;
    boolean isAllNewUpdate;
    final GateInfo gateInfo;

    GeneralDump(GateInfo gateInfo) {
        this.gateInfo = gateInfo;
        this.updateGroup = null;
        this.updateServerAddress = null;
        this.updateServerPort = 0;
        this.updateWorkFolder = null;
        this.isAllNewUpdate = false;
    }

    /**
     * Writes five lines, the last without a newline. isAllNewUpdate prints as true or false. The
     * first label uses two tabs instead of spaces, so it may not line up with the rest.
     */
    public final String toString() {
        String infoText = "";
        infoText = new StringBuilder(String.valueOf(infoText)).append("General.updateGroup\t\t= ").append(this.updateGroup).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("General.updateServerAddress= ").append(this.updateServerAddress).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("General.updateServerPort   = ").append(Integer.toString(this.updateServerPort)).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("General.updateWorkFolder   = ").append(this.updateWorkFolder).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("General.isAllNewUpdate     = ").append((this.isAllNewUpdate ? "true" : "false")).toString();
        return infoText;
    }
}
