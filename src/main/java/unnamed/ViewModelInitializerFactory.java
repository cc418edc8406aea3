package unnamed;

/**
 * Factory built from several initializers.
 * Each initializer consists of a class and a factory function, which receives
 * the [CreationExtras] when an instance of that class is created.
 */
public final class ViewModelInitializerFactory implements ModelFactory {

    private final TypedFactory[] initializers;

    public ViewModelInitializerFactory(
            TypedFactory... initializers
    ) {
        super();
        this.initializers = initializers;
    }

    @Override
    public final Http2Stream create(
            final Class modelClass,
            final CreationExtras extras
    ) {
        TypedFactory[] initializers = this.initializers;
        Http2Stream model = null;

        // The loop does not break, so every matching factory runs and the last one wins. Matching
        // needs the exact class, not a subclass.
        for(TypedFactory initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                Object created = initializer.factory.invoke(extras);
                model = (created instanceof Http2Stream
                        ?
                        (Http2Stream) created
                        :
                        null);
            }
        }
        Http2Stream result = model;
        // A null result is reported the same way as a missing initializer, and so is a result that
        // is not an Http2Stream.
        if (model != null) {
            return result;
        }
        ErrorReporter.reportError(new StringBuilder().append("No initializer set for given class ").append(modelClass.getName()).toString());
        return null;
    }
}
