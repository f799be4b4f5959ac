/*
 * Plays looping background music through one MediaPlayer and short effects through a SoundPool of
 * up to four streams, with musicEnabled and soundEnabled gating each. An effect must be loaded
 * with loadSound(n) before playSound(n), since playSound looks up the pool ID stored under that
 * index.
 */
package com.ty.fishing;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Hashtable;

public final class SoundManager {
	private MediaPlayer musicPlayer;
	private SoundPool soundPool;
	private AudioManager audioManager;
	String musicName = "fengmian_ui";
	boolean musicEnabled = true;
	String soundName = "anjian";
	boolean soundEnabled = true;

	// 当前音量
	public int volume;
	// 系统最大音量
	public int maxVolume;

	int loadedId;
	public Hashtable soundIds;
	Context context;

	public SoundManager(Context context2) {
		context = context2;
		soundIds = new Hashtable();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 1);
		audioManager = (AudioManager) MyActivity.instance
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public final int loadSound(int soundIndex) {
		int soundResource = 0;
		// Indexes 1 to 7 map to raw effect resources; any other index leaves the resource at 0.
		switch (soundIndex) {
		case 1:
			soundResource = R.raw.anjian_new;
			break;
		case 2:
			soundResource = R.raw.baozha_new;
			break;
		case 3:
			soundResource = R.raw.jiafen_new;
			break;
		case 4:
			soundResource = R.raw.shandian_new;
			break;
		case 5:
			soundResource = R.raw.shayu_new;
			break;
		case 6:
			soundResource = R.raw.shengli_new;
			break;
		case 7:
			soundResource = R.raw.shibai_new;
			break;
		}
		if (soundIds.containsKey(soundName))
			return ((Integer) soundIds.get(soundName)).intValue();
		else {
			// The new pool ID is stored under the Integer index, the same key that playSound's
			// autoboxed id finds.
			loadedId = soundPool.load(context, soundResource, 1);
			soundIds.put(Integer.valueOf(soundIndex), Integer.valueOf(loadedId));
			System.out.println("loadId = "
					+ soundIds.get(Integer.valueOf(soundIndex)));
			return loadedId;
		}

	}

	// 关闭背景音乐
	public final void releaseMusic() {
		// Does nothing when no player exists, so onPause and focus loss can both call it.
		if (musicPlayer != null) {
			if (musicPlayer.isPlaying())
				musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	// 播放背景音乐
	public final void playMusic(String name) {
		if (musicEnabled) {
			int musicResource = 0;
			// An unknown name leaves the resource at 0 for MediaPlayer.create.
			if (name.equals("beijing_1")) {
				musicResource = R.raw.beijing_1_new;
			} else if (name.equals("beijing_2")) {
				musicResource = R.raw.beijing_2_new;
			} else if (name.equals("beijing_3")) {
				musicResource = R.raw.beijing_3_new;
			} else if (name.equals("fengmian_ui")) {
				musicResource = R.raw.fengmian_ui_new;
			}
			// The old player is released first so that only one track plays at a time.
			releaseMusic();
			musicPlayer = MediaPlayer.create(context, musicResource);
			musicPlayer.setLooping(true);
			musicPlayer.start();
		}
	}

	// 播放声音
	public final void playSound(int id) {
		if (soundEnabled) {
			System.out.println("isStartSound ====== " + soundEnabled);
			System.out.println("soundStr ====== " + id);
			System.out.println("curVol ====== " + volume);
			System.out.println("curVol ====== " + volume);
			// The music stream volume is read fresh on each call and passed as both left and right
			// volume, with priority 1, no loop and rate 1.0.
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			soundPool.play(((Integer) soundIds.get(id)).intValue(),
					volume,
					volume, 1, 0, 1.0F);
		}
	}
}
