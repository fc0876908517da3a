/* Stand-in for AndEngine's MusicManager: handed to the MusicFactory; there is no audio device to manage. */
package org.andengine.audio.music;

public class MusicManager {
}
