package com.syntevo.common.gui;

import org.eclipse.swt.widgets.Display;
import org.jetbrains.annotations.NotNull;

import norterex.ResultFactory;

/**
 * Runs work on the SWT UI thread.
 */
public final class UiExecutor {

    /**
     * Runs the factory's create on the UI thread of the default display, directly when already on
     * it, and returns its result.
     */
    public static Object call(@NotNull final ResultFactory factory) {
        final Display display = Display.getDefault();
        if (display.getThread() == Thread.currentThread()) {
            return factory.create();
        }
        final Object[] result = new Object[1];
        display.syncExec(() -> result[0] = factory.create());
        return result[0];
    }

    private UiExecutor() {
    }
}
