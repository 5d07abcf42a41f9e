/*
 * Caches sounds and music tracks by integer id and plays them through static methods that go
 * through one instance, so init must run before the other calls, which dereference it without a
 * check. The constructor reads the sound and music switches from the game's preference store, and
 * enable and disable write them back and commit. playMusicAt records the id of the track it
 * started in currentMusicId, which pauseMusic and resumeMusic use to find the current track, and
 * stores the volume that resumeMusic reapplies.
 */
package com.zensarel.game.fw.factory;

import com.zensarel.game.fw.activity.RGame;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

/**
 * This manager help load, play and stop the Sound/Music.
 * 
 */
public class AudioManager {

    public static int playingId;

    private static AudioManager instance;

    /**
     * Selects the sound effects only.
     */
    public static final int MODE_SOUND = 0;
    /**
     * Selects the music only.
     */
    public static final int MODE_MUSIC = 1;
    /**
     * Selects both the sound effects and the music.
     */
    public static final int MODE_ALL = 2;

    private RGame game;

    private Hashtable<Integer, Sound> sounds;
    private Hashtable<Integer, Music> musics;

    /**
     * -1 until a track is started, so lookups return null unless some music was loaded under id
     * -1.
     */
    private int currentMusicId;

    private boolean soundEnabled;
    private boolean musicEnabled;

    /**
     * Volume last requested through playMusicAt, reapplied by resumeMusic.
     */
    private float musicVolume;

    private AudioManager(RGame game) {
        this.game = game;
        sounds = new Hashtable<Integer, Sound>();
        musics = new Hashtable<Integer, Music>();

        currentMusicId = -1;

        PreferenceStore pref = this.game.getGameRef();
        soundEnabled = pref.isSoundEnabled();
        musicEnabled = pref.isMusicEnabled();
    }

    /**
     * Each call replaces the previous instance, and audio cached by the old one is no longer
     * reachable through these methods.
     */
    public static AudioManager init(RGame game) {
        instance = new AudioManager(game);
        return instance;
    }

    /**
     * Set base audio path from the <b>Assets', that is /assets</b>. Ex: "audio/"
     */
    public static void setAssetBasePath(String baseAssetPath) {
        // Filenames passed to loadSound and loadMusic are resolved relative to this path, for
        // sounds and music alike.
        SoundFactory.setAssetBasePath(baseAssetPath);
        MusicFactory.setAssetBasePath(baseAssetPath);
    }

    public static Sound getSound(int id) {
        return instance.sounds.get(id);
    }

    public static boolean isSoundEnabled() {
        return instance.soundEnabled;
    }

    public static boolean isMusicEnabled() {
        return instance.musicEnabled;
    }

    public static Sound loadSound(int id, String filename) {
        Sound result = null;
        try {
            // The first load for an id wins: a later call with the same id returns the cached
            // sound even if its filename differs.
            if (instance.sounds.containsKey(id)) {
                result = instance.sounds.get(id);
            } else {
                result = SoundFactory.createSoundFromAsset(instance.game.getSoundManager(),
                        instance.game, filename);
                instance.sounds.put(id, result);
            }
        } catch (Exception ex) {
            // On failure nothing is cached and null is returned, so a later call with the same id
            // tries to load again.
            ex.printStackTrace();
        }

        return result;
    }

