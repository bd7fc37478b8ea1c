package app.datastore

/**
 * Common base of [ImmutableStore] and [ImmutableValueGuard].
 */
public abstract class DataStore<T>
