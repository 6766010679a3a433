/*
 * Named int constants for looking up styles and themes, eleven values from 2131361792 through
 * 2131361802.
 */
package com.raltetix.rtc.lib.scn;

public final class R$style
{
  public static final int rs_ASPButtonMain = 2131361800;
  public static final int rs_ASPButtonSub = 2131361801;
  public static final int rs_ASPDescText = 2131361798;
  public static final int rs_ASPDialog = 2131361795;
  /**
   * Sorted by character code: capitals precede lowercase and T precedes underscore, so this sits
   * above rs_ASPDialog_Animation and rs_notitlebar comes last.
   */
  public static final int rs_ASPDialogTheme = 2131361802;
  public static final int rs_ASPDialog_Animation = 2131361796;
  public static final int rs_ASPFocusText = 2131361799;
  public static final int rs_Theme_BorderlessDialog = 2131361797;
  public static final int rs_Theme_Translucent = 2131361794;
  public static final int rs_Theme_Transparent = 2131361793;
  public static final int rs_notitlebar = 2131361792;
}
