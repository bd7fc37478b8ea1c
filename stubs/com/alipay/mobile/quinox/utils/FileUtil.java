// Stand-in for mPaaS quinox's com.alipay.mobile.quinox.utils.FileUtil: copyFile over java.nio.
package com.alipay.mobile.quinox.utils;

import java.io.IOException;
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
}
