/*
 * Plays short sounds through one SoundPool of up to eight streams. playEffect caches the sample id
 * per path and records each started stream in m_Streams, and stopEffect, stopAllEffects and
 * setEffectsVolume walk that list so that stopping and volume changes reach every recorded stream.
 */
package com.obrerio.NuriBase.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Effects through a SoundPool; each path is loaded once.
 */
public class SoundClip {
	private final SoundPool m_SoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final HashMap<String, Integer> m_SoundId = new HashMap<String, Integer>();
	private final List<Integer> m_Streams = new ArrayList<Integer>();
	private float m_fVolume = 1.0f;

	public SoundClip(Context context) {
	}

	/**
	 * Returns the stream id, or 0 when the effect could not play.
	 */
	public int playEffect(String szPath, boolean bLoop) {
		Integer nSoundId = m_SoundId.get(szPath);
		if (nSoundId == null) {
			// load() is asynchronous, so a play right after the first load can find the sample not
			// ready; play then returns 0 and nothing is recorded.
			nSoundId = m_SoundPool.load(szPath, 1);
			m_SoundId.put(szPath, nSoundId);
		}

		int nStream = m_SoundPool.play(nSoundId, m_fVolume, m_fVolume, 1, bLoop ? -1 : 0, 1.0f);
		if (nStream != 0)
			m_Streams.add(nStream);
		return nStream;
	}

	public void stopEffect(int nStream) {
		m_SoundPool.stop(nStream);
		// Integer.valueOf selects remove(Object); remove(int) would treat the stream id as a list
		// index.
		m_Streams.remove(Integer.valueOf(nStream));
	}

	public void stopAllEffects() {
		for (int nStream : m_Streams)
			m_SoundPool.stop(nStream);
		m_Streams.clear();
	}

	/**
	 * fVolume runs from 0.0 to 1.0 and holds for the effects playing now and later.
	 */
	public void setEffectsVolume(float fVolume) {
		m_fVolume = fVolume;
		for (int nStream : m_Streams)
			m_SoundPool.setVolume(nStream, fVolume, fVolume);
	}
}