    public static Music loadMusic(int id, String filename) {
        Music result = null;
        try {
            if (instance.musics.containsKey(id)) {
                result = instance.musics.get(id);
            } else {
                result = MusicFactory.createMusicFromAsset(instance.game.getMusicManager(),
                        instance.game, filename);
                instance.musics.put(id, result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Does nothing when sound is disabled or no sound was loaded under the id, and only logs
     * playback errors.
     */
    public static void playSound(int id) {
        try {
            if (instance.soundEnabled) {
                Sound sound = instance.sounds.get(id);

                if (sound != null) {
                    sound.play();
                }
            }
        } catch (Exception ex) {
            AppLog.error(ex.getMessage());
        }
    }

    /**
     * Plays at half volume.
     */
    public static void playMusic(int id, boolean continueState) {
        playMusicAt(id, 0.5f, continueState);
    }

    /**
     * When music is disabled nothing changes, not even the remembered volume, and an id with no
     * loaded music is ignored and leaves the current track as it was.
     */
    public static void playMusicAt(int id, float volume, boolean continueState) {
        if (instance.musicEnabled) {
            instance.musicVolume = volume;

            Music music = instance.musics.get(id);

            if (music != null) {
                Music currentMusic = instance.musics
                        .get(instance.currentMusicId);

                if (currentMusic != null) {
                    if (currentMusic == music) {
                        // Asking again for the track already playing never restarts it:
                        // continueState only changes its volume, otherwise it rewinds and keeps
                        // playing, and the early return leaves currentMusicId as it is.
                        if (currentMusic.isPlaying()) {
                            if (continueState) {
                                currentMusic.setVolume(volume);
                            } else {
                                currentMusic.seekTo(0);
                            }
                            return;
                        }
                        // The current track exists but is stopped, so it starts over from the
                        // beginning whatever continueState says.
                        music.seekTo(0);
                        music.setLooping(true);
                        music.setVolume(volume);
                        music.play();
                    } else {
                        // Switching tracks pauses the old one so that only the new one is heard;
                        // with continueState the new one resumes from where it was paused.
                        if (currentMusic.isPlaying()) {
                            currentMusic.pause();
                        }
                        if (continueState) {
                            music.setVolume(volume);
                        } else {
                            music.seekTo(0);
                        }
                        music.setLooping(true);
                        music.setVolume(volume);
                        music.play();
                    }
                } else {
                    // No track has been started yet (or the current id has no music), so only the
                    // requested one needs starting.
                    if (continueState) {
                        music.setVolume(volume);
                    } else {
                        music.seekTo(0);
                    }
                    music.setLooping(true);
                    music.setVolume(volume);
                    music.play();
                }

                // Reached only after a track was started, so pauseMusic and resumeMusic then act
                // on this id.
                instance.currentMusicId = id;
            }
        }

    }

    public static void pauseMusic() {
        // Not gated by musicEnabled, so disable can use it to silence the current track.
        Music music = instance.musics.get(instance.currentMusicId);

        if (music != null) {
            if (music.isPlaying()) {
                music.pause();
            }
        }
    }

    /**
     * Starts the current track again at the remembered volume, only while music is enabled.
     */
    public static void resumeMusic() {
        if (instance.musicEnabled) {
            Music music = instance.musics.get(instance.currentMusicId);

            if (music != null) {
                music.setVolume(instance.musicVolume);
                music.play();
            }
        }
    }

    public static void stopAllSounds() {
        Sound sound;
        for (Enumeration<Integer> e = instance.sounds.keys(); e
                .hasMoreElements();) {
            sound = instance.sounds.get(e.nextElement());
            sound.stop();
        }
    }

    /**
     * An unknown mode changes no flag, but the current flags are still written and committed
     * below.
     */
    public static void disable(int mode) {
        switch (mode) {
            case MODE_SOUND:
                instance.soundEnabled = false;
                break;

            case MODE_MUSIC:
                instance.musicEnabled = false;
                pauseMusic();
                break;

            case MODE_ALL:
                instance.soundEnabled = false;
                instance.musicEnabled = false;
                pauseMusic();
                break;
        }

        // Saves both flags every time so the stored preferences match the in-memory state.
        PreferenceStore pref = instance.game.getGameRef();
        pref.setSoundEnabled(instance.soundEnabled);
        pref.setMusicEnabled(instance.musicEnabled);
        pref.commitPending();
    }

    /**
     * musicId is used only for MODE_MUSIC and MODE_ALL, which start that track from the beginning.
     */
    public static void enable(int mode, int musicId) {
        switch (mode) {
            case MODE_SOUND:
                instance.soundEnabled = true;
                break;

            case MODE_MUSIC:
                instance.musicEnabled = true;
                playMusic(musicId, false);
                break;

            case MODE_ALL:
                instance.soundEnabled = true;
                instance.musicEnabled = true;

                playMusic(musicId, false);
                break;
        }

        PreferenceStore pref = instance.game.getGameRef();
        pref.setSoundEnabled(instance.soundEnabled);
        pref.setMusicEnabled(instance.musicEnabled);
        pref.commitPending();
    }

    /**
     * Stops all sounds and pauses the current music, if the manager has been initialized.
     */
    public static void pauseAll() {
        if (instance != null) {
            stopAllSounds();
            pauseMusic();
        }
    }

    /**
     * Resumes the current music, ignoring any error.
     */
    public static void resumeMusicSafely() {
        try {
            resumeMusic();
        } catch (Exception e) {
        }
    }
}
