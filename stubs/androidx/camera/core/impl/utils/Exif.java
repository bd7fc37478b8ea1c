// Stands in for CameraX's impl.utils.Exif (camera-core, not served), over androidx.exifinterface.
package androidx.camera.core.impl.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class Exif {
    /** Minified name of mExifInterface. */
    public final ExifInterface a;

    private Exif(ExifInterface exif) { a = exif; }

    public static Exif createFromInputStream(InputStream is) throws IOException { return new Exif(new ExifInterface(is)); }
}
