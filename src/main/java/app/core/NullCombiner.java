package app.core;

import d.b.d.e_2;

/**
 * Bogus zip combiner class to match the result of {@link d.b.f_2#a}.
 */
public final class NullCombiner implements e_2<Object[], String> {
	@Override
	public String apply(Object[] objects) {
		return null;
	}
}
