/*
 * Named int constants that other code uses to look up sizes, spacings and font sizes. All
 * sixty-nine values fill 2131230720 through 2131230788 with no gaps or repeats, so a new entry
 * needs a number outside that run. Fields appear in the text order of their names, which breaks
 * numeric order for names that contain digits, as the rs_ss_dp_ and rs_ss_font_ groups show.
 */
package com.raltetix.rtc.lib.scn;

/**
 * Every field is static final with a constant initializer, so Java copies each value into the
 * classes that read it at compile time; changing a number here has no effect on those classes
 * until they are recompiled.
 */
public final class R$dimen
{
  public static final int rs_button_fontsize = 2131230727;
  public static final int rs_candidate_font_height = 2131230721;
  public static final int rs_candidate_vertical_padding = 2131230722;
  public static final int rs_conn_bottom_height = 2131230742;
  public static final int rs_contentview_maxheight = 2131230724;
  public static final int rs_contentview_maxwidth = 2131230723;
  public static final int rs_desc_fontsize = 2131230726;
  public static final int rs_key_height = 2131230720;
  public static final int rs_keypad_borderthick = 2131230732;
  public static final int rs_keypad_margin = 2131230731;
  public static final int rs_keypad_maxheight = 2131230725;
  public static final int rs_popup_button_fontsize = 2131230729;
  public static final int rs_popup_title_fontsize = 2131230730;
  public static final int rs_popupcontentview_maxheight = 2131230733;
  public static final int rs_ss_close_button_height = 2131230751;
  public static final int rs_ss_close_textsize = 2131230750;
  public static final int rs_ss_close_width = 2131230749;
  /**
   * Within the rs_ss_dp_ group the values rise with the numeric suffix, not with the listing:
   * suffix 1 gets 2131230752, 3 gets 2131230753, 9 gets 2131230756 and 10 gets 2131230757,
   * although 10 is printed right after 1.
   */
  public static final int rs_ss_dp_1 = 2131230752;
  public static final int rs_ss_dp_10 = 2131230757;
  public static final int rs_ss_dp_12 = 2131230758;
  public static final int rs_ss_dp_14 = 2131230759;
  public static final int rs_ss_dp_16 = 2131230760;
  /**
   * Listed between the suffixes 16 and 17 because text order compares character by character, yet
   * its value 2131230770 comes right after that of suffix 84.
   */
  public static final int rs_ss_dp_168 = 2131230770;
  public static final int rs_ss_dp_17 = 2131230761;
  public static final int rs_ss_dp_18 = 2131230762;
  public static final int rs_ss_dp_182 = 2131230771;
  public static final int rs_ss_dp_190 = 2131230772;
  public static final int rs_ss_dp_20 = 2131230763;
  public static final int rs_ss_dp_204 = 2131230773;
  public static final int rs_ss_dp_22 = 2131230764;
  public static final int rs_ss_dp_220 = 2131230774;
  public static final int rs_ss_dp_24 = 2131230765;
  public static final int rs_ss_dp_26 = 2131230766;
  public static final int rs_ss_dp_260 = 2131230775;
  public static final int rs_ss_dp_3 = 2131230753;
  public static final int rs_ss_dp_30 = 2131230767;
  public static final int rs_ss_dp_340 = 2131230776;
  public static final int rs_ss_dp_390 = 2131230777;
  public static final int rs_ss_dp_40 = 2131230768;
  public static final int rs_ss_dp_6 = 2131230754;
  public static final int rs_ss_dp_8 = 2131230755;
  public static final int rs_ss_dp_84 = 2131230769;
  public static final int rs_ss_dp_9 = 2131230756;
  /**
   * The rs_ss_font_ values continue straight on from the last rs_ss_dp_ value, 2131230777, running
   * 2131230778 through 2131230786.
   */
  public static final int rs_ss_font_10 = 2131230778;
  public static final int rs_ss_font_11 = 2131230779;
  public static final int rs_ss_font_12 = 2131230780;
  public static final int rs_ss_font_13 = 2131230781;
  public static final int rs_ss_font_14 = 2131230782;
  public static final int rs_ss_font_16 = 2131230783;
  public static final int rs_ss_font_18 = 2131230784;
  public static final int rs_ss_font_20 = 2131230785;
  public static final int rs_ss_font_38 = 2131230786;
  public static final int rs_ss_keyboard_height = 2131230748;
  public static final int rs_ss_keyboard_width = 2131230747;
  public static final int rs_ss_popup_accept_big = 2131230744;
  public static final int rs_ss_popup_width = 2131230743;
  public static final int rs_ss_window_button = 2131230746;
  public static final int rs_ss_window_width = 2131230745;
  public static final int rs_talkbox_width = 2131230728;
  public static final int rs_uxspace_about = 2131230734;
  public static final int rs_uxspace_action = 2131230736;
  public static final int rs_uxspace_action2 = 2131230737;
  public static final int rs_uxspace_autoconn = 2131230739;
  public static final int rs_uxspace_close = 2131230738;
  public static final int rs_uxspace_manuconn1 = 2131230740;
  public static final int rs_uxspace_manuconn2 = 2131230741;
  public static final int rs_uxspace_setting = 2131230735;
  public static final int rs_xlarge_margin_18 = 2131230788;
  public static final int rs_xlarge_margin_8 = 2131230787;
}
