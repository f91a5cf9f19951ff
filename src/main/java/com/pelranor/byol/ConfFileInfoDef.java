package com.pelranor.byol;

import java.util.List;

/** One parsed configuration file: its name and its sections. */
public class ConfFileInfoDef {
	public String strFile;
	public List<ConfSecInfoDef> vcConfSecInfoDef;
}
