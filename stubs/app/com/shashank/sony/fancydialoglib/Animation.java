/*
 * Part of the stand-in for the FancyAlertDialog library, which is not served: how the dialog
 * appears.
 */
package com.shashank.sony.fancydialoglib;

/**
 * Holds only POP, while the library also offers SIDE and SLIDE.
 */
public enum Animation {
    POP
}
