/*
 * Three hook-framework entries, each holding a value pattern, a label pattern and an exact-match
 * flag, which matches tests against.
 */
package app.fingerprint.signals;

import java.util.Locale;

public enum HookFramework {
    TwiceZygoteInit(StringCodec.decode(new byte[]{}),
            StringCodec.decode(new byte[]{}),
            true),

    Xposed(StringCodec.decode(new byte[]{}),
            StringCodec.decode(new byte[]{}),
            false),

    CydiaSubstrate(StringCodec.decode(new byte[]{}),
            StringCodec.decode(new byte[]{}),
            false);

    public final String pattern;
    public final String labelPattern;
    public final boolean exact;

    HookFramework(String pattern, String labelPattern, boolean exact) {
        this.pattern = pattern;
        this.labelPattern = labelPattern;
        this.exact = exact;
    }

    /**
     * First compares value with pattern, by equality when exact is set and by substring otherwise.
     * Failing that, it checks whether the lowercased adId contains labelPattern, a step skipped
     * when adId is null or labelPattern is empty. Only adId is lowercased, so uppercase letters in
     * labelPattern never match.
     */
    public static boolean matches(HookFramework framework, String value, String adId) {
        boolean matched = framework.exact
                ? value.equals(framework.pattern)
                : value.contains(framework.pattern);
        return matched ? true
                : (adId != null && !framework.labelPattern.isEmpty())
                ? adId.toLowerCase(Locale.ROOT).contains(framework.labelPattern)
                : false;
    }
}
