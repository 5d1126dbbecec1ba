/*
 * Small composition helpers that keep values in the composer's remembered slot, plus byte and
 * duration formatting for the UI.
 */
package unnamed;

import java.util.Locale;

public final class ComposeFunctions {
    private static final String[] UNITS = {"Б", "КБ", "МБ", "ГБ"};

    /**
     * Returns the content stored in this slot, creating and storing it only on the first call.
     */
    public static ComposeContent rememberContent(int key, BinaryFunction block, UiComposer composer) {
        Object content = composer.rememberedValue();
        if (content == ComposerMarkers.EMPTY) {
            content = new ComposeContent(key, true, block);
            composer.updateRememberedValue(content);
        }
        return (ComposeContent) content;
    }

    public static EffectScope rememberScope(UiComposer composer) {
        return new EffectScope(null);
    }

    /**
     * Stores a new holder when the key changed or the slot is empty; otherwise the existing holder
     * is kept.
     */
    public static void disposableEffect(Object key, UnaryFunction effect, UiComposer composer) {
        boolean changed = composer.changed(key);
        Object held = composer.rememberedValue();
        if (changed || held == ComposerMarkers.EMPTY) composer.updateRememberedValue(new DisposableEffectHolder(effect));
    }

    public static void launchedEffect(UiComposer composer, BinaryFunction block, Object key) {
        boolean changed = composer.changed(key);
        Object held = composer.rememberedValue();
        if (changed || held == ComposerMarkers.EMPTY) composer.updateRememberedValue(new EffectScope(block));
    }

    /**
     * For example, 1536 gives "1,5 КБ". The 1023.95 threshold moves up a unit before rounding
     * would print 1024,0, so 1048570 bytes gives "1,0 МБ". Gigabytes is the largest unit.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + " Б";
        double value = bytes;
        int unit = 0;
        while (value >= 1023.95 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f", value).replace('.', ',') + " " + UNITS[unit];
    }

    /**
     * Negative input counts as zero. 65000 ms gives "01:05" and 3725000 ms gives "1:02:05".
     */
    public static String formatDuration(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
