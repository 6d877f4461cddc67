/*
 * Exercises the saved-games bridge in AN_SnapshotClientAlternative, AN_SnapshotConflict,
 * AN_SnapshotMetaExtension and AN_DataOrConflict against the in-memory SnapshotsClient. Java
 * objects travel as integer handles from AN_HashStorage: result JSON carries m_hashCode fields,
 * and linked turns those back into objects. Open and ResolveConflict answer through the callback
 * only after the main looper is idled, and each answer is appended to results. Conflicts are made
 * by recording another device's write between two opens of the same file.
 */
package com.rensavel.gmsextension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stansassets.core.interfaces.AN_CallbackJsonHandler;
import com.stansassets.core.utility.AN_HashStorage;
import com.stansassets.core.utility.AN_UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    private final SnapshotsClient client = new SnapshotsClient();
    /**
     * AN_HashStorage is static and never cleared, so each test's client gets a fresh, ever-growing
     * handle.
     */
    private final int clientHandle = AN_HashStorage.add(client);
    private final List<JsonObject> results = new ArrayList<JsonObject>();
    /**
     * Every callback answer is kept in arrival order; tests read the last one or count them.
     */
    private final AN_CallbackJsonHandler callback = json -> results.add(JsonParser.parseString(json).getAsJsonObject());

    private JsonObject open(String fileName, boolean createIfNotFound) {
        AN_SnapshotClientAlternative.Open(clientHandle, fileName, createIfNotFound, SnapshotsClient.RESOLUTION_POLICY_MANUAL, callback);
        // Task listeners run on the main thread, so idling the main looper delivers the answer
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // An error answer has no m_dataOrConflict part, so for a failed open this gives null.
        return results.get(results.size() - 1).getAsJsonObject("m_dataOrConflict");
    }

    private static Object linked(Object json) {
        // The argument may be a JsonElement or the JSON string a bridge getter returns; either way
        // its text is reparsed and m_hashCode looked up.
        return AN_HashStorage.get(JsonParser.parseString(json.toString()).getAsJsonObject().get("m_hashCode").getAsInt());
    }

    private static String text(Object snapshot) {
        return new String(((Snapshot) snapshot).getSnapshotContents().readFully());
    }

    private static String base64(String text) {
        // DEFAULT adds a trailing line break, which Android's DEFAULT decoding accepts.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /** Another device writes "theirs" on a saved snapshot; answers the handle of the conflict that open then meets. */
    private int openConflict() {
        // The first open creates the snapshot, so the outside write has metadata to reuse.
        open("slot", true);
        client.writeFromAnotherDevice("slot", "theirs".getBytes());
        JsonObject dataOrConflict = open("slot", true);
        assertTrue(dataOrConflict.get("m_isConflict").getAsBoolean());
        return dataOrConflict.getAsJsonObject("m_snapshotConflict").get("m_hashCode").getAsInt();
    }

    @Test
    public void openSendsTheSnapshotHandle() {
        JsonObject dataOrConflict = open("slot", true);
        assertFalse(dataOrConflict.get("m_isConflict").getAsBoolean());
        Snapshot snapshot = (Snapshot) linked(dataOrConflict.get("m_snapshot"));
        assertEquals("slot", snapshot.getMetadata().getUniqueName());
        // GetSnapshotId takes a metadata handle, not a snapshot handle, so the metadata is
        // registered first.
        int metadataHandle = AN_HashStorage.add(snapshot.getMetadata());
        assertEquals(snapshot.getMetadata().getSnapshotId(), AN_SnapshotMetaExtension.GetSnapshotId(metadataHandle));
    }

    @Test
    public void failedOpenOrResolveSendsOneError() {
        open("missing", false);
        // The conflict id "c" was never issued by the client, so the resolve fails as well.
        AN_SnapshotClientAlternative.ResolveConflict(clientHandle, AN_HashStorage.add(new SnapshotContents()), "s", "c", "{}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Each failure answers exactly once: two calls give two results.
        assertEquals(2, results.size());
        for (JsonObject result : results) {
            assertFalse(result.has("m_dataOrConflict"));
            assertEquals(CommonStatusCodes.ERROR, result.get("m_errorCode").getAsInt());
        }
        assertTrue(results.get(0).get("m_errorMessage").getAsString().contains("Snapshot not found: missing"));
    }

    @Test
    public void conflictPartsAreReadByHandle() {
        int conflict = openConflict();
        SnapshotsClient.SnapshotConflict snapshotConflict = (SnapshotsClient.SnapshotConflict) AN_HashStorage.get(conflict);
        assertEquals(snapshotConflict.getConflictId(), AN_SnapshotConflict.GetConflictId(conflict));
        // The local snapshot holds the other device's bytes. So GetLocalSnapshot links the
        // conflicting snapshot, while GetServerSnapshot links the stored one.
        assertEquals("theirs", text(linked(AN_SnapshotConflict.GetLocalSnapshot(conflict))));
        assertEquals(snapshotConflict.getSnapshot(), linked(AN_SnapshotConflict.GetServerSnapshot(conflict)));
        assertEquals(snapshotConflict.getResolutionSnapshotContents(), linked(AN_SnapshotConflict.GetResolutionSnapshotContents(conflict)));
    }

    @Test
    public void resolutionTakesDecodedBytesAndKeepsThemOnBadBase64() {
        SnapshotContents contents = new SnapshotContents();
        int contentsHandle = AN_HashStorage.add(contents);
        AN_SnapshotConflict.WriteResolveSnapshot(contentsHandle, base64("merged"));
        // The bad text must leave "merged" in place rather than clearing or overwriting it.
        AN_SnapshotConflict.WriteResolveSnapshot(contentsHandle, "not base64!");
        assertArrayEquals("merged".getBytes(), contents.readFully());
    }

    @Test
    public void resolvedConflictIsSavedWithTheWrittenBytes() {
        int conflict = openConflict();
        String snapshotId = ((Snapshot) linked(AN_SnapshotConflict.GetServerSnapshot(conflict))).getMetadata().getSnapshotId();
        // The conflict's resolution contents are registered under a fresh handle. Both
        // WriteResolveSnapshot and ResolveConflict use that handle.
        int contentsHandle = AN_HashStorage.add(linked(AN_SnapshotConflict.GetResolutionSnapshotContents(conflict)));
        AN_SnapshotConflict.WriteResolveSnapshot(contentsHandle, base64("merged"));

        // The server snapshot's id is passed because the client refuses a conflict id paired with
        // any other snapshot id. The last argument is metadata-change JSON whose m_description
        // becomes the description.
        AN_SnapshotClientAlternative.ResolveConflict(clientHandle, contentsHandle, snapshotId,
                AN_SnapshotConflict.GetConflictId(conflict), "{\"m_description\":\"both\"}", callback);
        shadowOf(Looper.getMainLooper()).idle();

        Snapshot resolved = (Snapshot) linked(results.get(results.size() - 1).getAsJsonObject("m_dataOrConflict").get("m_snapshot"));
        assertEquals("both", resolved.getMetadata().getDescription());
        // Opening without create now finds the resolved snapshot, so the written bytes were stored
        // under the file name.
        assertEquals("merged", text(linked(open("slot", false).get("m_snapshot"))));
    }

    @Test
    public void builtConflictOffsetsItsHandleByTen() {
        // BuildConflict(5) yields 5 + 10 = 15 as the conflict's handle in the JSON.
        JsonObject json = JsonParser.parseString(AN_UnityBridge.toJson(AN_DataOrConflict.BuildConflict(5))).getAsJsonObject();
        assertTrue(json.get("m_isConflict").getAsBoolean());
        assertEquals(15, json.getAsJsonObject("m_snapshotConflict").get("m_hashCode").getAsInt());
    }
}
