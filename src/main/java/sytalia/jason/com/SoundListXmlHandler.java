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

	SoundListXmlHandler(SoundListState soundlststate) {
		super();
		state = soundlststate;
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
		if (s1.equals("d1")) {
			state.current.addField(text.toString());
			state.currentSound.put("des",
					Integer.parseInt(text.toString()));
		} else if (s1.equals("sid")) {
			state.current.setId(text.toString());
			state.currentSound.put("编号", text.toString());
			state.currentSound.put("地址", (new StringBuilder(
					String.valueOf(RingtonePro.latestVersion)))
					.append(text.toString()).append(".mp3").toString());
		} else if (s1.equals("n2")) {
			state.current.addField(text.toString());
			state.currentSound.put("铃声", text.toString());
		} else if (s1.equals("t3")) {
			state.current.addField(text.toString());
			state.currentType = Integer.parseInt(text.toString());
			state.currentSound.put("type",
					Integer.valueOf(state.currentType));
		} else if (s1.equals("s4")) {
			state.current.addField(text.toString());
			state.currentSound.put("大小", (new StringBuilder(
					String.valueOf(text.toString()))).append("M")
					.toString());
			if (state.currentType == state.filterType)
				state.sounds.add(state.currentSound);
		}
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
		items = new ArrayList();
		text = new StringBuilder();
	}

	public final void startElement(String s, String s1, String s2,
			Attributes attributes) throws SAXException {
		super.startElement(s, s1, s2, attributes);
		if (s1.equals("allsound"))
			state.sounds = new ArrayList();
		if (s1.equals("sound")) {
			state.current = new Sound();
			state.currentSound = new HashMap();
		}
		text.setLength(0);
	}
}
