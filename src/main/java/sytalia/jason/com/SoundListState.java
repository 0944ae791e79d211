/*
 * Mutable parse state shared with SoundListXmlHandler, which fills sounds.
 */
package sytalia.jason.com;

import java.util.List;
import java.util.Map;

public final class SoundListState {
	Sound current;
	Map currentSound;
	List sounds;
	public int filterType;
	int currentType;
}
