/*
 * Part of the stand-in for the FancyAlertDialog library, which is not served: whether the
 * dialog's icon shows.
 */
package com.shashank.sony.fancydialoglib;

/**
 * Holds only Visible; the library also has Gone to hide the icon.
 */
public enum Icon {
    Visible
}
