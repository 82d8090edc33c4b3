package norterex;

/**
 * Loads the value of a cache entry. Runs in the background, under the cache's lock.
 */
interface ValueLoader
{
	Object load(CacheEntry entry);
}
