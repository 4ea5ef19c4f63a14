package com.teamcenter.rac.common.create;

/** Stand-in for Teamcenter's create definition: the type that an input creates. */
public interface IBOCreateDefinition {

	String getTypeName();
}
