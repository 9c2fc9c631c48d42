/*
 * Writes device records or the local config to an XML file through WriteXML, creating the file
 * first when it is absent. FileOutputStream truncates existing content, so each save replaces the
 * whole file with the given data. Errors are printed and not passed on to callers.
 */
package com.qualaRia.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SaveRecord {
	/**
	 * @param xmlName
	 *            xml路径 ,list 记录list
	 */
	public static void saveRecordXml( String xmlName,ArrayList<Record> list)
    {
		
		// Declared outside the try so the finally block can close it, which also flushes buffered
		// text to the file.
		OutputStreamWriter write = null;
    	
    	File mFile = new File(xmlName);  
    	try  
	    {  
	        if (!mFile.exists())   
	            mFile.createNewFile();  
	        
	        FileOutputStream fOut = new FileOutputStream(mFile);  
	        
	        // No charset is given, so the writer uses the platform default encoding.
	        write = new OutputStreamWriter(fOut);  
	          
	        WriteXML.Writeback( list,write);  
	    } 
	    catch (Exception e)   
	    {  
	        e.printStackTrace();  
	    } finally{
	    	if(write!=null){
				try {
					write.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    }
    }
	
	public static void saveLocalConfig(int ptzStep,String xmlName){
		try {
			File mFile = new File(xmlName);  
			if (!mFile.exists())   
				mFile.createNewFile();  
			
			FileOutputStream fOut = new FileOutputStream(mFile);  
			
			OutputStreamWriter write = new OutputStreamWriter(fOut);  
		    WriteXML.WriteLocalConfig( ptzStep,write); 
		    // Closing flushes the writer, and this line is reached only when writing succeeds.
		    write.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
