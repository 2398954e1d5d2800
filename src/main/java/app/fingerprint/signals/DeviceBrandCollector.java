/*
 * Reports a brand label under Parameter.AgentBrand by choosing Build.MODEL or Build.MANUFACTURER
 * and passing the choice through LocationFormatter.format.
 */
package app.fingerprint.signals;

import android.os.Build;

import java.io.Serializable;
import java.util.Locale;

import zone.bi.mobile.fingerprint.api.Parameter;

public final class DeviceBrandCollector extends BaseCollector {
    public DeviceBrandCollector() {
        super(Parameter.AgentBrand);
    }

    @Override
    public final Serializable collect() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This is a case-insensitive prefix test in Locale.ROOT. Manufacturer "acme" with model
        // "ACME X1" returns the model, while "acme" with "Z5" returns the manufacturer.
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return LocationFormatter.format(Build.MODEL);
        } else {
            return LocationFormatter.format(Build.MANUFACTURER);
        }
    }
}
