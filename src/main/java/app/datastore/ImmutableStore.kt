/*
 * Marker subtype of DataStore with no members of its own.
 */
package app.datastore

public class ImmutableStore<T> : DataStore<T>()
