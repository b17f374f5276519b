/*
 * A named group of child shapes, possibly hidden, that acts as a single Shape. createContent hands
 * the whole group, with the host and params, to a RepeaterContent, and toString prints the name
 * followed by each child's string form.
 */
package app.launcher;

import java.util.Arrays;
import java.util.List;

public class SearchPart implements Shape {

	public final String name;
	public final List<Shape> shapes;
	public final boolean hidden;

	public SearchPart(String name, List<Shape> shapes, boolean hidden) {
		this.name = name;
		this.shapes = shapes;
		this.hidden = hidden;
	}

	@Override
	public PathHolder createContent(DrawableHost drawableHost, ContentParams ContentParams) {
		return new RepeaterContent(drawableHost, ContentParams, this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShapeGroup{name='");
		builder.append(this.name);
		builder.append("' Shapes: ");
		builder.append(Arrays.toString(this.shapes.toArray()));
		builder.append('}');
		return builder.toString();
	}

}
