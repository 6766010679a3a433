package com.raltetix.rs.gate;

final class SettingsDump
{
    String  productCode;
    boolean isAgentLogFileRecord;
    boolean isHostLogFileRecord;
    final GateInfo gateInfo;

    SettingsDump(GateInfo gateInfo) {
        this.gateInfo = gateInfo;
        this.productCode = null;
        this.isAgentLogFileRecord = false;
        this.isHostLogFileRecord = false;
    }

	/**
	 * Writes three lines, the last without a newline. The booleans print as true or false, and
	 * productCode prints as null until set.
	 */
	public final String toString() {
        String infoText = "";
        infoText = new StringBuilder(String.valueOf(infoText)).append("Settings.productCode          = ").append(this.productCode).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("Settings.isAgentLogFileRecord = ").append((this.isAgentLogFileRecord ? "true" : "false")).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("Settings.isHostLogFileRecord  = ").append((this.isHostLogFileRecord ? "true" : "false")).toString();
        return infoText;
    }
}
