/*
 * Wraps an Android SoundPool and tracks which sample IDs may be played. On API 21 and later the
 * pool is built with game-usage sonification attributes, and below that the legacy stream-music
 * constructor is used. soundsSet is the shared gate: loadSound adds the returned ID at once, the
 * load-complete listener adds or removes it when decoding ends, and unloadSound removes it. Every
 * play method forwards to SoundPool only for IDs in the set and otherwise returns -1. The stream
 * IDs they return are what stopSound, pause and setVolume take.
 */
package com.jalrino.noxy.soundpoolwrapper;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AdvanceSoundPool {
    private SoundPool mSoundPool;
    private final Activity activity;
    /**
     * Holds the sample IDs treated as playable, which is every ID from loadSound plus any ID whose
     * load the listener reported as successful.
     */
    private Set<Integer> soundsSet = new HashSet<Integer>();


    public AdvanceSoundPool(int maxStreams,Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            mSoundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(maxStreams)
                    .build();

        } else {
            // The final argument is the source quality, passed as 0.
            mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        this.activity = activity;
        // Fires once per finished load on this pool, including loads started through load(path,
        // priority).
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Only a load with status 0 succeeded; a failed sample is not playable.
                if (status == 0) {
                    soundsSet.add(sampleId);
                } else {
                    soundsSet.remove(sampleId);
                }
            }
        });
    }

    public int play(int id){
        if (soundsSet.contains(id)) {
            // Uses full volume on both channels, priority 1, loop 0 (play once) and rate 1 (normal
            // speed), and returns SoundPool's stream ID.
            return mSoundPool.play(id, 1, 1, 1, 0, 1);
        }
        return -1;
    }
    public int playSound(int id) {
        // ID 0 is refused here even if it is in the set.
        if (soundsSet.contains(id) && id != 0) {
            return play(id);
        } else {
            Log.e("SoundPluginUnity", "File has not been loaded!");
            return -1;
        }

    }

    public int playSound(int id,float volume) {
        if (soundsSet.contains(id) && id != 0) {
            return  mSoundPool.play(id, volume, volume, 1, 0, 1);
        } else {
            Log.e("SoundPluginUnity", "File has not been loaded!");
            return -1;
        }
    }

    public int playSound(int soundPoolObjectId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        if (soundsSet.contains(soundPoolObjectId) && soundPoolObjectId != 0) {
            return mSoundPool.play(soundPoolObjectId, leftVolume, rightVolume, priority, loop, rate);
        } else {
            Log.e("SoundPluginUnity", "File has not been loaded!");
            return -1;
        }
    }

    public void stopSound(int streamId) {
        // -1 is what the play methods return when they did not play, so it is skipped rather than
        // passed to SoundPool.
        if(streamId!=-1) {
                mSoundPool.stop(streamId);
        }
    }

    public int loadSound(String path) {
        AssetFileDescriptor afd = null;
        try {
            // Opens the path from the activity's assets, so it must be an asset path, not a
            // file-system path.
            afd = activity.getAssets().openFd(path);
        } catch (IOException ex) {
            Log.e("SoundPluginUnity", "File does not exist!");
            return -1;
        }
        int id = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException ex) {
            Log.e("SoundPluginUnity", "File could not be closed!");
        }
        // The ID is added before loading has finished, so a play call can be made right away; the
        // listener later removes it if the load fails.
        soundsSet.add(id);
        return id;
    }

    public void unloadSound(int soundPoolObjectId) {
        boolean didUnload = mSoundPool.unload(soundPoolObjectId);
        if (didUnload) {
            // The set entry is dropped only when SoundPool confirms the unload.
            soundsSet.remove(soundPoolObjectId);
        } else {
            Log.e("SoundPluginUnity", "File has not been loaded!");
        }
    }

    public void pause(int streamId) {
        mSoundPool.pause(streamId);
    }

    public void setVolume(int streamId, float leftVolume, float rightVolume) {
        mSoundPool.setVolume(streamId, leftVolume, rightVolume);
    }

    /**
     * Load the sound from the specified file path.
     *
     * @param path     File to load
     * @param priority     the priority of the sound
     * @return a sound ID. This value can be used to play or unload the sound.
     */
    public int load(String path, int priority) {
        // This ID is not added to soundsSet here, so it becomes playable only after the listener
        // reports status 0.
        return mSoundPool.load(path, priority);
    }
}
