/*
 * Two global static switches, both starting true and writable anywhere.
 */
package spay.payment;

public abstract class FeatureFlags {

    public static boolean primaryEnabled = true;

    public static boolean secondaryEnabled = true;
}
