/*
 * Keeps a label and an enabled flag and pushes both to every button and menu item bound to it.
 * Widgets are tracked in a list from creation until their dispose event, and each selection calls
 * the subclass's run. setLabel and setEnabled re-apply the state to all tracked widgets at once.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;

/**
 * A labelled command. The buttons and menu items created for it run it when selected and follow
 * its label and enabled state.
 */
public abstract class BaseAction {

    private final List widgets = new ArrayList();
    private String label;
    private boolean enabled = true;

    protected BaseAction(final String label) {
        this.label = label;
    }

    protected abstract void run();

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(final String label) {
        this.label = label;
        update();
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        update();
    }

    public Button createButton(final Composite parent, final int style) {
        return (Button) bind(new Button(parent, style));
    }

    public MenuItem createMenuItem(final Menu menu) {
        return (MenuItem) bind(new MenuItem(menu, SWT.PUSH));
    }

    private Widget bind(final Widget widget) {
        widgets.add(widget);
        widget.addListener(SWT.Selection, event -> run());
        // Dropping disposed widgets keeps update from touching them after their menu or parent is
        // gone.
        widget.addListener(SWT.Dispose, event -> widgets.remove(widget));
        // Applies the current label and state to the new widget at once, e.g. a disabled action
        // yields a disabled item.
        update();
        return widget;
    }

    private void update() {
        // Labels are plain text: a widget would take a single '&' as a mnemonic marker.
        final String text = label.replace("&", "&&");
        // Only createButton and createMenuItem bind widgets, so anything that is not a Button is a
        // MenuItem.
        for (final Object element : widgets) {
            if (element instanceof Button) {
                ((Button) element).setText(text);
                ((Button) element).setEnabled(enabled);
            } else {
                ((MenuItem) element).setText(text);
                ((MenuItem) element).setEnabled(enabled);
            }
        }
    }
}
