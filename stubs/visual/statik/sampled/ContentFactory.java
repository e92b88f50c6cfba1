// Stand-in for the multimedia library (see README.md).
package visual.statik.sampled;

import io.ResourceFinder;

import java.awt.image.BufferedImage;

/**
 * Makes Content from images, or from image resources found by a ResourceFinder.
 */
public class ContentFactory {
	private final ImageFactory imageFactory;

	public ContentFactory() { this(null); }

	public ContentFactory(ResourceFinder finder) { imageFactory = new ImageFactory(finder); }

	public Content createContent(BufferedImage image) { return new Content(image); }

	/**
	 * @param flag taken as the library's callers pass it; this stand-in does not use it
	 */
	public TransformableContent createContent(String name, int channels, boolean flag) {
		return createContent(imageFactory.createBufferedImage(name, channels));
	}

	public Content[] createContents(String[] names, int channels) {
		Content[] contents = new Content[names.length];
		for (int i = 0; i < names.length; i++) contents[i] = createContent(imageFactory.createBufferedImage(names[i], channels));
		return contents;
	}
}
