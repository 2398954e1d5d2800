/*
 * Declares an empty public class with no members or behavior.
 */
package com.nortania.shiftcalendar

public /* synthetic */ class ExternalSyntheticBackport0 {
}
