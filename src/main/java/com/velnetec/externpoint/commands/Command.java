package com.velnetec.externpoint.commands;

import com.teamcenter.rac.kernel.TCComponentBOMLine;

/**
 * Subclasses act on one BOM line per call to Excute.
 */
public abstract class Command {

	public abstract void Excute(TCComponentBOMLine bomline);

}
