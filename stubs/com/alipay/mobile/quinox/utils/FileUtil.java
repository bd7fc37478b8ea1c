// Stand-in for mPaaS quinox's com.alipay.mobile.quinox.utils.FileUtil: copying, deleting and
// listing over java.io and java.nio.
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class FileUtil {
    /** Copies a file or a whole directory tree; false when anything fails. */
    public static boolean copyFile(String src, String dest) {
        Path from = Paths.get(src), to = Paths.get(dest);
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dest) {
        return copyFile(src.getPath(), dest.getPath());
    }

    /** Deletes a file or a whole directory tree; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete() || !file.exists();
    }

    /** Deletes one file right away; true when it is gone. */
    public static boolean deleteSingleFileImmediately(File file) {
        return file.delete() || !file.exists();
    }

    /** Every file under the directory, at any depth (directories themselves left out). */
    public static File[] listFiles(File dir) {
        List<File> files = new ArrayList<>();
        collect(dir, files);
        return files.toArray(new File[0]);
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else out.add(child);
        }
    }
}
