// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.common.create;

/** Stand-in for Teamcenter's create input. */
public interface ICreateInstanceInput {

	IBOCreateDefinition getCreateDefinition();
}
