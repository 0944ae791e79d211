/*
 * One ring from ringlab.xml: its id plus its field values in the order addField received them.
 */
package sytalia.jason.com;

import java.util.ArrayList;
import java.util.List;

// ringlab.xml中的一个铃声, 由SoundListXmlHandler读入
final class Sound {
	String id;
	final List fields = new ArrayList();

	final void setId(String id) {
		this.id = id;
	}

	final void addField(String field) {
		fields.add(field);
	}
}
