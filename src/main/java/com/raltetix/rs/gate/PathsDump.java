package com.raltetix.rs.gate;

final class PathsDump {
    String  installFolder;
    final GateInfo gateInfo;

    PathsDump(GateInfo gateInfo) {
        this.gateInfo = gateInfo;
        this.installFolder = null;
    }

    /**
     * Writes one line with no trailing newline. installFolder prints as null until set.
     */
    public final String toString() {
        String infoText = "";
        infoText += (new StringBuilder(String.valueOf(infoText))).append("Paths.installFolder        = ").append(this.installFolder).toString();
        return infoText;
    }
}
