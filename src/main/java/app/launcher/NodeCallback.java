package app.launcher;

/** Another name of AnimationHost, the host whose animations a shape's content adds. */
public class NodeCallback extends AnimationHost {
}
