/*
 * Final raw ArrayList subclass that adds no behaviour of its own.
 */
package zone.bi.mobile.fingerprint.api.serialize.model;

import java.util.ArrayList;

public final class FingerprintArrayList extends ArrayList
{
	/**
	 * A negative capacity makes ArrayList throw IllegalArgumentException.
	 */
	public FingerprintArrayList(final int initialCapacity)
	{
		super(initialCapacity);
	}

	public FingerprintArrayList()
	{
	}
}
