// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

/** Stand-in for Teamcenter's mail envelope: send() puts it in each receiver's "mailbox". */
public class TCComponentEnvelope extends TCComponent {

	public TCComponentEnvelope(String uid) {
		super(uid);
	}

	public void addAttachments(TCComponent[] attachments) throws TCException {
		add("contents", attachments);
	}

	public void addReceivers(TCComponentUser[] receivers) throws TCException {
		add("listOfReceivers", receivers);
	}

	public void send() throws TCException {
		for (AIFComponentContext receiver : getRelated("listOfReceivers"))
			((TCComponent) receiver.getComponent()).add("mailbox", this);
	}
}
