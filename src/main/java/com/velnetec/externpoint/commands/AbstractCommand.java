/*
 * Base for commands holding the client session and its preference service; subclasses implement
 * both ExecuteCommand overloads.
 */
package com.velnetec.externpoint.commands;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

public abstract class AbstractCommand {
	
	protected TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
	/**
	 * Must follow session, since field initializers run in declaration order.
	 */
	protected TCPreferenceService preferenceService = session.getPreferenceService();
	
    public abstract void ExecuteCommand();

	public abstract void ExecuteCommand(TCComponent component,String[] values);

}
