// Stand-in for a device's SoundPool where Robolectric's own shadow has nothing: loads from asset
// descriptors, unloads, and the stream calls, which the sandbox's native code ignores.
package com.jalrino.noxy.soundpoolwrapper;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Implements(SoundPool.class)
public class ShadowDeviceSoundPool extends ShadowSoundPool {
    private final Set<Integer> loadedIds = new HashSet<Integer>();
    /** Each stream call as "stop 1", "pause 1" or "volume 1 0.5 0.5". */
    public final List<String> streamCalls = new ArrayList<String>();

    @Implementation
    protected int load(String path, int priority) {
        int id = super.load(path, priority);
        loadedIds.add(id);
        return id;
    }

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        // An asset is stored at its own offset in the APK.
        return load("asset@" + afd.getStartOffset(), priority);
    }

    @Implementation
    protected boolean unload(int soundId) {
        return loadedIds.remove(soundId);
    }

    @Implementation
    protected void stop(int streamId) {
        // Only recorded: a device SoundPool would stop the stream.
        streamCalls.add("stop " + streamId);
    }

    @Implementation
    protected void pause(int streamId) {
        streamCalls.add("pause " + streamId);
    }

    @Implementation
    protected void setVolume(int streamId, float leftVolume, float rightVolume) {
        streamCalls.add("volume " + streamId + " " + leftVolume + " " + rightVolume);
    }
}
