/*
 * SAX handler that turns a sound list XML into maps held in the shared SoundListState. An allsound
 * element starts a new list, and each sound element starts a new Sound and a new map. Each closing
 * field tag then records its text in both. A sound joins the list only when its s4 tag closes and
 * its t3 type equals filterType, so t3 must come before s4 within a sound.
 */
package sytalia.jason.com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SoundListXmlHandler extends DefaultHandler {
	private StringBuilder text;
	private List items;
	final SoundListState state;

	SoundListXmlHandler(SoundListState state) {
		super();
		this.state = state;
	}

	/**
	 * items is created empty in startDocument and is never filled, so the parsed results are in
	 * state.sounds.
	 */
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
		if (localName.equals("d1")) {
			state.current.addField(text.toString());
			state.currentSound.put("des",
					Integer.parseInt(text.toString()));
		} else if (localName.equals("sid")) {
			state.current.setId(text.toString());
			state.currentSound.put("编号", text.toString());
			state.currentSound.put("地址",
					RingtonePro.ringFolderUrl + text.toString() + ".mp3");
		} else if (localName.equals("n2")) {
			state.current.addField(text.toString());
			state.currentSound.put("铃声", text.toString());
		} else if (localName.equals("t3")) {
			state.current.addField(text.toString());
			state.currentType = Integer.parseInt(text.toString());
			state.currentSound.put("type",
					state.currentType);
		} else if (localName.equals("s4")) {
			state.current.addField(text.toString());
			state.currentSound.put("大小", text.toString() + "M");
			if (state.currentType == state.filterType)
				state.sounds.add(state.currentSound);
		}
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
		items = new ArrayList();
		text = new StringBuilder();
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("allsound"))
			state.sounds = new ArrayList();
		if (localName.equals("sound")) {
			state.current = new Sound();
			state.currentSound = new HashMap();
		}
		// Text is cleared at each opening tag and collected by characters, so at a closing tag it
		// holds only that element's text.
		text.setLength(0);
	}
}
