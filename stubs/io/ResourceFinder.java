// Stand-in for the multimedia library (see README.md).
package io;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Finds resources beside a class.
 */
public class ResourceFinder {
	private final Class<?> marker;

	private ResourceFinder(Class<?> marker) { this.marker = marker; }

	public static ResourceFinder createInstance(Class<?> marker) { return new ResourceFinder(marker); }

	public InputStream findInputStream(String name) { return marker.getResourceAsStream(name); }

	/**
	 * @return the lines of a text resource
	 */
	public String[] loadResourceNames(String name) {
		return new BufferedReader(new InputStreamReader(findInputStream(name))).lines().toArray(String[]::new);
	}
}
