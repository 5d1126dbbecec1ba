package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

/** A new MediaStore entry: its Uri and the descriptor it is written through. */
public final class OutputFile {
    public final Uri uri;
    public final ParcelFileDescriptor descriptor;

    /**
     * Keeps the entry's uri together with the descriptor used for writing.
     */
    public OutputFile(Uri uri, ParcelFileDescriptor descriptor) {
        this.uri = uri;
        this.descriptor = descriptor;
    }
}
