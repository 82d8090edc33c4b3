package norterex;

import org.eclipse.swt.widgets.Control;

/**
 * One value to load: the key the loader reads, and the control that shows the value.
 */
class CacheEntry
{
	private final Control control;
	private final Object key;

	CacheEntry(Control control, Object key)
	{
		this.control = control;
		this.key = key;
	}

	Control getControl()
	{
		return control;
	}

	Object getKey()
	{
		return key;
	}
}
