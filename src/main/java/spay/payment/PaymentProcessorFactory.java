/*
 * Dagger factory that builds a PaymentProcessor from four concrete factories and four providers on
 * every get(). The session, flow, card validator and processing result come from typed factory
 * fields. The SDK, storage, token storage and merchant options come from untyped providers and are
 * cast when read.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentProcessorFactory implements Factory {

    public final PaymentSessionFactory paymentSessionFactory;
    public final PaymentFlowFactory paymentFlowFactory;
    public final CardValidatorFactory cardValidatorFactory;
    public final ProcessingResultFactory processingResultFactory;
    public final Provider sdkDependencyProvider;
    public final Provider sPayStorageProvider;
    public final Provider tokenStorageProvider;
    public final Provider merchantOptionsProvider;

    public PaymentProcessorFactory(PaymentSessionFactory paymentSessionFactory, PaymentFlowFactory paymentFlowFactory, CardValidatorFactory cardValidatorFactory, ProcessingResultFactory processingResultFactory, Provider sdkDependency, Provider sPayStorage, Provider tokenStorage, Provider merchantOptions) {
        this.paymentSessionFactory = paymentSessionFactory;
        this.paymentFlowFactory = paymentFlowFactory;
        this.cardValidatorFactory = cardValidatorFactory;
        this.processingResultFactory = processingResultFactory;
        this.sdkDependencyProvider = sdkDependency;
        this.sPayStorageProvider = sPayStorage;
        this.tokenStorageProvider = tokenStorage;
        this.merchantOptionsProvider = merchantOptions;
    }

    @Override
    public final Object get() {
        PaymentSession paymentSession = (PaymentSession) this.paymentSessionFactory.get();
        PaymentFlow paymentFlow = (PaymentFlow) this.paymentFlowFactory.get();
        CardValidator cardValidator = (CardValidator) this.cardValidatorFactory.get();
        ProcessingResult processingResult = (ProcessingResult) this.processingResultFactory.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        SPayStorage sPayStorage = (SPayStorage) this.sPayStorageProvider.get();
        TokenStorage tokenStorage = (TokenStorage) this.tokenStorageProvider.get();
        MerchantOptionsRepository merchantOptions = (MerchantOptionsRepository) this.merchantOptionsProvider.get();
        return new PaymentProcessor(paymentSession, paymentFlow, cardValidator, processingResult, sdkDependency, sPayStorage, tokenStorage, merchantOptions);
    }
}
