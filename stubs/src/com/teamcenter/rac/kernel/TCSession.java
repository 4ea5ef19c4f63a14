// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import standin.Store;

/** Stand-in for Teamcenter's TCSession, on the stand-in's data file. */
public class TCSession {

	public TCComponentUser getUser() {
		return (TCComponentUser) Store.get().component(Store.get().user());
	}

	public TCPreferenceService getPreferenceService() {
		// Each call makes a new service object whose values come from the data file's
		// "preferences", not from a Teamcenter server.
		return new TCPreferenceService();
	}

	public TCComponent stringToComponent(String uid) throws TCException {
		TCComponent component = Store.get().component(uid);
		if (component == null)
			throw new TCException("no object with uid " + uid);
		return component;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		String kind = Store.get().kind(name);
		if (kind == null)
			throw new TCException("unknown type " + name);
		switch (kind) {
		case "Folder": return new TCComponentFolderType(name);
		case "Item": case "ChangeItem": return new TCComponentItemType(name);
		case "Dataset": return new TCComponentDatasetType(name);
		case "Envelope": return new TCComponentEnvelopeType(name);
		case "ImanQuery": return new TCComponentQueryType(name);
		default: return new TCComponentType(name);
		}
	}
}
