package com.pelranor.byol;

/** One name=value pair of a configuration section. */
public class ConfNameInfoDef {
	public String strName;
	public String strValue;
}
