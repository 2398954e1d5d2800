/*
 * Holds one cell ID, widened to long, as BaseCellCollector reads it.
 */
package app.fingerprint.signals;

public final class CellIdentity {
    public final long cellId;

    public CellIdentity(final long cellId) {
        this.cellId = cellId;
    }
}
