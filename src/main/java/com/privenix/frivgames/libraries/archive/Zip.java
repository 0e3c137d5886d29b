/*
 * Extracts a zip stream into a folder. Both public methods go to one routine that walks the
 * entries, making folders for directory entries and for the parents of files, and copying each
 * file in 8 KB chunks.
 */
package com.privenix.frivgames.libraries.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded archives (the images pack and the game packs), keeping the entries'
 * sub-folders. The stream is closed when done.
 */
public class Zip {

    public static void unzipImagesPack(InputStream inputStream, String path) throws IOException {
        unzip(inputStream, new File(path));
    }

    public static void unzipGamePack(FileInputStream inputStream, File destination) throws IOException {
        unzip(inputStream, destination);
    }

    private static void unzip(InputStream inputStream, File destination) throws IOException {
        byte[] buffer = new byte[8192];
        // Closing the ZipInputStream also closes the stream passed in.
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are resolved against the destination, so a name like a/b.png lands
                // in destination/a/b.png.
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list a file before its folder entry, or without one, so the
                // parent is made here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read stops at the end of the current entry, not at the end of the archive.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
