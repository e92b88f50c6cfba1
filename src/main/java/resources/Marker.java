package resources;

/**
 * Marks the package beside which the game's images, sounds and countdown.txt are found.
 */
public class Marker {
}
