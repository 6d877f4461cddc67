/*
 * Drives AdvanceSoundPool through its public calls and checks what reaches the SoundPool it wraps,
 * reading the recorded calls from that pool's ShadowDeviceSoundPool. A sound id gives a stream
 * only once it is loaded. Before that, and for ids never loaded or already unloaded, each play
 * form answers -1. Failure paths are checked by counting log lines under the tag SoundPluginUnity.
 */
package com.jalrino.noxy.soundpoolwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSoundPoolTest {
    private static final String PATH = "/sdcard/boom.ogg";
    private AdvanceSoundPool pool;
    private ShadowDeviceSoundPool soundPool;

    @Before
    public void setUp() {
        pool = new AdvanceSoundPool(4, Robolectric.buildActivity(Activity.class).setup().get());
        // The wrapped SoundPool sits in a private field, so it is read by reflection. Its shadow
        // is then taken to reach the recorded calls and to fire load completion.
        soundPool = Shadow.extract(ReflectionHelpers.getField(pool, "mSoundPool"));
    }

    private int loadPath() {
        int id = pool.load(PATH, 1);
        // A file load counts as loaded only after the shadow reports completion. Without this step
        // every play below answers -1, as fileSoundPlaysOnlyOnceLoaded shows.
        soundPool.notifyPathLoaded(PATH, true);
        return id;
    }

    @Test
    public void assetSoundLoadsAndPlays() {
        int id = pool.loadSound("beep.wav");
        assertTrue(id > 0);
        // An asset sound needs no completion notice: it plays at once and gives stream 1.
        assertEquals(1, pool.playSound(id));
    }

    @Test
    public void missingAssetAnswersMinusOne() {
        assertEquals(-1, pool.loadSound("missing.wav"));
        assertEquals("File does not exist!", ShadowLog.getLogsForTag("SoundPluginUnity").get(0).msg);
    }

    @Test
    public void fileSoundPlaysOnlyOnceLoaded() {
        int id = pool.load(PATH, 1);
        assertEquals(-1, pool.playSound(id));
        soundPool.notifyPathLoaded(PATH, true);
        assertEquals(1, pool.playSound(id));
    }

    @Test
    public void everyPlayFormReachesSoundPool() {
        int id = loadPath();
        assertEquals(1, pool.playSound(id));
        assertEquals(1, pool.playSound(id, 0.5f));
        assertEquals(1, pool.playSound(id, 0.2f, 0.8f, 3, -1, 1.5f));
        assertEquals(1, pool.play(id));
        // playSound(id) and play(id) both send volumes 1, priority 1, no loop and rate 1. The
        // one-float form sends its value as both the left and the right volume.
        assertEquals(Arrays.asList(new Playback(id, 1, 1, 1, 0, 1), new Playback(id, 0.5f, 0.5f, 1, 0, 1),
                new Playback(id, 0.2f, 0.8f, 3, -1, 1.5f), new Playback(id, 1, 1, 1, 0, 1)), soundPool.getPathPlaybacks(PATH));
    }

    @Test
    public void unloadedIdsAreRefused() {
        assertEquals(-1, pool.playSound(42));
        assertEquals(-1, pool.playSound(0, 1f));
        assertEquals(-1, pool.playSound(42, 1f, 1f, 1, 0, 1f));
        assertEquals(-1, pool.play(42));
        // Nothing reached the pool for the path, so each refusal happened inside the wrapper.
        assertTrue(soundPool.getPathPlaybacks(PATH).isEmpty());
    }

    @Test
    public void streamControlsReachSoundPool() {
        int stream = pool.playSound(loadPath());
        pool.pause(stream);
        pool.setVolume(stream, 0.25f, 0.75f);
        pool.stopSound(stream);
        // A stream id of -1, which a refused play returns, is not forwarded: only three calls are
        // recorded.
        pool.stopSound(-1);
        assertEquals(Arrays.asList("pause 1", "volume 1 0.25 0.75", "stop 1"), soundPool.streamCalls);
    }

    @Test
    public void unloadedSoundNoLongerPlays() {
        int id = pool.loadSound("beep.wav");
        pool.unloadSound(id);
        assertEquals(-1, pool.playSound(id));
        pool.unloadSound(id);
        // Two log lines are expected under the tag after one refused play and a second unload of
        // the same id.
        assertEquals(2, ShadowLog.getLogsForTag("SoundPluginUnity").size());
    }
}
