package sytalia.jason.com;

import java.util.ArrayList;
import java.util.List;

// one sound of ringlab.xml, as SoundListXmlHandler reads it
final class Sound {
	String id;
	final List fields = new ArrayList();

	final void setId(String s) {
		id = s;
	}

	final void addField(String s) {
		fields.add(s);
	}
}
