package app.launcher;

/** Another name of LayerModel, the layer a shape group makes its contents on. */
public class ContentParams extends LayerModel {
}
