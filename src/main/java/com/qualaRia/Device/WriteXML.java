/*
 * Writes device records and local settings as XML through Android's pull serializer, with one root
 * element and one child element per field. Writeback writes each Record as a Record element with
 * fixed child names, adding a Channels group only when the record has channel names.
 * WriteLocalConfig writes the single ptzStep value. Both methods flush the writer but leave
 * closing it to the caller.
 */
package com.qualaRia.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Writes the stored device list and local settings in the form ReadXML reads. The serializer
 * escapes the text.
 */
public class WriteXML {
	public static void Writeback(ArrayList<Record> list, OutputStreamWriter writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		// The prolog declares UTF-8, so the file decodes correctly only if the writer passed in
		// also encodes in UTF-8.
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Records");
		for (Record record : list) {
			serializer.startTag(null, "Record");
			element(serializer, "Address", record.Address);
			element(serializer, "Port", record.Port);
			element(serializer, "ShowName", record.ShowName);
			element(serializer, "UserName", record.UserName);
			element(serializer, "Password", record.Password);
			element(serializer, "MaxChannel", record.MaxChannel);
			element(serializer, "CurrentChannel", record.CurrentC);
			// deviceAddress is an int, so it is turned into text here; element takes strings, so
			// the other fields are already text.
			element(serializer, "DeviceAddress", String.valueOf(record.deviceAddress));
			if (record.getChannels() != null) {
				serializer.startTag(null, "Channels");
				for (String channel : record.getChannels()) {
					element(serializer, "Channel", channel);
				}
				serializer.endTag(null, "Channels");
			}
			serializer.endTag(null, "Record");
		}
		serializer.endTag(null, "Records");
		serializer.endDocument();
		writer.flush();
	}

	/** LocalConfig sits under the root element, where ReadXML looks for it. */
	public static void WriteLocalConfig(int ptzStep, OutputStreamWriter writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Config");
		serializer.startTag(null, "LocalConfig");
		element(serializer, "ptzStep", String.valueOf(ptzStep));
		serializer.endTag(null, "LocalConfig");
		serializer.endTag(null, "Config");
		serializer.endDocument();
		writer.flush();
	}

	private static void element(XmlSerializer serializer, String name, String text) throws IOException {
		serializer.startTag(null, name);
		// A null field still gets an empty element, so every Record keeps the same set of child
		// tags.
		if (text != null) {
			serializer.text(text);
		}
		serializer.endTag(null, name);
	}
}
