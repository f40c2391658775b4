/*
 * Unzips small zips, built on the fly, with ZipManager and records every callback. It checks the
 * order of the start, progress and end reports, that an existing file is overwritten, that a file
 * that is not a zip throws, and that a destination that is a file ends as cancelled. A fresh
 * TemporaryFolder for each test holds both the zip and the destination.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrolix.nandanocnic.utils.ZipManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The unzip that installs a downloaded upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ZipManagerTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** What the callbacks reported, in order. */
    private final List<String> avisos = new ArrayList<>();

    /**
     * Each report becomes a string in avisos, so a whole run compares as one list; a cancel
     * records the word only, not its exception.
     */
    private final ZipManager.UnzipCallbacks registro = new ZipManager.UnzipCallbacks() {
        public void unzipStart(long total) { avisos.add("start " + total); }
        public void unzipProgress(Integer value) { avisos.add("progress " + value); }
        public void unzipComplete() { avisos.add("complete"); }
        public void unzipCancelled(Exception result) { avisos.add("cancelled"); }
    };

    /**
     * Each entry's content is its own name in UTF-8, which tells a new file from an old one; a
     * name ending in / makes a folder entry.
     */
    private File zip(String... entradas) throws IOException {
        File zip = carpeta.newFile("upgrade.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entrada : entradas) {
                out.putNextEntry(new ZipEntry(entrada));
                out.write(entrada.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    private void unzip(File zip, File destino) throws IOException {
        new ZipManager(RuntimeEnvironment.getApplication()).unzip(zip, destino, registro);
        // Polls until an end report arrives, complete or cancelled, before the test looks at
        // avisos.
        App.esperarHasta(() -> avisos.contains("complete") || avisos.contains("cancelled"));
    }

    @Test
    public void unzipsEveryEntryOverTheFolderAndReportsProgress() throws IOException {
        File destino = carpeta.newFolder("databases");
        Files.write(new File(destino, "edpro212013").toPath(), "antigua".getBytes(StandardCharsets.UTF_8));
        unzip(zip("edpro212013", "extra/", "extra/notas.txt"), destino);
        // Three entries, the folder included, give start 3 and one progress report per entry, 1 to
        // 3, before complete.
        assertEquals(List.of("start 3", "progress 1", "progress 2", "progress 3", "complete"), avisos);
        // The file now holds the entry name, not antigua, so an existing database file is
        // overwritten.
        assertEquals("edpro212013", new String(Files.readAllBytes(new File(destino, "edpro212013").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(destino, "extra/notas.txt").isFile());
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNoZipThrows() throws IOException {
        File roto = carpeta.newFile("roto.zip");
        Files.write(roto.toPath(), "no es un zip".getBytes(StandardCharsets.UTF_8));
        // No wait follows here: the IOException must come out of the unzip call itself.
        new ZipManager(RuntimeEnvironment.getApplication()).unzip(roto, carpeta.getRoot(), registro);
    }

    @Test
    public void aFolderThatCannotBeWrittenCancels() throws IOException {
        // The destination is an existing file, not a folder; the unzip still reports start 1, then
        // ends as cancelled instead of throwing.
        File noCarpeta = carpeta.newFile("ocupado");
        unzip(zip("edpro212013"), noCarpeta);
        assertEquals(List.of("start 1", "cancelled"), avisos);
    }
}
