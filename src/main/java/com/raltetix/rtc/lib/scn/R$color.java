/*
 * Named int constants that other code passes to look up colors, one field per color. The fields
 * are sorted by name rather than by value, so neighbours on the page are not numeric neighbours.
 */
package com.raltetix.rtc.lib.scn;

public final class R$color
{
  public static final int rs_bgcolor = 2131165194;
  public static final int rs_c01 = 2131165196;
  public static final int rs_c02 = 2131165197;
  public static final int rs_c03 = 2131165198;
  public static final int rs_c04 = 2131165199;
  public static final int rs_c05 = 2131165200;
  public static final int rs_candidate_background = 2131165188;
  public static final int rs_candidate_normal = 2131165185;
  public static final int rs_candidate_other = 2131165187;
  public static final int rs_candidate_recommended = 2131165186;
  public static final int rs_chattingbg = 2131165193;
  /**
   * Sits apart at 2131165214, while the other seventeen values fill 2131165184 through 2131165200
   * without gaps.
   */
  public static final int rs_dialog_list_bgcolor = 2131165214;
  public static final int rs_disabledfont = 2131165191;
  public static final int rs_focusfont = 2131165192;
  public static final int rs_item_press_bg = 2131165195;
  public static final int rs_lock_activity_top_background = 2131165189;
  public static final int rs_logobg_end = 2131165190;
  public static final int rs_red = 2131165184;
}
