package zone.bi.mobile.sdk;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.Parameter;

public final class SdkConfig
{
	// the parameters a session puts in the fingerprint
	public final Set<Parameter> parameters;

	public SdkConfig(final Set<Parameter> parameters)
	{
		this.parameters = parameters;
	}
}
