/*
 * Callback that receives every key press and release change from a keyboard.
 */
package com.raltetix.rs.activity.view.keyboard;

public abstract interface KeyListener
{
  public abstract void onKey(RSKeyEvent event);
}
