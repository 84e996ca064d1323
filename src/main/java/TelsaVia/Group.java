/*
 * The title can be reassigned; the child list itself is fixed but is filled by callers.
 */
package TelsaVia;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the practical info list: its title and its rows.
 */
public class Group {
	public String string;
	public final List<String> children = new ArrayList<String>();

	public Group(String string) {
		this.string = string;
	}
}
