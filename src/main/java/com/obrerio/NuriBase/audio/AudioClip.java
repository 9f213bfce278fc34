/*
 * Keeps at most one MediaPlayer: each play releases the previous one first, and the volume is
 * stored so that a track started later begins at the last level set.
 */
package com.obrerio.NuriBase.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Background music through one MediaPlayer.
 */
public class AudioClip {
	private MediaPlayer m_Player;
	private float m_fVolume = 1.0f;

	public AudioClip(Context context) {
	}

	/**
	 * Stops what plays, then plays the file at szPath.
	 */
	public void playBackgroundMusic(String szPath, boolean bLoop) {
		stopBackgroundMusic();

		m_Player = new MediaPlayer();
		try {
			m_Player.setDataSource(szPath);
			m_Player.setLooping(bLoop);
			m_Player.setVolume(m_fVolume, m_fVolume);
			// prepare() is synchronous, so the caller waits until the file is ready or fails; on
			// an IOException the half-built player is released and m_Player stays null.
			m_Player.prepare();
			m_Player.start();
		} catch (IOException e) {
			Log.e("AudioClip", "cannot play " + szPath, e);
			stopBackgroundMusic();
		}
	}

	public void stopBackgroundMusic() {
		if (m_Player != null) {
			m_Player.release();
			m_Player = null;
		}
	}

	/**
	 * fVolume runs from 0.0 to 1.0 and holds for the music playing now and later.
	 */
	public void setBackgroundVolume(float fVolume) {
		m_fVolume = fVolume;
		if (m_Player != null)
			m_Player.setVolume(fVolume, fVolume);
	}
}
