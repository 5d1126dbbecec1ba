/*
 * Builds the recorder screen through the composer: a header with a status line chosen from the
 * countdown, recording or idle state, then a record or stop chip, a collapsible settings card and
 * a list of saved recordings with open, share and delete actions. confirmDialog adds a native
 * Android card over the activity's content view. The small helpers wrap node creation, text,
 * spacers and view backgrounds, so every element goes through the same composer calls.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RecorderScreen {
    /**
     * Card background color. The int cast used for Views keeps the low 32 bits, which hold the
     * ARGB value.
     */
    private static final long CARD = 0xFFFFFFFFL;

    /**
     * All state arrives as arguments. The screen keeps only two remembered slots of its own, read
     * in this order: the settings card's expanded flag, then the list state.
     */
    public static void content(RecordingSettings settings, UnaryFunction onSettingsChange, boolean recording, long elapsed, Integer countdown, String status, String detail, Long lastRecording, long totalBytes, float audioLevel, RecordingPhase phase, String freeSpace, List recordings, NullaryFunction onRecord, NullaryFunction onStop, UnaryFunction onOpen, UnaryFunction onShare, UnaryFunction onDelete, NullaryFunction noOp, UiComposer composer, int changed) {
        composer.startReplaceGroup(-1047259043);
        TextStyles styles = (TextStyles) composer.consume(TypographyLocals.LOCAL);
        Palette palette = (Palette) composer.consume(ColorLocals.LOCAL);
        ColumnPolicy column = ColumnPolicies.create(Alignments.columnAlignment, composer, 0);
        node(composer, column, LayoutHelpers.padding(SizeModifiers.fillWidth, 16f, 16f));
        text(composer, "Запись экрана", styles.headline, palette.titleColor);
        gap(composer, 8f);
        String line;
        // Countdown wins over recording, and recording wins over idle. For example, recording at
        // 65000 ms with 1536 bytes, phase RECORDING, mic on and level 0.42 gives "● 01:05 · 1,5 КБ
        // · идёт запись · звук 42%".
        if (countdown != null) {
            line = "Старт через " + countdown;
        } else if (recording) {
            // Any phase other than RECORDING shows the waiting-for-frames label.
            line = "● " + ComposeFunctions.formatDuration(elapsed) + " · " + ComposeFunctions.formatBytes(totalBytes) + " · " + (phase == RecordingPhase.RECORDING ? "идёт запись" : "ожидание кадров");
            if (settings.microphone || settings.systemAudio) line += " · звук " + Math.round(audioLevel * 100) + "%";
        } else {
            // When idle, the line shows the last status message, or the ready text if none was
            // set.
            line = status != null ? status : "Готово к записи";
        }
        text(composer, line, styles.title, palette.titleColor);
        if (detail != null) text(composer, detail, styles.body, palette.bodyColor);
        if (lastRecording != null) text(composer, "Последняя запись: " + ComposeFunctions.formatDuration(lastRecording), styles.body, palette.bodyColor);
        gap(composer, 8f);
        if (recording) {
            UiKit.chips.chip("Остановить", true, new ChipScope(true), null, onStop, composer, 0);
        } else {
            // During a countdown the record chip stays visible but calls noOp, so tapping it does
            // nothing.
            UiKit.chips.chip("Записать", true, new ChipScope(true), null, countdown != null ? noOp : onRecord, composer, 0);
        }
        gap(composer, 12f);
        // Created once as false and kept across recompositions; it is passed to the settings card
        // content.
        Object expanded = composer.rememberedValue();
        if (expanded == ComposerMarkers.EMPTY) {
            expanded = StateFunctions.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(expanded);
        }
        composer.startReplaceGroup(-1873418920);
        // The card node opened here is closed by the endGroup(true) after the card content.
        node(composer, column, background(SizeModifiers.fillWidth, CARD));
        new ContentLambda(freeSpace, (MutableValue) expanded, settings, onSettingsChange).invoke(null, composer, 0);
        composer.endGroup(true);
        composer.endGroup(false);
        gap(composer, 12f);
        text(composer, "Записи", styles.title, palette.titleColor);
        if (recordings.isEmpty()) text(composer, "Записей пока нет", styles.body, palette.bodyColor);
        // Created once, then set to the current list on every call, so the list content sees the
        // latest recordings.
        Object listState = composer.rememberedValue();
        if (listState == ComposerMarkers.EMPTY) {
            listState = StateFunctions.mutableStateOf(recordings);
            composer.updateRememberedValue(listState);
        }
        ((MutableValue) listState).setValue(recordings);
        // Composes one entry per recording: a padded card with the name, then date, duration and
        // size, then a row of three action chips, each bound to this item.
        MeasureCallback itemCallback = (itemComposer, value) -> {
            RecordingItem item = (RecordingItem) value;
            gap(itemComposer, 8f);
            node(itemComposer, column, background(LayoutHelpers.padding(SizeModifiers.fillWidth, 12f, 8f), CARD));
            text(itemComposer, item.name, styles.title, palette.titleColor);
            // dateAdded is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects. Each item gets a new formatter in the device locale.
            String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(item.dateAdded * 1000));
            text(itemComposer, date + " · " + ComposeFunctions.formatDuration(item.durationMs) + " · " + ComposeFunctions.formatBytes(item.size), styles.body, palette.bodyColor);
            node(itemComposer, RowPolicies.create(LayoutHelpers.startArrangement, Alignments.rowAlignment, itemComposer, 48), EmptyModifier.INSTANCE);
            UiKit.chips.chip("Открыть", true, new ChipScope(false), null, () -> onOpen.invoke(item), itemComposer, 0);
            UiKit.chips.chip("Поделиться", true, new ChipScope(false), null, () -> onShare.invoke(item), itemComposer, 0);
            UiKit.chips.chip("Удалить", true, new ChipScope(false), null, () -> onDelete.invoke(item), itemComposer, 0);
            // Closes the chip row and then the card node opened above.
            itemComposer.endGroup(true);
            itemComposer.endGroup(true);
        };
        composer.startReplaceGroup(-1532611402);
        new ContentLambda((NodeSource) null, EmptyModifier.INSTANCE, itemCallback, (MutableValue) listState).invoke(null, composer, 0);
        composer.endGroup(false);
        composer.endGroup(true);
        composer.endGroup(false);
    }

    /**
     * Shows a confirmation card over the activity content. The HostView is created once under
     * android.R.id.content, and the effect holder is replaced only when that host changes.
     */
    public static void confirmDialog(UnaryFunction confirm, NullaryFunction dismiss, UiComposer composer, int changed) {
        composer.startReplaceGroup(-1661383411);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
        View root = ((View) composer.consume(AndroidCompositionLocals_androidKt.LocalView)).getRootView();
        Palette palette = (Palette) composer.consume(ColorLocals.LOCAL);
        Object remembered = composer.rememberedValue();
        if (remembered == ComposerMarkers.EMPTY) {
            remembered = new HostView(context, (ViewGroup) root.findViewById(android.R.id.content));
            composer.updateRememberedValue(remembered);
        }
        HostView host = (HostView) remembered;
        ComposeFunctions.disposableEffect(host, new ViewAttachEffect(host, dismiss, new HostModel(true), "confirm", view -> {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            card.setBackgroundColor((int) CARD);
            // Converts 20 dp to pixels; for example, a density of 2.75 gives 55 px.
            int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
            card.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(context);
            title.setText("Начать запись экрана?");
            title.setTextSize(18f);
            title.setTextColor((int) palette.titleColor);
            card.addView(title);
            LinearLayout buttons = new LinearLayout(context);
            // Start passes the unit value to confirm, while Cancel calls dismiss directly.
            buttons.addView(button(context, "Начать", () -> confirm.invoke(UnitValue.INSTANCE)));
            buttons.addView(button(context, "Отмена", dismiss));
            card.addView(buttons);
            view.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }), composer);
        composer.endGroup(false);
    }

    /**
     * Opens a layout node and sets its measure policy and modifier. The caller closes it later
     * with endGroup.
     */
    static void node(UiComposer composer, LinearPolicy policy, UiModifier modifier) {
        composer.startNode();
        composer.createNode(NodeOperations.constructor);
        NodeUpdates.set(composer, NodeOperations.setMeasurePolicy, policy);
        NodeUpdates.set(composer, NodeOperations.setModifier, modifier);
    }

    /**
     * Forwards to TextViews.text with only the text, color and style set; the other arguments are
     * passed as zero, null or false.
     */
    static void text(UiComposer composer, String text, TextStyleSpec style, long color) {
        TextViews.text(text, null, color, 0L, null, null, 0L, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
    }

    /**
     * Adds a vertical spacer of the given height in dp.
     */
    private static void gap(UiComposer composer, float dp) {
        Spacers.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, dp));
    }

    /**
     * Adds a step that paints the view behind this modifier in the given color.
     */
    private static UiModifier background(UiModifier modifier, long color) {
        return modifier.then(view -> view.setBackgroundColor((int) color));
    }

    /**
     * Creates a plain Android button with a mixed-case label that runs onClick when tapped.
     */
    private static Button button(Context context, String label, NullaryFunction onClick) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(v -> onClick.invoke());
        return button;
    }
}
