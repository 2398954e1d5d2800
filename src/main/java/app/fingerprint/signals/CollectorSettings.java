/*
 * Settings class with no members; SessionKeys passes a new instance to the cell tower collector.
 */
package app.fingerprint.signals;

public final class CollectorSettings {
}
