/*
 * A drawable layer that draws nothing: its transform runs the base transform and then empties the
 * rectangle to zero size, and its draw method is empty.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class ClearedRectTransformer extends DrawableLayer {

	public ClearedRectTransformer(
			SceneDrawable coordinates, 
			LayerModel mapScale) {
		super(coordinates, mapScale);
	}
	
	@Override	
	public void transform(RectF geom, Matrix world, boolean isFlat) {
        super.transform(geom, world, isFlat);
        geom.set(0.0f, 0.0f, 0.0f, 0.0f);		
	}
	
	@Override
	public void draw(Canvas canvas, Matrix world, int color) {		
	}

}
