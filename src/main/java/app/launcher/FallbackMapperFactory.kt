/*
 * Chooses the text mapper implementation from the feature flag on every invocation.
 */
package app.launcher

object FallbackMapperFactory : () -> TextMapper {
    override fun invoke(): TextMapper {
        return if (FeatureFlags.useNewMapper) NewTextMapper() else LegacyTextMapper()
    }
}
