/*
 * Final raw LinkedList subclass that adds nothing and has only the default constructor.
 */
package zone.bi.mobile.fingerprint.api.serialize.model;

import java.util.LinkedList;

public final class FingerprintLinkedList extends LinkedList
{
}
