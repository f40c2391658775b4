/*
 * Extracts every entry of a zip into a folder on a new thread, posting each callback through a
 * Handler on the main looper so listeners may touch views. The ZipFile is opened on the caller's
 * thread, so an unreadable file throws at once; after that the worker posts start, one progress
 * per entry, then complete or, on the first IOException, cancelled.
 */
package com.fenrolix.nandanocnic.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips a file into a folder on a background thread, overwriting what is there; an entry whose
 * path leads out of the folder cancels the unzip. The callbacks run on the main thread: the start
 * with the number of entries, the progress after each entry, then the completion, or the
 * cancellation with the exception that stopped it.
 */
public class ZipManager {

    public interface UnzipCallbacks {
        void unzipStart(long total);

        void unzipProgress(Integer value);

        void unzipComplete();

        void unzipCancelled(Exception result);
    }

    private final Handler mainHandler;

    public ZipManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * @throws IOException when the zip can't be opened; a later failure cancels through the
     *                     callbacks
     */
    public void unzip(File zip, final File folder, final UnzipCallbacks callbacks) throws IOException {
        final ZipFile zipFile = new ZipFile(zip);
        // size counts directory entries too, so a zip holding one folder and two files reports 3
        // and then posts 3 progress values.
        final long total = zipFile.size();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posted before any entry is read, so start always reaches the listener ahead of
                // every progress post.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.unzipStart(total);
                    }
                });
                try {
                    int done = 0;
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        File target = new File(folder, entry.getName());
                        // Canonical paths resolve ".." and links, so an entry named "../x" stops
                        // the unzip; the separator suffix keeps a sibling folder such as "out2"
                        // from passing as inside "out".
                        if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                            throw new IOException("Entry outside the folder: " + entry.getName());
                        }
                        if (entry.isDirectory()) {
                            target.mkdirs();
                        } else {
                            target.getParentFile().mkdirs();
                            // copy closes both streams, so each file handle is released before the
                            // next entry.
                            copy(zipFile.getInputStream(entry), new FileOutputStream(target));
                        }
                        // The count is copied into a final local because the posted Runnable runs
                        // later, after done has moved on.
                        final int progress = ++done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callbacks.unzipProgress(progress);
                            }
                        });
                    }
                    zipFile.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callbacks.unzipComplete();
                        }
                    });
                } catch (final IOException e) {
                    // Entries already written stay on disk; the listener gets the exception that
                    // stopped the loop.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callbacks.unzipCancelled(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; each chunk of up to 8192 bytes is written
            // with its actual length.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
