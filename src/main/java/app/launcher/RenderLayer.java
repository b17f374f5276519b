package app.launcher;

/** Another name of LayerModel, the layer a shape model makes its content on. */
public class RenderLayer extends AnimationLayer {
}
