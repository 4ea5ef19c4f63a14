package com.teamcenter.rac.common.create;

/** Stand-in for Teamcenter's create input. */
public interface ICreateInstanceInput {

	IBOCreateDefinition getCreateDefinition();
}
