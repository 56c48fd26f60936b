/*
 * Copies three int values from the fields of R.string with the same names into constants of a
 * nested class; private constructors stop either class being instantiated.
 */
package com.google.android.gms.tagmanager.impl;

public final class R_2 {
  private R_2() {}

  public static final class string {

    public static final int tagmanager_preview_dialog_button = R.string.tagmanager_preview_dialog_button;
    public static final int tagmanager_preview_dialog_message = R.string.tagmanager_preview_dialog_message;
    public static final int tagmanager_preview_dialog_title = R.string.tagmanager_preview_dialog_title;

    private string() {}
  }
}
