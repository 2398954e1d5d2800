/*
 * Value holder for a single merchant-enabled boolean, with equality based on that flag.
 */
package spay.payment;

public final class MerchantEnabledState extends MerchantStateBase {

    public final boolean enabled;

    public MerchantEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MerchantEnabledState)) {
            return false;
        }
        MerchantEnabledState other = (MerchantEnabledState) obj;
        return this.enabled == other.enabled;
    }

    @Override
    public final String toString() {
        return "IsEnabledByMerchant(value=" + this.enabled + ")";
    }

    @Override
    public final int hashCode() {
        int enabledInt = this.enabled ? 1 : 0;
        return enabledInt != 0 ? 1 : enabledInt;
    }
}
