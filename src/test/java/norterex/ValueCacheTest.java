/*
 * Runs ValueCache on a live SWT display. A lookup returns null at first, and the loader function
 * supplies the value later. The tests pump the event loop and check the redraw count, the value
 * and which keys were loaded.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ValueCacheTest
{
	private final Display display = Display.getDefault();
	private final Shell shell = new Shell(display);
	/**
	 * The loader may run off the UI thread, so its record of keys uses a thread-safe list.
	 */
	private final List<Object> loaded = new CopyOnWriteArrayList<>();
	private final ValueCache cache = new ValueCache(display, entry ->
	{
		loaded.add(entry.getKey());
		return "v:" + entry.getKey();
	});

	@AfterEach
	void dispose()
	{
		// JUnit makes a new instance for each test, so each test gets its own display and disposes
		// of it here.
		display.dispose();
	}

	private void pumpUntil(BooleanSupplier done) throws InterruptedException
	{
		// The loop waits at most 5 seconds and sleeps 5 ms when no event is queued. It does not
		// fail on a timeout, so the assertions that follow catch it.
		final long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			if (!display.readAndDispatch())
			{
				Thread.sleep(5);
			}
		}
	}

	@Test
	void loadsInBackgroundThenRedraws() throws Exception
	{
		final Canvas canvas = new Canvas(shell, SWT.NONE);
		final AtomicInteger paints = new AtomicInteger();
		canvas.addPaintListener(e -> paints.incrementAndGet());
		canvas.setSize(20, 20);
		shell.setSize(50, 50);
		shell.open();
		pumpUntil(() -> paints.get() > 0);
		// Draining the queue after the first paint means the reset count only records the repaint
		// caused by the cache.
		while (display.readAndDispatch())
		{
		}
		paints.set(0);

		final CacheEntry entry = new CacheEntry(canvas, "k1");
		// The first lookup returns null and starts the load, which should end in exactly one
		// repaint.
		assertNull(cache.getValue(entry));
		pumpUntil(() -> paints.get() > 0);
		assertEquals(1, paints.get());
		assertEquals("v:k1", cache.getValue(entry));
		assertEquals(List.of("k1"), loaded);
	}

	@Test
	void disposedControlIsNotLoaded() throws Exception
	{
		final Canvas canvas = new Canvas(shell, SWT.NONE);
		canvas.dispose();
		final CacheEntry disposed = new CacheEntry(canvas, "k1");
		final CacheEntry live = new CacheEntry(shell, "k2");
		// A disposed control gets null, and its key never reaches the loader.
		assertNull(cache.getValue(disposed));
		cache.getValue(live);
		// Waiting for the live entry gives any stray load for the disposed entry time to show up
		// in loaded.
		pumpUntil(() -> cache.getValue(live) != null);
		assertNull(cache.getValue(disposed));
		assertEquals(List.of("k2"), loaded);
	}
}
