/*
 * Two int identifiers for the slide-in and slide-out animations, one apart.
 */
package com.raltetix.rtc.lib.scn;

public final class R$anim
{
  public static final int rs_slide_in_from_top = 2130968576;
  public static final int rs_slide_out_to_top = 2130968577;
}
