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

	VersionXmlHandler(VersionHolder versionholder) {
		super();
		holder = versionholder;
	}

	public final List getItems() {
		return items;
	}

	public final void characters(char ach[], int i, int j) throws SAXException {
		super.characters(ach, i, j);
		text.append(ach, i, j);
	}

	public final void endElement(String s, String s1, String s2)
			throws SAXException {
		super.endElement(s, s1, s2);
		if (s1.equals("release"))
			holder.version.setRelease(Integer.parseInt(text.toString()));
		else if (s1.equals("major"))
			holder.version.setMajor(Integer.parseInt(text.toString()));
		else if (s1.equals("minor"))
			holder.version.setMinor(Integer.parseInt(text.toString()));
		else if (s1.equals("states"))
			holder.version.setStates(Integer.parseInt(text.toString()));
		else if (s1.equals("apkaddress"))
			holder.version.setApkAddress(text.toString());
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
		items = new ArrayList();
		text = new StringBuilder();
	}

	public final void startElement(String s, String s1, String s2,
			Attributes attributes) throws SAXException {
		super.startElement(s, s1, s2, attributes);
		if (s1.equals("ver"))
			holder.version = new Version();
		text.setLength(0);
	}
}
