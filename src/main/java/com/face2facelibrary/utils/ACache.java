/*
 * Each key is hashed to a file name under a cache folder. Strings are stored as UTF-8 bytes and
 * other values with Java serialization. Reads give null when the entry is missing or can't be read
 * back. A named cache is a subfolder of the default folder.
 */
package com.face2facelibrary.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small key/value cache on disk, one file per key. Named caches live inside the default one,
 * so clearing the default cache clears them all.
 */
public final class ACache {
    private static final String ROOT = "ACache";
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The folder is made at construction; write makes it again in case it was deleted since
        // then.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), ROOT));
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(new File(context.getCacheDir(), ROOT), cacheName));
    }

    private File file(String key) {
        // The md5 of the key is used as the file name, so any key text gives a valid name.
        // Instances on the same folder share entries.
        return new File(dir, StrUtils.string2md5(key));
    }

    private void write(String key, byte[] data) {
        try {
            dir.mkdirs();
            Files.write(file(key).toPath(), data);
        } catch (IOException e) {
            LogUtil.e("ACache", String.valueOf(e));
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        // A missing entry answers null, not an exception.
        if (!f.isFile()) return null;
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.e("ACache", String.valueOf(e));
            // On a serialization failure nothing is written, so any older value for the key stays.
            return;
        }
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Null covers a missing entry, unreadable bytes or an unknown class; callers must cast the
     * result.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // False when there was no entry to delete.
        return file(key).delete();
    }

    /** Removes every entry, named caches inside this one included. */
    public void clear() {
        Utils.deleteAllFile(dir.getPath());
    }
}
