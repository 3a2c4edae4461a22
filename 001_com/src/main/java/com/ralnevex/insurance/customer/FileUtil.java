package com.ralnevex.insurance.customer;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: the app's external files folder, copying (also from content:// uris), reading and
 * writing text, and deleting folders.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The app's external files folder, or its internal one where there is no external storage. */
    public static String getExternalFilesPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The "Safety" folder under the external files folder, made if missing. */
    public static String getSafetyDir(Context context) {
        File dir = new File(getExternalFilesPath(context), "Safety");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Free bytes on the storage that holds the external files. */
    public static long getAvailableStorageSize() {
        File path = Environment.getExternalStorageDirectory();
        if (path == null || !path.exists()) {
            path = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursive(child);
        }
    }

    public static void clearDirectory(String path) {
        if (path != null) {
            deleteChildren(new File(path));
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteChildren(file);
        }
        file.delete();
    }

    public static void deleteDir(File dir) {
        deleteRecursive(dir);
    }

    public static void deleteDir(String path) {
        if (path != null) {
            deleteRecursive(new File(path));
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        try (InputStream in = new FileInputStream(sourcePath)) {
            return write(in, targetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(Context context, Uri uri, String targetPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && write(in, targetPath);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies a content:// (or file://) uri, or a plain file path, to the target path. */
    public static boolean copyContentOrFile(Context context, String source, String targetPath) {
        if (source == null) {
            return false;
        }
        if (source.startsWith("content://") || source.startsWith("file://")) {
            return copyFile(context, Uri.parse(source), targetPath);
        }
        return copyFile(source, targetPath);
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeStringToFile(File file, String text) throws IOException {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The text of a file in the app's assets, or null when it can't be read. */
    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean write(InputStream in, String targetPath) throws IOException {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /** The external cache folder, or the internal one when there is no external storage. */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** Replaces the file at path with a new empty one, making its folder if missing. */
    public static boolean deleteAndCreate(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Appends the text to the file, creating it when missing. */
    public static void appendToFile(String path, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static java.util.List<String> readLines(String path) throws IOException {
        java.util.List<String> lines = new java.util.ArrayList<>();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** The non-empty lines of the file joined with ",". */
    public static String readLinesJoined(String path) throws IOException {
        return String.join(",", readLines(path));
    }

    /** The first num non-empty lines of the file as a JSON array, one element per line. */
    public static String readJsonArrayFromFile(String path, int num) throws IOException {
        java.util.List<String> lines = readLines(path);
        return "[" + String.join(",", lines.subList(0, Math.min(num, lines.size()))) + "]";
    }

    /** Drops the first count non-empty lines of the file and keeps the rest, one per line. */
    public static void removeHeadLines(String path, int count) throws IOException {
        java.util.List<String> lines = readLines(path);
        StringBuilder rest = new StringBuilder();
        for (int i = Math.max(count, 0); i < lines.size(); i++) {
            rest.append(lines.get(i)).append("\r\n");
        }
        try (OutputStream out = new FileOutputStream(path, false)) {
            out.write(rest.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
