// Stand-in for the multimedia library (see README.md).
package visual.statik.sampled;

/**
 * Content made of an image.
 */
public interface TransformableContent extends visual.statik.TransformableContent {
}
