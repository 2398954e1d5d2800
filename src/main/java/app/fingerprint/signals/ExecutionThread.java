/*
 * Enum naming the two threads work can run on: worker or main.
 */
package app.fingerprint.signals;

public enum ExecutionThread {
    WorkerThread,
    MainThread;

    private ExecutionThread() {
    }
}
