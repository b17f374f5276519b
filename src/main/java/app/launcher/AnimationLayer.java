package app.launcher;

/** Another name of LayerModel, the layer whose animations a shape content adds. */
public class AnimationLayer extends LayerModel {
}
