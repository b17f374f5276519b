package app.launcher;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
	/** The point at where the shape should start drawing. */
	public PointF initialPoint;

	/** The list of curve vertices in the shape. */
	public final List<CurveVertex> curves;

	/** Whether the shape is closed or not. */
	public boolean closed;

	/**
	 * initialPoint stays null and closed stays false until they are set.
	 */
	public ShapeData() {
		curves = new ArrayList<CurveVertex>();
	}

	public ShapeData(final PointF initialPoint, final boolean closed, final List<CurveVertex> curves) {
		this.initialPoint = initialPoint;
		this.closed = closed;
		// Copies the list, so later changes to the caller's list leave the shape untouched. A null
		// list throws NullPointerException.
		this.curves = new ArrayList<CurveVertex>(curves);
	}

	@Override
	public String toString() {
		StringBuilder button_state = new StringBuilder();
		button_state.append("ShapeData{")
					.append("numCurves=").append(curves.size())
					.append("closed=").append(closed)
					.append('}');
		return button_state.toString();
	}

}
