package unnamed;

/**
 * Implemented by DeepActionBuilder, which StartActivity hands to DeepActionProvider.
 */
public interface IDeepActionBuilder {
}
