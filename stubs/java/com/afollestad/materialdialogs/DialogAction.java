/*
 * Stand-in for the material-dialogs library (com.afollestad.materialdialogs, not served): which
 * button of a MaterialDialog was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL
}
