/*
 * Abstract Runnable with no members of its own; each subclass supplies run.
 */
package app.fingerprint.signals;

public abstract class BackgroundTask implements Runnable {
}
