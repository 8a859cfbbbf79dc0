/*
 * Keeps a map from directory ids, such as the one AmplifierFile sets, to folder paths.
 * openAppDirectoriesFile must run first: it creates the app-data folder under LOCALAPPDATA, fills
 * the map with default paths from MainApplication and sets the path that saveAppDirectoriesToFile
 * writes to. Before that call, getDirectory throws NullPointerException on the null map. Only in
 * debug mode does the map take overrides, from Directories.cfg lines and from setDirectory, and
 * get written back.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppSettings {
	public static final String AMPLIFIER_DATA = "AmpData";
	public static final String CAM_TABLE = "CamTable";
	public static final String CVM_PROGRAM = "CvmPrograms";
	public static final String DRIVE_CONFIG = "DriveCfg";
	public static final String FREQUENCY_ANALISYS = "FreqAnalysis";
	public static final String GAINS_TABLE = "GainsTables";
	public static final String IO_MODULE_DATA = "IOModule";
	public static final String MOTOR_DATA = "MotorData";
	public static final String SCOPE_DATA = "Scope";

	private static final String copleyMotionDirname = "Copley Motion";
	private static final String copleyMotionDirnameDebug = "Copley Motion Debug";
	private static final String appDirectoriesFilename = "Directories.cfg";
	private static String copleyMotionPath;
	private static String appDirectoriesPath;
	private static Map<String, String> directoryMap;

	/**
	 * Joins with the platform separator, so on Windows a directory and "Directories.cfg" become
	 * the directory, a backslash, then the filename.
	 */
	private static String composePath(String dirPath, String filename) {
		return String.format("%s%s%s", dirPath, File.separator, filename);
	}

	private static void createCopleyMotionDirectory() {
		// Debug runs use a separate folder name, so their settings file stays apart from normal
		// runs.
		String dirName = MainApplication.isDebug ? copleyMotionDirnameDebug : copleyMotionDirname;
		// If LOCALAPPDATA is unset, getenv returns null and the path starts with the text "null".
		copleyMotionPath = composePath(System.getenv("LOCALAPPDATA"), dirName);

		// mkdirs creates any missing parents and leaves an existing folder as it is.
		new File(copleyMotionPath).mkdirs();
	}
	
	private static void createDefaultDirectoryMap() {
		directoryMap.put(AMPLIFIER_DATA, MainApplication.AmpDataPath);
		directoryMap.put(CAM_TABLE, MainApplication.CamTablesPath);
		directoryMap.put(CVM_PROGRAM, MainApplication.CvmProgramsPath);
		directoryMap.put(DRIVE_CONFIG, MainApplication.DriveCfgPath);
		directoryMap.put(FREQUENCY_ANALISYS, MainApplication.FreqAnalysisPath);
		directoryMap.put(GAINS_TABLE, MainApplication.GainsTablesPath);
		directoryMap.put(IO_MODULE_DATA, MainApplication.IOmodulePath);
		directoryMap.put(MOTOR_DATA, MainApplication.MotorDataPath);
		directoryMap.put(SCOPE_DATA, MainApplication.ScopePath);
	}

	public static void openAppDirectoriesFile() {
		createCopleyMotionDirectory();
	
		// The map is built once, so later calls keep earlier entries, including overrides.
		if(directoryMap == null) {
			directoryMap = new HashMap<>();
			createDefaultDirectoryMap();
		}

		// the directories file is only read in debug mode
		if(!MainApplication.isDebug) return;
		
		appDirectoriesPath = composePath(copleyMotionPath, appDirectoriesFilename);
		File directoryFile = new File(appDirectoriesPath);
		if(!directoryFile.exists()) return;
		
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(directoryFile, "r");
		
			String line;
			while((line = file.readLine()) != null) {
				String[] tokens = line.split(",");
				
				// Only lines with exactly two comma-separated fields count; a later line with the
				// same id overrides the default and any earlier line.
				if(tokens.length == 2) {
					directoryMap.put(tokens[0], tokens[1]);
				}
			}
		} catch(IOException ex) {
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch(IOException ex) {};
		}
	}

	public static void saveAppDirectoriesToFile() {
		if(!MainApplication.isDebug) return;

		File directoryFile = new File(appDirectoriesPath);
		// The file is deleted and rewritten with every entry, defaults included, in HashMap
		// iteration order.
		if(directoryFile.exists()) {
			directoryFile.delete();
		}

		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(directoryFile, "rw");
			
			Set<Map.Entry<String, String>> directories = directoryMap.entrySet();
			for(Map.Entry<String, String> entry : directories) {
				file.writeBytes(String.format("%s,%s\n", entry.getKey(), entry.getValue()));
			}
		} catch (IOException ex) {
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Returns null for an id that has no entry.
	 */
	public static String getDirectory(String dirId) {
		return directoryMap.get(dirId);
	}
	
	public static void setDirectory(String dirId, String dir) {
		// Outside debug mode the change is dropped, so only the default paths are ever used.
		if(MainApplication.isDebug) {
			directoryMap.put(dirId, dir);
		}
	}
}
