/*
 * Loads a tab-separated motor catalogue and a servo tube series line once, at construction, and
 * answers lookups on them. The first catalogue row is the header that getColumnNumber searches.
 * Lookups read column 0 as motor type, 1 as series and 2 as model, scan rows in order and return
 * the first match. No match, or an unreadable row or column, gives MOTOR_NOT_FOUND. The list
 * getters return the shared Vector fields themselves.
 */
package com.peltetro.cme2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class CMSdata  {
    /**
     * Header names passed to getMotorData; they must equal the header cells of CMS.txt exactly,
     * spaces and case included.
     */
    public static final String COLUMN_MOTOR_TYPE			   = "MotorType";
    public static final String COLUMN_SERIES               = "Series";
    public static final String COLUMN_MODELS			   = "Model";
    public static final String COLUMN_PEAK_FORCE		   = "PeakForce";
    public static final String COLUMN_CONT_STALL_FORCE	   = "ContStallForce10x10";
    public static final String COLUMN_FORCE_CONST_PK	   = "ForceConstantPk";
    public static final String COLUMN_BACK_EMF 			   = "BackEMF";
	public static final String COLUMN_RESISTANCE_25C  	   = "PhToPhResistance@25c";
	public static final String COLUMN_INDUCTANCE_25C       = "PhToPhInductance@25c";
	public static final String COLUMN_POLE_PITCH		   = "PolePitch";
	public static final String COLUMN_VELOCITY_LIMIT	   = "Velocity Limit";
	public static final String COLUMN_FORCER_MASS  		   = "MovingMass";
	public static final String COLUMN_HALL_TYPE			   = "Hall Type";
	public static final String COLUMN_POS_HALL_WIRING	   = "Pos Hall Wiring"; 
	public static final String COLUMN_POS_HALL_OFFSET 	   = "Pos Hall Offset";
	public static final String COLUMN_POS_ENCODER_DIRECTION= "Pos Encoder Direction";
	public static final String COLUMN_POS_MOTOR_DIRECTION  = "Pos Motor Direction";
	public static final String COLUMN_NEG_HALL_WIRING	   = "Neg Hall Wiring";
	public static final String COLUMN_NEG_HALL_OFFSET 	   = "Neg Hall Offset";
	public static final String COLUMN_NEG_ENCODER_DIRECTION= "Neg Encoder Direction"; 
	public static final String COLUMN_NEG_MOTOR_DIRECTION  = "Neg Motor Direction";
	public static final String DEFAULT_THRUST_TUBE_SERIES  = "TB";
	public static final String DEFAULT_SERVO_TUBE_SERIES   = "STB";
	/**
	 * Returned by getSeries, getModel, getMotorType and getMotorData when nothing matches or a
	 * read fails.
	 */
	public static final String MOTOR_NOT_FOUND 			   = "motorType not found";
    
    /**
     * Reused result buffers; callers get these same objects, so a later call changes what an
     * earlier caller holds.
     */
    private Vector seriesList        = new Vector();
    private Vector modelList         = new Vector();
    private Vector servoTubeSeriesList =  new Vector();
    
    private ArrayList myArrayList = new ArrayList();
    private ArrayList myServoTubeArrayList = new ArrayList();
    protected String   fileName;

    public CMSdata(){
        init();
    }

    /**
     * Reads both files from the working directory and turns each line into a list of its
     * tab-separated cells. Empty cells of CMS.txt are kept. For CMSServoTubeList.txt StringTokenizer
     * yields no token for an empty cell between two tabs, so the later cells of that row shift left by one.
     */
    private void init() {
    	try {
    		fileName = "CMS.txt";
 		    BufferedReader bReader = new BufferedReader(new FileReader (fileName));
 		    String line;
 		    while ((line = bReader.readLine()) != null) 
 		    {
 		    	ArrayList productData = new ArrayList();
 		        // A limit of -1 keeps trailing empty cells, so each row keeps one entry per column
 		        // and the header's indexes stay aligned with the data.
 		        String[] cells = line.split("\t", -1);
 				for (int j = 0; j < cells.length; j++) {
 					String token = cells[j];
                    productData.add(token);
 				}
  				myArrayList.add(productData);
 		    }
    		bReader = new BufferedReader(new FileReader ("CMSServoTubeList.txt"));
 		    while ((line = bReader.readLine()) != null) 
 		    {
 		    	ArrayList productData = new ArrayList();
 		    	StringTokenizer st = new StringTokenizer( line,"\t");
 		    	while( st.hasMoreTokens() ){
                    String token = st.nextToken();
                    productData.add(token);
                }
 		    	myServoTubeArrayList.add(productData);
 		    }
		} catch (Exception e) {
				// unreadable data files: keep whatever was read so far
		}
    }


	public int getColumnNumber(String columnName)
	{
		int n;
		ArrayList temp = new ArrayList();
        // Only the header row is searched, so an unknown name gives -1; with no rows loaded,
        // get(0) throws and nothing here catches it.
        temp = (ArrayList)myArrayList.get(0);
        n = temp.indexOf(columnName);
        return n;
	}

	public Vector getSeriesList() {
        ArrayList temp = new ArrayList();
        // Starting at 1 skips the header. The contains check keeps each series once, even across
        // calls, since this field is never cleared.
        for(int i = 1; i < myArrayList.size(); i++) {
        	temp = (ArrayList)myArrayList.get(i);
        	if (!seriesList.contains(temp.get(1)) && !temp.get(1).equals("Series")) 
        		seriesList.add(temp.get(1));
        }
        return seriesList;
    }
	
	public Vector getServoTubeSeriesList() {
		ArrayList temp = new ArrayList();
        // Only the first line of the servo tube file is used, one entry per token.
        temp = (ArrayList)myServoTubeArrayList.get(0);
		for (int i = 0; i < temp.size(); i++)
			servoTubeSeriesList.add(temp.get(i));
		return servoTubeSeriesList;
	}
			
    public Vector getModelList(String series) {
    	// Clearing makes the result hold only this call's models; the scan starts at row 0, so the
    	// header row is compared too.
    	modelList.clear();
        ArrayList temp = new ArrayList();
    	for (int i = 0; i < myArrayList.size(); i++) {
        	temp = (ArrayList)myArrayList.get(i);
        	if (temp.get(1).toString().equals(series))
        		modelList.add(temp.get(2));
        }
        return modelList;
    }
    
    public String getSeries(String motorType) {
    	try {
            ArrayList temp = new ArrayList();
            for (int i = 0; i < myArrayList.size(); i++) {
            	temp = (ArrayList)myArrayList.get(i);
            	// Any exception while scanning, such as a row too short for the column read, also
            	// yields MOTOR_NOT_FOUND.
            	if (temp.get(0).equals(motorType))
             		return temp.get(1).toString();
           }
           return MOTOR_NOT_FOUND;	
    	}
    	catch (Exception e) {
    		return MOTOR_NOT_FOUND;
    	}
    }
    
    public String getModel(String motorType) {
    	
    	try {
            ArrayList temp = new ArrayList();
            for (int i = 0; i < myArrayList.size(); i++) {
            	temp = (ArrayList)myArrayList.get(i);
            	if (temp.get(0).equals(motorType))
             		return temp.get(2).toString();
           }
           return MOTOR_NOT_FOUND;	
    	}
    	catch (Exception e) {
    		return MOTOR_NOT_FOUND;
    	}
    }
    
    public String getMotorType(String series, String model) {
    	
    	try {
            ArrayList temp = new ArrayList();
            for (int i = 0; i < myArrayList.size(); i++) {
            	temp = (ArrayList)myArrayList.get(i);
            	// Both series and model must match; for that row this gives back the motor type
            	// that getSeries and getModel started from.
            	if (temp.get(1).equals(series) && temp.get(2).equals(model))
             		return temp.get(0).toString();
           }
           return MOTOR_NOT_FOUND;	
    	}
    	catch (Exception e) {
    		return MOTOR_NOT_FOUND;
    	}
		
	}
    
    public String getMotorData(String motorType, String columnName) {
    	
    	try {
            ArrayList temp = new ArrayList();
            for (int i = 0; i < myArrayList.size(); i++) {
            	temp = (ArrayList)myArrayList.get(i);
            	if (temp.get(0).equals(motorType)) {
            		// The column is resolved by header name only after a row matches. An unknown
            		// name gives -1, get(-1) throws, and the catch returns MOTOR_NOT_FOUND, so an
            		// unknown column looks the same as an unknown motor.
            		int n = getColumnNumber(columnName);
            		return temp.get(n).toString();
            	}
           }
           return MOTOR_NOT_FOUND;	
    	}
    	catch (Exception e) {
    		return MOTOR_NOT_FOUND;
    	}
		
	}
	


}
