/*
 * Interface exposing the shared ConfigDefaults instance as a constant.
 */
package spay.payment;

public interface ConfigSource {

    ConfigDefaults DEFAULTS = ConfigDefaults.INSTANCE;
}
