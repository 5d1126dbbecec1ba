/*
 * Builds the settings panel: four rows of option chips, then a sound row of two toggle chips. Each
 * chip carries a ready-made RecordingSettings that differs from the current one in a single field,
 * and onChange receives it on click. Each row starts with openRow, which emits a title text and a
 * row node, and its caller closes it with composer.endGroup(true). The other two helpers return
 * the modifier unchanged and draw the expand arrow.
 */
package unnamed;

import java.util.function.IntFunction;

public final class UiFunctions {
    public static UiModifier materializeModifier(UiComposer composer, UiModifier modifier) {
        return modifier;
    }

    public static void expandIndicator(boolean expanded, long color, UiComposer composer, int changed) {
        // Shows ▲ when expanded and ▼ otherwise, in the title text style.
        RecorderScreen.text(composer, expanded ? "▲" : "▼", ((TextStyles) composer.consume(TypographyLocals.LOCAL)).title, color);
    }

    public static void settingsPanel(RecordingSettings s, UnaryFunction onChange, UiComposer composer, int changed) {
        // The options are scale 100, 75 or 50 percent, frame rate 15, 30 or 60, bitrate 4, 8 or
        // 16, and countdown 0, 3 or 5 seconds.
        row(composer, "Масштаб", new int[]{100, 75, 50}, s.scalePercent, "%", onChange,
                v -> new RecordingSettings(v, s.frameRate, s.bitrateMbps, s.microphone, s.systemAudio, s.countdownSeconds));
        row(composer, "Частота кадров", new int[]{15, 30, 60}, s.frameRate, " к/с", onChange,
                v -> new RecordingSettings(s.scalePercent, v, s.bitrateMbps, s.microphone, s.systemAudio, s.countdownSeconds));
        row(composer, "Битрейт", new int[]{4, 8, 16}, s.bitrateMbps, " Мбит/с", onChange,
                v -> new RecordingSettings(s.scalePercent, s.frameRate, v, s.microphone, s.systemAudio, s.countdownSeconds));
        row(composer, "Обратный отсчёт", new int[]{0, 3, 5}, s.countdownSeconds, " с", onChange,
                v -> new RecordingSettings(s.scalePercent, s.frameRate, s.bitrateMbps, s.microphone, s.systemAudio, v));
        // The sound chips flip microphone or system audio, and each shows as selected when its
        // current flag is on.
        openRow(composer, "Звук");
        chip(composer, "Микрофон", s.microphone, onChange,
                new RecordingSettings(s.scalePercent, s.frameRate, s.bitrateMbps, !s.microphone, s.systemAudio, s.countdownSeconds));
        chip(composer, "Системный звук", s.systemAudio, onChange,
                new RecordingSettings(s.scalePercent, s.frameRate, s.bitrateMbps, s.microphone, !s.systemAudio, s.countdownSeconds));
        // Closes the sound row opened above.
        composer.endGroup(true);
    }

    private static void row(UiComposer composer, String title, int[] values, int current, String unit, UnaryFunction onChange, IntFunction<RecordingSettings> copy) {
        openRow(composer, title);
        // A chip is selected when its value equals the current one. A value of 0 gets the
        // no-countdown label, and countdown 5 gets the label "5 с".
        for (int value : values) chip(composer, value == 0 ? "без отсчёта" : value + unit, value == current, onChange, copy.apply(value));
        composer.endGroup(true);
    }

    private static void openRow(UiComposer composer, String title) {
        RecorderScreen.text(composer, title, ((TextStyles) composer.consume(TypographyLocals.LOCAL)).body, ((Palette) composer.consume(ColorLocals.LOCAL)).bodyColor);
        RecorderScreen.node(composer, RowPolicies.create(LayoutHelpers.startArrangement, Alignments.rowAlignment, composer, 48), EmptyModifier.INSTANCE);
    }

    private static void chip(UiComposer composer, String label, boolean selected, UnaryFunction onChange, RecordingSettings next) {
        new ContentLambda((first, second) -> label, ChipStyle.DEFAULT, null, () -> onChange.invoke(next)).invoke(new ChipScope(selected), composer, 0);
    }
}
