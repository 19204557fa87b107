package com.evvelix.procalc;

import java.io.File;

/**
 * The contract a host offers the calculator: state, entries, selected soft key, file
 * creation and editor colours.
 */
public interface CalculatorHost {

	public Class  getSettingsActivity (Object instance);
	public void   reset ();
	public void   setSelectedSoftKey (int value);
	public void   setSoftKeyFileName (int index, String path);
	public boolean createProgramFile (File file);
	public Calculator getState ();
	public Class  getHelpActivity (Object instance);
	public String getSoftKeyFileName (int index);
	public String getName2 ();
	public int    getSelectedSoftKey ();
	public boolean isNetworkAvailable ();
	public boolean isActive ();
	public int    getBackgroundColor ();
	public int    getTextColor ();
	public int    getCommentColor ();
	public int    getKeywordColor ();
	public int    getStringColor ();
	public Class  getFileManagerActivity ();
	
}
