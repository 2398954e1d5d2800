/*
 * Abstract source of a ResourceText, which each subclass must supply.
 */
package spay.payment;

public abstract class ResourceTextProvider {

    public abstract ResourceText provideText();
}
