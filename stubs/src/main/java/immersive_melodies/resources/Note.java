// Stand-in for Immersive Melodies' Note: one note-on, as tick, MIDI note and velocity.
package immersive_melodies.resources;

public record Note(int getTime, int getNote, int getVelocity) {
}
