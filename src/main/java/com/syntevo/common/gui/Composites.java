package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/**
 * Creates plain composites.
 */
public final class Composites {

    /** A borderless composite in the given parent. Its layout is left to the caller. */
    @NotNull
    public static Composite create(@NotNull final Composite parent) {
        return new Composite(parent, SWT.NONE);
    }

    private Composites() {
    }
}
