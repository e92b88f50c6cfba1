// Stand-in for the multimedia library (see README.md).
package visual.statik.sampled;

import io.ResourceFinder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Reads images through a ResourceFinder.
 */
public class ImageFactory {
	private final ResourceFinder finder;

	public ImageFactory(ResourceFinder finder) { this.finder = finder; }

	public BufferedImage createBufferedImage(String name) { return createBufferedImage(name, 3); }

	/**
	 * @param channels 4 for an image with alpha, 3 for one without
	 */
	public BufferedImage createBufferedImage(String name, int channels) {
		try {
			BufferedImage read = ImageIO.read(finder.findInputStream(name));
			BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(),
					channels == 4 ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			image.createGraphics().drawImage(read, 0, 0, null);
			return image;
		} catch (IOException e) {
			throw new UncheckedIOException(name, e);
		}
	}
}
