/*
 * Parses XML with DOM into Record objects and a single integer setting. ReadoutXML walks every
 * Record element and reads known child elements by name into Record setters. Each field whose
 * element has no text gets a default, and Channels collects its nested Channel elements in
 * document order. ReadLocalConfig scans LocalConfig elements for ptzStep. Both methods close the
 * given stream on every path.
 */
package com.qualaRia.Device;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadXML {
	public static ArrayList<Record> ReadoutXML(FileInputStream inStream){
		ArrayList<Record> recordlist = new ArrayList<Record>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE，防止外部实体解析；解析器不支持时忽略
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inStream);
			// getElementsByTagName finds Record elements at any depth under the root, in document
			// order.
			NodeList list = dom.getDocumentElement().getElementsByTagName("Record");
			for(int i=0;i<list.getLength();i++){
				Record record = new Record();
				Element element = (Element)list.item(i);
				NodeList Eleclist = element.getChildNodes();
				
				for(int j=0;j<Eleclist.getLength();j++){
					Node node = Eleclist.item(j);
					// Text and comment nodes between elements are skipped. Unknown element names
					// are ignored, leaving the Record constructor's defaults.
					if (node.getNodeType() == Node.ELEMENT_NODE){
						Element Eleitem = ( Element)node;
						Node mNode;
						
						if("Address".equals(Eleitem.getNodeName() )){
							try {
								// An empty element has no first child, so getNodeValue throws
								// NullPointerException and the catch stores an empty string; each
								// field below follows the same pattern.
								mNode = Eleitem.getFirstChild();
								record.setAd(mNode.getNodeValue());
							} catch (Exception e) {
								record.setAd("");
							}
							
						}else if("Port".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.setPt(mNode.getNodeValue());
							} catch (Exception e) {
								record.setPt("");
							}
							
						}else if("ShowName".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.setSn(mNode.getNodeValue());
							} catch (Exception e) {
								record.setSn("");
							}
							
						}else if("UserName".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.SetUn(mNode.getNodeValue());
							} catch (Exception e) {
								record.SetUn("");
							}
							
						}else if("Password".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.setPw(mNode.getNodeValue());
							} catch (Exception e) {
								record.setPw("");
							}
							
						}else if("MaxChannel".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.setMC(mNode.getNodeValue());
							} catch (Exception e) {
								// An empty MaxChannel falls back to "16", the same as the Record
								// constructor's default.
								record.setMC("16");
							}
							
						}else if("CurrentChannel".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								record.setCurrentC(mNode.getNodeValue());
							} catch (Exception e) {
								record.setCurrentC("0");
							}
							
						}else if("DeviceAddress".equals(Eleitem.getNodeName())){
							try {
								mNode = Eleitem.getFirstChild();
								// DeviceAddress must be a decimal integer; empty or non-numeric
								// text stores 0.
								record.setDeviceAddress(Integer.valueOf(mNode.getNodeValue()));
							} catch (Exception e) {
								record.setDeviceAddress(0);
							}
							
						}else if ("Channels".equals(Eleitem.getNodeName())){
							Node mNodeChannels;       
							NodeList nodes = Eleitem.getChildNodes();
							
			                // Each Channel element appends to the record's list, so a name's index
			                // is its order of appearance. An empty Channel still appends "", which
			                // keeps later names aligned with their channel numbers in the
			                // expandable list.
			                for (int k = 0; k < nodes.getLength(); k++){
			                	mNodeChannels = nodes.item(k);
			                		if ("Channel".equals(mNodeChannels.getNodeName())) {
			                			try {
			                				mNode = mNodeChannels
					                                .getFirstChild();
			                				record.setChannels(mNode.getNodeValue());
										} catch (Exception e) {
											record.setChannels("");
											
										}
			                		}
				             }
			            }
					}
				}
				// A Record element is added even when none of its children matched, carrying the
				// constructor's defaults.
				recordlist.add(record);
			}
            return recordlist;  
		}catch (Exception ex) {
            ex.printStackTrace();  
        } finally {
			// Closed on every path. On an exception the records collected so far are returned.
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
		return recordlist;
	}

	public static int ReadLocalConfig(FileInputStream inStream){
		try {
			// Starts at 5; when several ptzStep elements appear, the last one that parses wins.
			int ptzstep = 5;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE，防止外部实体解析；解析器不支持时忽略
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inStream);
			NodeList list = dom.getDocumentElement().getElementsByTagName("LocalConfig");
			for(int i=0;i<list.getLength();i++){
				Element element = (Element)list.item(i);
				NodeList Eleclist = element.getChildNodes();
				
				for(int j=0;j<Eleclist.getLength();j++){
					Node node = Eleclist.item(j);
					if (node.getNodeType() == Node.ELEMENT_NODE){
						Element Eleitem = ( Element)node;
						if("ptzStep".equals(Eleitem.getNodeName())){
							try {
								ptzstep = Integer.parseInt(Eleitem.getFirstChild().getNodeValue());
							} catch (Exception e) {
								// A ptzStep with missing or non-numeric text returns 5 at once and
								// skips later elements; the finally block still closes the stream.
								return 5;
							}
						}
					}
				}
			}
            return ptzstep;  
		}catch (Exception ex) {
        } finally {
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
		// Reached only after an exception during parsing, since the try block otherwise returns.
		return 5;
	}
}
