/*
 * Keeps the Store given at construction, readable through store.
 */
package app.data.cache

import app.data.cache.store.Store

class Cache(val store: Store)
