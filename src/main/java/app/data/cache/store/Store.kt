package app.data.cache.store

/** Backing store shared by [app.data.cache.Cache] and [app.data.cache.Index] (Koin singletons). */
class Store
