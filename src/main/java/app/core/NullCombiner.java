/*
 * Supplies the combiner that zip requires; the source emitters only ever complete and never emit
 * items, so apply is not reached.
 */
package app.core;

import io.reactivex.functions.Function;

/**
 * Bogus zip combiner class to match the result of {@link io.reactivex.Observable#zip}.
 */
public final class NullCombiner implements Function<Object[], String> {
	@Override
	public String apply(Object[] objects) {
		return null;
	}
}
