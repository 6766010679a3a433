/*
 * Named int constants that other code passes to look up screen layouts, one per layout. Here the
 * text order of the names and the numeric order agree: the thirty-seven values rise by one from
 * 2130903055 at rs_agreement to 2130903091 at rs_window_introview, with no gaps.
 */
package com.raltetix.rtc.lib.scn;

/**
 * Values are compile-time constants, so classes that read them hold copies of the numbers;
 * renumbering a layout means recompiling those classes too.
 */
public final class R$layout
{
  public static final int rs_agreement = 2130903055;
  public static final int rs_applock = 2130903056;
  public static final int rs_autoconn = 2130903057;
  public static final int rs_autoconnview = 2130903058;
  public static final int rs_booking = 2130903059;
  public static final int rs_bookingview = 2130903060;
  public static final int rs_chatting = 2130903061;
  public static final int rs_close = 2130903062;
  public static final int rs_closeview = 2130903063;
  public static final int rs_dialog = 2130903064;
  public static final int rs_dialogex = 2130903065;
  public static final int rs_dialoglistview = 2130903066;
  public static final int rs_dialoglistview_item = 2130903067;
  public static final int rs_dialogsingle = 2130903068;
  public static final int rs_direction = 2130903069;
  public static final int rs_div_line = 2130903070;
  public static final int rs_intro = 2130903071;
  public static final int rs_manualconnkb = 2130903072;
  public static final int rs_manualconnkbview = 2130903073;
  public static final int rs_notification = 2130903074;
  public static final int rs_notify3g = 2130903075;
  public static final int rs_preview = 2130903076;
  public static final int rs_reconnview = 2130903077;
  public static final int rs_screenlock = 2130903078;
  public static final int rs_standby = 2130903079;
  public static final int rs_standbyview = 2130903080;
  public static final int rs_statuslock = 2130903081;
  public static final int rs_survey = 2130903082;
  public static final int rs_title = 2130903083;
  public static final int rs_toast = 2130903084;
  public static final int rs_useraction = 2130903085;
  /**
   * Falls between rs_useraction and rs_useractionview because a name that is a prefix of another
   * sorts first, and the numbering follows that same order.
   */
  public static final int rs_useractionchat = 2130903086;
  public static final int rs_useractionview = 2130903087;
  public static final int rs_useragree = 2130903088;
  public static final int rs_vpmessage = 2130903089;
  public static final int rs_window_intro = 2130903090;
  public static final int rs_window_introview = 2130903091;
}
