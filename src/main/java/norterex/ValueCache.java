package norterex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Holds the values of entries, loading each one in the background when first asked for, and
 * redraws the entries' controls once a value arrived.
 */
class ValueCache
{
	final ValueLoader loader;
	private final Display display;
	private final Map<CacheEntry, Object> values = Collections.synchronizedMap(new HashMap<>());
	private final Set<CacheEntry> started = ConcurrentHashMap.newKeySet();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(task ->
	{
		final Thread thread = new Thread(task, "ValueCache");
		thread.setDaemon(true);
		return thread;
	});

	ValueCache(Display display, ValueLoader loader)
	{
		this.display = display;
		this.loader = loader;
	}

	/**
	 * Gives the stored value, or null while none is stored. The first call for an entry starts
	 * its load.
	 */
	Object getValue(CacheEntry entry)
	{
		final Object value = values.get(entry);
		if (value == null && started.add(entry))
		{
			executor.execute(new CacheLoadTask(this, entry));
		}
		return value;
	}

	void storeValue(CacheEntry entry, Object value)
	{
		values.put(entry, value);
	}

	void refresh()
	{
		final CacheEntry[] entries = values.keySet().toArray(new CacheEntry[0]);
		display.asyncExec(() ->
		{
			for (final CacheEntry entry : entries)
			{
				final Control control = entry.getControl();
				if (!control.isDisposed())
				{
					control.redraw();
				}
			}
		});
	}
}
