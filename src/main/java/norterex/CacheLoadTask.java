/*
 * Runnable that loads one cache entry's value through the owner's loader, stores it, and refreshes
 * the owner. It skips the work if the entry's control is already disposed.
 */
package norterex;

class CacheLoadTask implements Runnable
{
	final ValueCache owner;
	final CacheEntry entry;

	CacheLoadTask(ValueCache owner, CacheEntry entry)
	{
		this.owner = owner;
		this.entry = entry;
	}

	public void run()
	{
		// Holding the owner's monitor makes the disposed check, the load, the store and the
		// refresh one step for any other code that locks the same cache.
		synchronized (owner)
		{
			if (entry.getControl().isDisposed())
			{
				return;
			}
			owner.storeValue(entry, owner.loader.load(entry));
			owner.refresh();
		}
	}
}
