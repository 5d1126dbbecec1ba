// Stands in for Compose's Alignment.Companion: Start for columns, CenterVertically for rows.
package unnamed;

import android.view.Gravity;

public final class Alignments {
    public static final HorizontalAlignment columnAlignment = new HorizontalAlignment(Gravity.START);
    public static final VerticalAlignment rowAlignment = new VerticalAlignment(Gravity.CENTER_VERTICAL);
}
