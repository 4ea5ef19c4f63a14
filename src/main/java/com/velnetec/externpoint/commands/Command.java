package com.velnetec.externpoint.commands;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

/**
 * Subclasses act on one BOM line per call to Excute; a failure is thrown to the caller.
 */
public abstract class Command {

	public abstract void Excute(TCComponentBOMLine bomline) throws TCException;

}
