/*
 * Runs one scripted session in order and prints each step's result. It loads and plays an asset
 * sound, then opens a saved game twice with another device's write in between to get a conflict.
 * It reads the conflict's parts by handle, writes merged bytes and resolves it. Each Open and
 * ResolveConflict answer lands in lastJson only when the main looper is idled, so every parse of
 * lastJson must follow its idle.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrino.noxy.soundpoolwrapper.AdvanceSoundPool;
import com.rensavel.gmsextension.AN_SnapshotClientAlternative;
import com.rensavel.gmsextension.AN_SnapshotConflict;
import com.rensavel.gmsextension.AN_SnapshotMetaExtension;
import com.stansassets.core.interfaces.AN_CallbackJsonHandler;
import com.stansassets.core.utility.AN_HashStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

/**
 * Plays Unity's part: calls the plug-ins as a game would and prints what each call returned.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Holds the latest callback JSON; the steps after each idle parse it for handles.
     */
    private String lastJson;

    /**
     * With no names it reads the top-level m_hashCode, as for the server snapshot string. With
     * names it descends first, e.g. into m_dataOrConflict and then m_snapshotConflict.
     */
    private static int handle(String json, String... path) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (String name : path) {
            object = object.getAsJsonObject(name);
        }
        return object.get("m_hashCode").getAsInt();
    }

    @Test
    public void run() {
        AdvanceSoundPool sounds = new AdvanceSoundPool(4, Robolectric.buildActivity(Activity.class).setup().get());
        int soundId = sounds.loadSound("beep.wav");
        int streamId = sounds.playSound(soundId);
        System.out.println("loadSound(beep.wav) -> " + soundId + ", playSound -> stream " + streamId);
        sounds.stopSound(streamId);

        SnapshotsClient client = new SnapshotsClient();
        int clientHandle = AN_HashStorage.add(client);
        AN_CallbackJsonHandler callback = json -> System.out.println("  callback <- " + (lastJson = json));
        AN_SnapshotClientAlternative.Open(clientHandle, "slot1", true, SnapshotsClient.RESOLUTION_POLICY_MANUAL, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // This outside write makes the second open, under the manual policy, answer a conflict
        // instead of data.
        client.writeFromAnotherDevice("slot1", "their progress".getBytes());
        AN_SnapshotClientAlternative.Open(clientHandle, "slot1", true, SnapshotsClient.RESOLUTION_POLICY_MANUAL, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // The conflict handle sits two levels down in the second open's answer.
        int conflict = handle(lastJson, "m_dataOrConflict", "m_snapshotConflict");
        String conflictId = AN_SnapshotConflict.GetConflictId(conflict);
        String server = AN_SnapshotConflict.GetServerSnapshot(conflict);
        // GetSnapshotId works on metadata handles, so the server snapshot is looked up and its
        // metadata registered.
        int metadata = AN_HashStorage.add(((Snapshot) AN_HashStorage.get(handle(server))).getMetadata());
        String snapshotId = AN_SnapshotMetaExtension.GetSnapshotId(metadata);
        String contents = AN_SnapshotConflict.GetResolutionSnapshotContents(conflict);
        System.out.println("conflict " + conflictId + " on " + snapshotId + ": local " + AN_SnapshotConflict.GetLocalSnapshot(conflict)
                + ", server " + server + ", resolution contents " + contents);
        // The bridge decodes with Android Base64 DEFAULT, which reads the padded standard form
        // this encoder writes.
        AN_SnapshotConflict.WriteResolveSnapshot(handle(contents), Base64.getEncoder().encodeToString("merged progress".getBytes()));
        // The same contents handle carries the written bytes into the resolve; the JSON sets the
        // resolved snapshot's description.
        AN_SnapshotClientAlternative.ResolveConflict(clientHandle, handle(contents), snapshotId, conflictId, "{\"m_description\":\"merged\"}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The resolved snapshot's handle is in the m_snapshot part of the resolve answer.
        Snapshot resolved = (Snapshot) AN_HashStorage.get(handle(lastJson, "m_dataOrConflict", "m_snapshot"));
        System.out.println("resolved snapshot holds \"" + new String(resolved.getSnapshotContents().readFully()) + "\"");
    }
}
