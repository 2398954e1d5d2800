/*
 * Mutable holder for a feature cache, a version handler, a config state and a feature flag map.
 * The three object fields start null and are assigned from outside, so readers must handle null
 * until then.
 */
package spay.payment;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ConfigHolder {

    public FeatureCache featureCache;

    public VersionFeatureHandler versionHandler;

    public ConfigState configState;

    /**
     * Seeds all 23 known flags with null values so the key set is fixed up front; a null entry
     * marks a flag whose value is not known yet. mutableMapOf keeps this insertion order during
     * iteration.
     */
    public final Map featureFlagsMap = MapsKt.mutableMapOf(TuplesKt.to(FeatureFlag.REFRESH_TOKEN, null), TuplesKt.to(FeatureFlag.BNPL, null),
            TuplesKt.to(FeatureFlag.COMPOUND_WALLET, null), TuplesKt.to(FeatureFlag.CARD_BALANCE, null),
            TuplesKt.to(FeatureFlag.CARD_HELPER_BNPL, null), TuplesKt.to(FeatureFlag.CARD_HELPER_SBP, null),
            TuplesKt.to(FeatureFlag.CARD_HELPER_CREDIT, null), TuplesKt.to(FeatureFlag.CARD_HELPER_DEBIT, null),
            TuplesKt.to(FeatureFlag.RETRIES, null), TuplesKt.to(FeatureFlag.S_BONUSES, null), TuplesKt.to(FeatureFlag.S_BONUSES_PAYMENT, null),
            TuplesKt.to(FeatureFlag.CARD_LIST_SORT, null), TuplesKt.to(FeatureFlag.USE_CACHED_CARDS_LIST, null),
            TuplesKt.to(FeatureFlag.SSL, null), TuplesKt.to(FeatureFlag.DYNATRACE_METRICS, null),
            TuplesKt.to(FeatureFlag.CLICKSTREAM_METRICS, null), TuplesKt.to(FeatureFlag.LOCAL_SESSION_ID, null),
            TuplesKt.to(FeatureFlag.SEAMLESS_AUTHORIZATION, null), TuplesKt.to(FeatureFlag.PAY_BINDING, null),
            TuplesKt.to(FeatureFlag.S_BONUSES_PAYMENT_V2, null), TuplesKt.to(FeatureFlag.PHONE_NUMBER_AUTH, null),
            TuplesKt.to(FeatureFlag.APP_AUTH, null), TuplesKt.to(FeatureFlag.PHONE_NUMBER_AUTH_SSL, null));
}
