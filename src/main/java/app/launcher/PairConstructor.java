/*
 * Singleton two-argument Kotlin function that builds an AlphabetOnboardingDialog.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class PairConstructor extends LambdaBase implements Function2 {
    public static final PairConstructor INSTANCE = new PairConstructor();

    public PairConstructor() {
        super(2);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // The arguments are swapped: the first becomes the ResolverNode and the second the
        // DialogHost.
        return new AlphabetOnboardingDialog((DialogHost) second, (ResolverNode) first);
    }
}
