/*
 * Reads INI-style configuration files, from app assets when a Context is given and from a file
 * path otherwise. Each parsed file is cached in a static list keyed by its name, compared without
 * case. A parsed file keeps its sections in file order, each with its name/value pairs in line
 * order; the typed getters fetch a string through GetValueStr or AssetsGetValueStr and convert it.
 * Lookups check the cache first, so a file is parsed once until ClearConfInfo removes it. Because
 * the key is only the name, an asset read and a path read with the same name share one entry.
 */
package com.pelranor.byol;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PokerConf {
	
	/**
	 * Cache of parsed files; an entry is added only after a full successful parse, so a file that
	 * fails to read is tried again on the next call.
	 */
	public static List<ConfFileInfoDef>	m_vcConfFileInfoDef = new java.util.ArrayList<ConfFileInfoDef>();
	
	public static int GetValueInt(String strName,String strFile) {
		return GetValueInt(strName,strFile,null,"0");
	}
	public static int GetValueInt(String strName,String strFile,String strSection) {
		return GetValueInt(strName,strFile,strSection,"0");
	}
	/**
	 * An empty value, as from "key=", becomes 0, and other non-numeric text makes parseInt throw
	 * NumberFormatException. Example: "port = 80" gives 80, and a missing key gives the default
	 * "0" and so 0.
	 */
	public static int GetValueInt(String strName,String strFile,String strSection,String strDef) {
		String strResult = GetValueStr(strName, strFile,strSection,strDef);
		
		if (strResult.length() == 0)
			return 0;
		
		return Integer.parseInt(strResult);
	}

	public static int AssetsGetValueInt(Context context, String strName, String strFile) {
		return AssetsGetValueInt(context, strName,strFile,null,"0");
	}
	public static int AssetsGetValueInt(Context context, String strName, String strFile, String strSection) {
		return AssetsGetValueInt(context, strName,strFile,strSection,"0");
	}
	public static int AssetsGetValueInt(Context context, String strName, String strFile, String strSection,String strDef) {
		String strResult = AssetsGetValueStr(context, strName, strFile,strSection,strDef);
		
		if (strResult.length() == 0)
			return 0;
		
		return Integer.parseInt(strResult);
	}


	public static float GetValueFloat(String strName,String strFile) {
		return GetValueFloat(strName,strFile,null,"0");
	}
	public static float GetValueFloat(String strName,String strFile,String strSection) {
		return GetValueFloat(strName,strFile,strSection,"0");
	}
	/**
	 * Same rules as the int getter, but with Float.parseFloat: "1.5" gives 1.5f.
	 */
	public static float GetValueFloat(String strName,String strFile,String strSection,String strDef) {
		String strResult = GetValueStr(strName, strFile,strSection,strDef);

		if (strResult.length() == 0)
			return 0;

		return Float.parseFloat(strResult);
	}

	public static float AssetsGetValueFloat(Context context, String strName, String strFile) {
		return AssetsGetValueFloat(context, strName,strFile,null,"0");
	}
	public static float AssetsGetValueFloat(Context context, String strName, String strFile, String strSection) {
		return AssetsGetValueFloat(context, strName,strFile,strSection,"0");
	}
	public static float AssetsGetValueFloat(Context context, String strName, String strFile, String strSection,String strDef) {
		String strResult = AssetsGetValueStr(context, strName, strFile,strSection,strDef);

		if (strResult.length() == 0)
			return 0;

		return Float.parseFloat(strResult);
	}


	
	public static String GetValueStr(String strName,String strFile) {
		return GetValueStr(strName,strFile,null,"");
	}
	public static String GetValueStr(String strName,String strFile,String strSection) {
		return GetValueStr(strName,strFile,strSection,"");
	}
	/**
	 * A null Context makes GetConfFileInfo treat strFile as a filesystem path; a missing or
	 * unreadable file returns strDef.
	 */
	public static String GetValueStr(String strName,String strFile,String strSection,String strDef) {
		ConfFileInfoDef oConfFileInfoDef = null;
		
		oConfFileInfoDef = GetConfFileInfo(strFile,null);
		if (oConfFileInfoDef==null)
			return strDef;
		
		return GetValueStrFromConfFileInfo(oConfFileInfoDef,strName,strSection,strDef);
	}
	
	public static String AssetsGetValueStr(Context context, String strName,String strFile) {
		return AssetsGetValueStr(context, strName,strFile,null,"");
	}
	public static String AssetsGetValueStr(Context context, String strName,String strFile,String strSection) {
		return AssetsGetValueStr(context, strName,strFile,strSection,"");
	}
	public static String AssetsGetValueStr(Context context, String strName,String strFile,String strSection,String strDef) {
		ConfFileInfoDef oConfFileInfoDef = null;
		
		oConfFileInfoDef = GetConfFileInfo(strFile,context);
		if (oConfFileInfoDef==null)
			return strDef;
		
		return GetValueStrFromConfFileInfo(oConfFileInfoDef,strName,strSection,strDef);
	}
	
	
	
	/**
	 * A null or empty strSection searches every section in file order and returns the first name
	 * match. Otherwise only sections whose names match without case are searched, and several
	 * sections with the same name are all tried. Names also compare without case. Example: with
	 * [a] x=1 and [b] x=2, no section gives "1" and section "B" gives "2".
	 */
	public static String GetValueStrFromConfFileInfo(ConfFileInfoDef oConfFileInfoDef,String strName,String strSection,String strDef){
		int i,j;
		
		for (i=0;i<oConfFileInfoDef.vcConfSecInfoDef.size();i++){
			if  ((strSection==null)||(strSection.length()<=0)||(oConfFileInfoDef.vcConfSecInfoDef.get(i).strSection.equalsIgnoreCase(strSection))){
				ConfSecInfoDef oConfSecInfoDef = oConfFileInfoDef.vcConfSecInfoDef.get(i);
				for (j=0;j<oConfSecInfoDef.vcConfNameInfo.size();j++){
					if (oConfSecInfoDef.vcConfNameInfo.get(j).strName.equalsIgnoreCase(strName)) {
						return oConfSecInfoDef.vcConfNameInfo.get(j).strValue;
					}
				}
			}
		}
		
		return strDef;
	}
	
	public static ConfFileInfoDef GetConfFileInfo(String strFile,Context context) {
		int i;
		BufferedReader br=null;
		
		ConfFileInfoDef	oConfFileInfoDef=null;
		// A cache hit returns the stored object and skips any read, even if the file has changed
		// since.
		for (i=0;i<m_vcConfFileInfoDef.size();i++){
			if  (m_vcConfFileInfoDef.get(i).strFile.equalsIgnoreCase(strFile)){
				oConfFileInfoDef = m_vcConfFileInfoDef.get(i);
				break;
			}
		}
		if (oConfFileInfoDef!=null)
			return oConfFileInfoDef;

		InputStream is=null;
		InputStreamReader isr=null;
		try {
            // AssetManager.open throws when the asset is missing, which lands in the IOException
            // handler and returns null.
            if (context != null) {
                is = context.getAssets().open(strFile);
                if (is == null) {
                    System.out.println("PokerConf context readconf from assets return null----" + strFile);
	           		if (is != null) {
	           			try {is.close(); } catch (IOException e) {}
	           		}
	            	return null;
                } else {
                    isr = new InputStreamReader(is);
                    br = new BufferedReader(isr);
                    System.out.println("PokerConf context readconf from assets  " + strFile);
                }
            } else {
                File inputFile;

                inputFile = new File(strFile);
                if(!inputFile.exists()){
                	System.out.println("PokerConf  readconf context==null file no found  " + strFile);
                	return null;
                }

                br = new BufferedReader(new FileReader(inputFile));
            }

            String s = null;
            boolean bFirst = true;
            int iPos;

            oConfFileInfoDef = new ConfFileInfoDef();
            oConfFileInfoDef.strFile = strFile;
            oConfFileInfoDef.vcConfSecInfoDef = new ArrayList<ConfSecInfoDef>();

            for (; ; ) {
                s = br.readLine();
                if (s == null)
                    break;

                s = s.trim();

                if (bFirst) {//过滤掉开头的BOM字符
                    if (s.length() > 0 && s.substring(0, 1).trim().charAt(0) == 65279)
                        s = s.substring(1);
                }

                bFirst = false;

                if (s.length() == 0) continue;
                // Only a '#' in the first column after trimming marks a comment; a '#' later in a
                // line stays part of the value.
                if (s.indexOf("#") == 0) continue;//这行是注释记录,忽略

                // A header needs '[' first and a ']' somewhere after it; any text after ']' is
                // dropped. Example: "[Game] x" makes section "Game".
                if ((s.indexOf("[") == 0) && (s.indexOf("]") > 0)) {
                    ConfSecInfoDef oTmpConfSecInfoDef = new ConfSecInfoDef();
                    oTmpConfSecInfoDef.strSection = s.substring(s.indexOf("[") + 1, s.indexOf("]"));
                    oTmpConfSecInfoDef.vcConfNameInfo = new ArrayList<ConfNameInfoDef>();
                    oConfFileInfoDef.vcConfSecInfoDef.add(oTmpConfSecInfoDef);
                    continue;
                }

                // A key line before any header rejects the whole file: null is returned and
                // nothing is cached.
                if (oConfFileInfoDef.vcConfSecInfoDef.size() == 0) {
                    System.out.println("no find section return null-" + s);
                    return null;
                }

                ConfNameInfoDef oTmpConfNameInfoDef = new ConfNameInfoDef();
                iPos = s.indexOf("=");
                if (iPos < 0) continue;// a line with no "=" is skipped
                // Splits at the first '=', so a value may contain '='. Example: "url = a=b" gives
                // name "url" and value "a=b". Pairs go into the most recent section, and
                // duplicates are kept, so lookups find the first one.
                oTmpConfNameInfoDef.strName = s.substring(0, iPos).trim();
                oTmpConfNameInfoDef.strValue = s.substring(iPos + 1).trim();
                oConfFileInfoDef.vcConfSecInfoDef.get(oConfFileInfoDef.vcConfSecInfoDef.size() - 1).vcConfNameInfo.add(oTmpConfNameInfoDef);
            }

            //add to list
            m_vcConfFileInfoDef.add(oConfFileInfoDef);
            br.close();
        } catch (IOException e) {
			System.out.println("PokerConf  readconf IOException "+e.getMessage());
            e.printStackTrace();
            oConfFileInfoDef = null;
        }finally {
        	if (br != null) {
        		try {br.close(); } catch (IOException e) {}
        	}
            if (isr != null) {
                try {isr.close(); } catch (IOException e) {}
            }
            if (is != null) {
                try {is.close(); } catch (IOException e) {}
            }
        }

		// Null after any read failure; otherwise the object now held in the cache.
		return oConfFileInfoDef;
	}
	
	public static void ClearAllConfInfo() {
		ClearConfInfo(null);
	}
	/**
	 * Null clears the whole cache. Otherwise only the first entry whose name matches without case
	 * is removed, so the next lookup parses that file again.
	 */
	public static void ClearConfInfo(String strFile) {
		if (strFile==null)
			m_vcConfFileInfoDef.clear();
		else {
			for (int i=0;i<m_vcConfFileInfoDef.size();i++)
		    {
		    	if  (m_vcConfFileInfoDef.get(i).strFile.equalsIgnoreCase(strFile)){
					m_vcConfFileInfoDef.remove(i);
		    		break;
		    	}
		    }			
		}
	}
	
	/**
	 * Returns the cached section list itself, so changes made by the caller change what later
	 * lookups see; null when the file cannot be read.
	 */
	public static List<ConfSecInfoDef> GetAllSectionInfo(String strFile) {
		ConfFileInfoDef oConfFileInfoDef=null;
		
		oConfFileInfoDef = GetConfFileInfo(strFile,null);
		if (oConfFileInfoDef==null)
			return null;
		
		return oConfFileInfoDef.vcConfSecInfoDef;
	}
	public static List<ConfSecInfoDef> AssetsGetAllSectionInfo(Context context, String strFile) {
		ConfFileInfoDef oConfFileInfoDef=null;
		
		oConfFileInfoDef = GetConfFileInfo(strFile,context);
		if (oConfFileInfoDef==null)
			return null;
		
		return oConfFileInfoDef.vcConfSecInfoDef;
	}
}
