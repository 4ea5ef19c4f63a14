// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import java.util.Map;

/** Stand-in for Teamcenter's envelope type. */
public class TCComponentEnvelopeType extends TCComponentType {

	public TCComponentEnvelopeType(String typeName) {
		super(typeName);
	}

	public TCComponentEnvelope create(String subject, String body, String type) throws TCException {
		return (TCComponentEnvelope) create(type, Map.of("object_name", subject, "object_desc", body));
	}
}
