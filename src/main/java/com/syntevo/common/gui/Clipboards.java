/*
 * Copies plain text to the system clipboard through a short-lived SWT Clipboard bound to the
 * caller's display.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

/**
 * The system clipboard.
 */
public final class Clipboards {

    /** Puts the text on the system clipboard. */
    public static void copyText(@NotNull final String text, @NotNull final Display display) {
        final Clipboard clipboard = new Clipboard(display);
        try {
            clipboard.setContents(new Object[] {text}, new Transfer[] {TextTransfer.getInstance()});
        } finally {
            // Disposed in finally so the native clipboard handle is released even when setContents
            // throws.
            clipboard.dispose();
        }
    }

    private Clipboards() {
    }
}
