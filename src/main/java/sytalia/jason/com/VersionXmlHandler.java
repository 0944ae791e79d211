/*
 * SAX handler that reads version data into the shared VersionHolder. A ver element creates a fresh
 * Version, and the closing tags of its fields set release, major, minor, states and the apk
 * address. Numeric fields go through Integer.parseInt, so non-numeric text throws
 * NumberFormatException out of the parse.
 */
package sytalia.jason.com;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class VersionXmlHandler extends DefaultHandler {
	private StringBuilder text;
	private List items;
	final VersionHolder holder;

	VersionXmlHandler(VersionHolder holder) {
		super();
		this.holder = holder;
	}

	public final List getItems() {
		return items;
	}

	public final void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Field tags must sit inside a ver element, because holder.version stays null until the
		// first ver opens.
		if (localName.equals("release"))
			holder.version.setRelease(Integer.parseInt(text.toString()));
		else if (localName.equals("major"))
			holder.version.setMajor(Integer.parseInt(text.toString()));
		else if (localName.equals("minor"))
			holder.version.setMinor(Integer.parseInt(text.toString()));
		else if (localName.equals("states"))
			holder.version.setStates(Integer.parseInt(text.toString()));
		else if (localName.equals("apkaddress"))
			holder.version.setApkAddress(text.toString());
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
		items = new ArrayList();
		text = new StringBuilder();
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("ver"))
			holder.version = new Version();
		// Clearing here means a closing tag sees only the text collected since the latest opening
		// tag.
		text.setLength(0);
	}
}
