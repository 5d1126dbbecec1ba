// Stands in for Kotlin's StringsKt.toLongOrNull.
package unnamed;

import kotlin.text.StringsKt;

public final class MetadataParser {
    public static Long parseLong(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
