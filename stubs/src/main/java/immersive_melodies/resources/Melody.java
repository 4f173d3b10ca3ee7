// Stand-in for Immersive Melodies' Melody: a named melody made of tracks.
package immersive_melodies.resources;

import java.util.*;

public record Melody(String getName, List<Track> getTracks) {
}
