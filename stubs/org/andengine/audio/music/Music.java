/* Stand-in for AndEngine's Music: keeps its playing state; nothing is heard. A released Music refuses to play. */
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mReleased;

	Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		assertNotReleased();
		mPlaying = true;
	}

	public void resume() {
		assertNotReleased();
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public boolean isReleased() {
		return mReleased;
	}

	/**
	 * Ignores the flag here; AndEngine's Music sets looping on its player.
	 */
	public void setLooping(final boolean pLooping) {
	}

	private void assertNotReleased() {
		if (mReleased) {
			throw new IllegalStateException(mAssetPath + " was already released");
		}
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
