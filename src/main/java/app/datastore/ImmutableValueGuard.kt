package app.datastore

/**
 * Holds a value together with the hash code it had when it was stored.
 */
public class ImmutableValueGuard<T> : DataStore<T>() {

	var value: T? = null

	// Fails when the value's hash no longer matches the stored one, i.e. it was changed in place
	fun verify() {
		if ((value?.hashCode() ?: 0) != hash) {
			error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
		}
	}

	/**
	 * Starts at 0, the same hash verify uses for a null value, so an empty guard passes.
	 */
	var hash = 0
}
