package com.raltetix.rtc.lib.scn;

public final class R {
}
