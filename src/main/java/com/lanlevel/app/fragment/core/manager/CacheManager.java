/*
 * Stores chapters as JSON text under the app cache directory, at chapters/bookId/chapter.json.
 * Saving overwrites that file, and reading parses it back into a Book_itemTable. The size and
 * clear methods walk the whole chapters tree. I/O errors are never thrown to callers, so a failed
 * read looks the same as a missing chapter.
 */
package com.lanlevel.app.fragment.core.manager;

import com.lanlevel.tframework.TFrameworkApp;
import com.quanenor.api.table.Book_itemTable;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Chapter files of the books read, one JSON file per chapter number under cache/chapters/bookId.
 */
public class CacheManager {

    private static CacheManager mInstance;

    public static synchronized CacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheManager();
        }
        return mInstance;
    }

    private File getRoot() {
        return new File(TFrameworkApp.getInstance().getCacheDir(), "chapters");
    }

    private File getChapterFile(String bookId, int chapter, boolean create) {
        // String.valueOf turns a null bookId into the folder name "null". Directories are made
        // only when saving, so reads leave the disk untouched.
        File dir = new File(getRoot(), String.valueOf(bookId));
        if (create) {
            dir.mkdirs();
        }
        return new File(dir, chapter + ".json");
    }

    public void saveChapterFile(String bookId, int chapter, Book_itemTable table) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getChapterFile(bookId, chapter, true));
            out.write(table.toJson().toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The chapter saved under that number, or null.
     */
    public Book_itemTable getChapterFile(String bookId, int chapter) {
        File file = getChapterFile(bookId, chapter, false);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file goes into one array sized from its length. The loop repeats because
            // read may return fewer bytes, and it stops early at end of file, so only the bytes
            // actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new Book_itemTable(new JSONObject(new String(data, 0, read, "UTF-8")));
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Bytes held by all chapter files.
     */
    public long getCacheSizeData() {
        return size(getRoot());
    }

    public void clearCache() {
        delete(getRoot());
    }

    /**
     * File sizes are summed recursively, and a missing root has no listing, so it counts as 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                total += size(f);
            }
        }
        return total;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first because File.delete removes only empty directories.
                // The chapters folder itself is removed too, and saveChapterFile's mkdirs
                // recreates it.
                delete(f);
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
