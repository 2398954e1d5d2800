/*
 * Builds an SdkSession from keys supplied by a session component in a context-based
 * ComponentHolder, plus the given Sm and SdkConfig, and exposes that build lazily through a Dagger
 * DoubleCheck.
 */
package zone.bi.mobile.sdk;

import android.content.Context;

import bz.ComponentHolder;
import bz.SdkSession;
import bz.SessionComponent;
import bz.SessionDependency;
import bz.SessionKeys;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import spay.payment.Sm;

public final class SdkFactory
{
	public final Sm session;
	public final SdkConfig config;
	public final ComponentHolder container;
	public final DoubleCheck sessionProvider;

	public SdkFactory(final Context context,
			final Sm session,
			final SdkConfig config)
	{
		container = new ComponentHolder(context);
		// Creates the session once, on first request
		sessionProvider = (DoubleCheck) DoubleCheck.provider((Provider<SdkSession>) this::createSession);

		// Assigning these after the provider is created still works, because createSession reads
		// them only when the provider is first called.
		this.session = session;
		this.config = config;
	}

	public final SdkSession createSession()
	{
		// Looks up the component by its class in the holder built from the context.
		final SessionComponent sessionComponent = (SessionComponent) container.component.get(SessionComponent.class);
		final SessionDependency sessionDependency = sessionComponent.dependencyProvider.get();
		final SessionKeys sessionKeys = sessionComponent.keysProvider.get();
		return new SdkSession(sessionKeys, session, config);
	}
}
