// Stand-in for Immersive Melodies' Track: one track's notes, in time order.
package immersive_melodies.resources;

import java.util.*;

public record Track(List<Note> getNotes) {
}
