/*
 * Read-only action and key code of a key, implemented by RSButton.
 */
package com.raltetix.rs.activity.view.keyboard;

public abstract interface RSKeyEvent
{
  public abstract int getAction();

  public abstract int getKeyCode();
}
