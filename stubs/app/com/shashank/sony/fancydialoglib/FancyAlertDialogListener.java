/*
 * Part of the stand-in for the FancyAlertDialog library, which is not served: told when a button
 * of the dialog is clicked.
 */
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
