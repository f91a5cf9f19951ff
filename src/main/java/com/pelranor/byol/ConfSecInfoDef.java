package com.pelranor.byol;

import java.util.List;

/** One [section] of a configuration file and its name=value pairs. */
public class ConfSecInfoDef {
	public String strSection;
	public List<ConfNameInfoDef> vcConfNameInfo;
}
