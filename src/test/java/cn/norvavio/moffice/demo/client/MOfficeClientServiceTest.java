package cn.norvavio.moffice.demo.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.util.FileCrypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.norvavio.moffice.ipc.ActionType;
import cn.norvavio.moffice.ipc.OfficeEventListener;
import cn.norvavio.moffice.ipc.OfficeInputStream;
import cn.norvavio.moffice.ipc.OfficeOutputStream;
import cn.norvavio.moffice.ipc.OfficeServiceClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The office suite binds the app's client service: it learns who the app is, may not change a
 * document opened read-only, and reads the app's files through it (a file the download screen
 * scrambled goes out as it was) and writes its saves back; other apps get no file access.
 */
@RunWith(RobolectricTestRunner.class)
public class MOfficeClientServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void sameProcessAgain() {
        ShadowBinder.setCallingUid(Process.myUid());
    }

    @Test
    public void suiteReadsAndSavesTheAppsDocumentsReadOnly() throws Exception {
        ShellPreferences2.getInstance().setWpsOpenMode("1");
        OfficeServiceClient client = (OfficeServiceClient) Robolectric.setupService(MOfficeClientService.class)
                .onBind(new Intent());
        OfficeEventListener events = client.getEventListener();

        String[] info = new String[1];
        assertEquals(0, client.getAuthorization().authorize(info));
        assertEquals(app.getPackageName(), info[0]);
        assertEquals("ReadOnly", events.queryValue("suite", "OpenMode"));
        assertFalse(events.checkAction("suite", ActionType.AT_SAVE));
        assertEquals(0, events.queryStatus("suite", "AT_EDIT_TEXT"));
        assertEquals(1, events.queryStatus("suite", "AT_SHARE_PLAY"));

        // a document as the download screen keeps it in this mode: scrambled, marked with the app
        byte[] original = new byte[3000];
        for (int i = 0; i < original.length; i++) {
            original[i] = (byte) (i * 7);
        }
        File doc = new File(app.getFilesDir(), "report.docx");
        Files.write(doc.toPath(), original);
        FileCrypto.scrambleFileAndRename(doc.getPath(), app.getPackageName());

        Sink sent = new Sink();
        assertEquals(0, events.setOutputStream(doc.getPath(), sent));
        assertArrayEquals(original, sent.bytes.toByteArray());

        File saved = new File(app.getFilesDir(), "saved.docx");
        assertEquals(0, events.openInputStream(new Chunks(original, 1024), saved.getPath()));
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));

        ShadowBinder.setCallingUid(Process.myUid() + 1); // an app that is not the office suite
        Sink other = new Sink();
        assertEquals(-1, events.setOutputStream(doc.getPath(), other));
        assertEquals(0, other.bytes.size());
        assertEquals(-1, events.openInputStream(new Chunks(new byte[] {9}, 1), saved.getPath()));
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    }

    /** The suite saves an edited document that the app keeps scrambled: it is stored scrambled again. */
    @Test
    public void aSaveOverAScrambledDocumentIsStoredScrambled() throws Exception {
        OfficeEventListener events = ((OfficeServiceClient) Robolectric.setupService(MOfficeClientService.class)
                .onBind(new Intent())).getEventListener();
        File doc = new File(app.getFilesDir(), "plan.docx");
        Files.write(doc.toPath(), new byte[] {1, 2, 3});
        FileCrypto.scrambleFileAndRename(doc.getPath(), app.getPackageName());

        byte[] edited = {4, 5, 6, 7};
        assertEquals(0, events.openInputStream(new Chunks(edited, 2), doc.getPath()));
        assertEquals(edited.length + 32, doc.length());
        assertFalse(edited[0] == Files.readAllBytes(doc.toPath())[0]);
        Sink sent = new Sink();
        assertEquals(0, events.setOutputStream(doc.getPath(), sent));
        assertArrayEquals(edited, sent.bytes.toByteArray());
    }

    /** The suite's side of an open: takes the bytes the app sends. */
    private static class Sink extends OfficeOutputStream.Stub {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public int write(byte[] data, int start, int size) {
            bytes.write(data, start, size);
            return size;
        }

        @Override
        public int getWritableSize() {
            return 64 * 1024;
        }
    }

    /** The suite's side of a save: hands the bytes over in chunks, then reports the end. */
    private static class Chunks extends OfficeInputStream.Stub {
        private final byte[] bytes;
        private final int chunk;
        private int at;

        Chunks(byte[] bytes, int chunk) {
            this.bytes = bytes;
            this.chunk = chunk;
        }

        @Override
        public int available() {
            return bytes.length - at;
        }

        @Override
        public int read(byte[] data, int[] size) {
            size[0] = Math.min(chunk, bytes.length - at);
            System.arraycopy(bytes, at, data, 0, size[0]);
            at += size[0];
            return size[0] > 0 ? 0 : -1;
        }
    }
}
