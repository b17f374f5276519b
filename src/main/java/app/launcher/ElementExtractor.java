package app.launcher;

public final class ElementExtractor extends LambdaBase implements BinaryFunction {
    public static final ElementExtractor INSTANCE = new ElementExtractor();

    public ElementExtractor() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ServiceScope scope = (ServiceScope) obj;
        Instance it = (Instance) obj2;
        return new ComponentWrapper(((StatusBarController) scope.get(TypeKey.of(StatusBarController.class), null, null)).component);
    }
}
