/*
 * Implements three composable content bodies behind one TriFunction, and kind picks which one
 * runs; each constructor sets kind together with the four untyped fields. Kind 0 remembers a
 * scoped content and its state holder. When a node source is present, it also ties that source to
 * a view attachment through a disposable effect, then lays the content out. Kind 1 draws a
 * collapsible settings card with a summary line, an optional message and a scrollable panel, while
 * kind 2 renders a chip after checking its label. invoke casts the fields back to the types its
 * constructor took, so each case depends on the constructor that set kind.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Objects;

public final class ContentLambda implements TriFunction {
	// Selects which of the three lambda bodies runs in invoke.
	public final int kind;
	/**
	 * Meaning depends on kind: node source for 0, message for 1, label provider for 2.
	 */
	public final Object primary;
	/**
	 * Modifier for kind 0, recording settings for 1, chip style for 2.
	 */
	public final Object secondary;
	/**
	 * Measure callback for kind 0, settings change handler for 1, chip content for 2.
	 */
	public final Object tertiary;
	/**
	 * Layout state for kind 0, expanded flag for 1, click handler for 2.
	 */
	public final Object quaternary;

	/**
	 * Chip variant; kind 2 is handled by the default branch of invoke.
	 */
	public ContentLambda(BinaryFunction labelProvider, ChipStyle style, TriFunction chipContent, NullaryFunction onClick) {
		kind = 2;
		primary = labelProvider;
		secondary = style;
		tertiary = chipContent;
		quaternary = onClick;
	}

	/**
	 * Layout variant; layoutState is used only inside the ScopedContent created on the first pass.
	 */
	public ContentLambda(NodeSource source, UiModifier modifier, MeasureCallback onRequestMeasure, MutableValue layoutState) {
		kind = 0;
		primary = source;
		secondary = modifier;
		tertiary = onRequestMeasure;
		quaternary = layoutState;
	}

	/**
	 * Settings-card variant; the fields are assigned in a different order from the other
	 * constructors, but case 1 of invoke reads them back with this same mapping.
	 */
	public ContentLambda(String message, MutableValue expanded, RecordingSettings settings, UnaryFunction onChange) {
		kind = 1;
		primary = message;
		quaternary = expanded;
		secondary = settings;
		tertiary = onChange;
	}

	@Override
	public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
		UnitValue unit = UnitValue.INSTANCE;
		// Every remember block below compares rememberedValue against this marker, so its value is
		// created on the first pass and reused afterwards.
		EmptyMarker empty = ComposerMarkers.EMPTY;
		switch (kind) {
			case 0: {
				NodeSource source = (NodeSource) primary;
				UiModifier modifier = (UiModifier) secondary;
				MeasureCallback onRequestMeasure = (MeasureCallback) tertiary;
				MutableValue layoutState = (MutableValue) quaternary;
				ChildScope scope = (ChildScope) scopeObject;
				UiComposer composer = (UiComposer) composerObject;
				// Remembered slots are read in a fixed order on each pass: content, holder, then
				// the source branch's values, then the measure lambda. Adding or reordering a
				// rememberedValue call shifts which stored value each later call gets back.
				Object rememberedContent = composer.rememberedValue();
				if (rememberedContent == empty) {
					// Built only while the slot is empty, so later changes to scope or layoutState
					// do not replace this ScopedContent.
					rememberedContent = new ScopedContent(scope, new ValueLambda(layoutState, 2));
					composer.updateRememberedValue(rememberedContent);
				}
				ScopedContent content = (ScopedContent) rememberedContent;
				Object rememberedHolder = composer.rememberedValue();
				if (rememberedHolder == empty) {
					// The holder wraps that same first content and is likewise built only once.
					rememberedHolder = new ContentStateHolder(new ContentWrapper(content));
					composer.updateRememberedValue(rememberedHolder);
				}
				ContentStateHolder holder = (ContentStateHolder) rememberedHolder;
				// With no source, only an empty replace group is opened, so the attachment, effect
				// and effect-holder slots exist only while a source is present.
				if (source != null) {
					composer.startReplaceGroup(1743490539);
					composer.startReplaceGroup(887527095);
					// A non-null override is used as is, skipping the lookup on the current view.
					ViewAttachment attachment = ViewAttachmentOverride.current;
					if (attachment != null) {
						composer.startReplaceGroup(1345554384);
						composer.endGroup(false);
					} else {
						composer.startReplaceGroup(1345603457);
						View view = (View) composer.consume(AndroidCompositionLocals_androidKt.LocalView);
						// The attachment is resolved again whenever LocalView yields a different
						// view, not only on the first pass.
						boolean viewChanged = composer.changed(view);
						Object rememberedAttachment = composer.rememberedValue();
						if (viewChanged || rememberedAttachment == empty) {
							// Reuse an attachment stored on the view, or create and store a new one.
							Object tag = view.getTag(2131034161);
							rememberedAttachment = tag instanceof ViewAttachment ? tag : null;
							if (rememberedAttachment == null) {
								rememberedAttachment = new DefaultViewAttachment(view);
								// Storing it in the view's tag lets a later pass for the same view
								// find it through the lookup above.
								view.setTag(2131034161, rememberedAttachment);
							}
							composer.updateRememberedValue(rememberedAttachment);
						}
						attachment = (ViewAttachment) rememberedAttachment;
						composer.endGroup(false);
					}
					composer.endGroup(false);
					Object[] keys = {source, content, holder, attachment};
					// The non-short-circuiting | makes every changed call run on every pass; with
					// || a true first result would skip checking the rest.
					boolean effectChanged = composer.changed(source) | composer.changedInstance(content) | composer.changedInstance(holder) | composer.changedInstance(attachment);
					Object rememberedEffect = composer.rememberedValue();
					if (effectChanged || rememberedEffect == empty) {
						// The effect captures all four keys, so it is rebuilt when the source
						// differs or any of the other three is a new instance.
						rememberedEffect = new SourceEffectLambda(source, content, holder, attachment, 1);
						composer.updateRememberedValue(rememberedEffect);
					}
					UnaryFunction effect = (UnaryFunction) rememberedEffect;
					boolean keysChanged = false;
					for (Object effectKey : keys) {
						keysChanged |= composer.changed(effectKey);
					}
					Object rememberedEffectHolder = composer.rememberedValue();
					if (keysChanged || rememberedEffectHolder == empty) {
						// A new DisposableEffectHolder around the current effect is stored on the
						// first pass or whenever any key changed.
						composer.updateRememberedValue(new DisposableEffectHolder(effect));
					}
				} else {
					composer.startReplaceGroup(1737291469);
				}
				// Closes the outer replace group that the source check opened; each branch opens
				// exactly one at this level.
				composer.endGroup(false);
				if (source != null) {
					// The source element goes after the caller's modifier, and the original
					// modifier stays in place if then returns null.
					UiModifier sourceModifier = modifier.then(new SourceElement(source));
					if (sourceModifier != null) {
						modifier = sourceModifier;
					}
				}
				// The measure lambda is rebuilt only when content or onRequestMeasure changes;
				// holder and modifier are passed straight through.
				boolean lambdaChanged = composer.changed(content) | composer.changed(onRequestMeasure);
				Object rememberedLambda = composer.rememberedValue();
				if (lambdaChanged || rememberedLambda == empty) {
					rememberedLambda = new PairLambda(6, content, onRequestMeasure);
					composer.updateRememberedValue(rememberedLambda);
				}
				ScopedLayout.content(holder, modifier, (BinaryFunction) rememberedLambda, composer, 8);
				return unit;
			}
			case 1: {
				String message = (String) primary;
				MutableValue expanded = (MutableValue) quaternary;
				RecordingSettings settings = (RecordingSettings) secondary;
				UnaryFunction onChange = (UnaryFunction) tertiary;
				UiComposer composer = (UiComposer) composerObject;
				int changedFlags = (Integer) changedObject;
				// For example, flags 16 give 16 & 17 = 16, so the second argument is false, while
				// 0 or 17 make it true. When shouldExecute returns false, the whole card is
				// skipped through skipToGroupEnd.
				if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
					EmptyModifier base = EmptyModifier.INSTANCE;
					// Only the outer column gets this padding; base is reused later as the start
					// of each spacer's height modifier.
					UiModifier paddedModifier = LayoutHelpers.padding(base, 12.0f, 8.0f);
					HorizontalAlignment columnAlignment = Alignments.columnAlignment;
					ColumnPolicy columnPolicy = ColumnPolicies.create(columnAlignment, composer, 0);
					int keyHash = Long.hashCode(composer.compoundKey);
					LocalsMap locals = composer.currentLocals();
					UiModifier materialized = UiFunctions.materializeModifier(composer, paddedModifier);
					NodeConstructor constructor = NodeOperations.constructor;
					// Every node below follows the same sequence: startNode, create while
					// inserting or reuse otherwise, then set the measure policy, locals and key
					// hash, run onAttach and set the modifier. A matching endGroup(true) closes
					// each node.
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					NodeSetter setMeasurePolicy = NodeOperations.setMeasurePolicy;
					NodeUpdates.set(composer, setMeasurePolicy, columnPolicy);
					NodeSetter setLocals = NodeOperations.setLocals;
					NodeUpdates.set(composer, setLocals, locals);
					NodeSetter setKeyHash = NodeOperations.setCompositeKeyHash;
					NodeUpdates.setKeyHash(composer, keyHash, setKeyHash);
					NodeCallback onAttach = NodeOperations.onAttach;
					NodeUpdates.runCallback(composer, onAttach);
					NodeSetter setModifier = NodeOperations.setModifier;
					NodeUpdates.set(composer, setModifier, materialized);
					VerticalAlignment rowAlignment = Alignments.rowAlignment;
					FillModifier fillWidth = SizeModifiers.fillWidth;
					// The toggle is remembered once and bound to expanded, so every row click acts
					// on that same state object.
					Object rememberedToggle = composer.rememberedValue();
					if (rememberedToggle == empty) {
						rememberedToggle = new ValueLambda(expanded, 9);
						composer.updateRememberedValue(rememberedToggle);
					}
					NullaryFunction toggle = (NullaryFunction) rememberedToggle;
					// The clickable fills the width, so the whole row, including the expand
					// indicator, is the tap target.
					UiModifier clickableRow = ClickModifiers.clickable(fillWidth, false, null, toggle, 15);
					RowPolicy rowPolicy = RowPolicies.create(LayoutHelpers.startArrangement, rowAlignment, composer, 48);
					int rowKeyHash = Long.hashCode(composer.compoundKey);
					LocalsMap rowLocals = composer.currentLocals();
					UiModifier rowModifier = UiFunctions.materializeModifier(composer, clickableRow);
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					NodeUpdates.set(composer, setMeasurePolicy, rowPolicy);
					NodeUpdates.set(composer, setLocals, rowLocals);
					NodeUpdates.setKeyHash(composer, rowKeyHash, setKeyHash);
					NodeUpdates.runCallback(composer, onAttach);
					NodeUpdates.set(composer, setModifier, rowModifier);
					// Only the text column carries a weight (1.0, fill true); the indicator after
					// it has none.
					WeightElement weight = new WeightElement(1.0f, true);
					ColumnPolicy textColumnPolicy = ColumnPolicies.create(columnAlignment, composer, 0);
					int textKeyHash = Long.hashCode(composer.compoundKey);
					LocalsMap textLocals = composer.currentLocals();
					UiModifier textModifier = UiFunctions.materializeModifier(composer, weight);
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					NodeUpdates.set(composer, setMeasurePolicy, textColumnPolicy);
					NodeUpdates.set(composer, setLocals, textLocals);
					NodeUpdates.setKeyHash(composer, textKeyHash, setKeyHash);
					NodeUpdates.runCallback(composer, onAttach);
					NodeUpdates.set(composer, setModifier, textModifier);
					LocalKey typographyLocal = TypographyLocals.LOCAL;
					TextStyleSpec titleStyle = ((TextStyles) composer.consume(typographyLocal)).title;
					FontWeightSpec heading = FontWeightSpec.heading;
					LocalKey colorLocal = ColorLocals.LOCAL;
					TextViews.text("Настройки", null, ((Palette) composer.consume(colorLocal)).titleColor, 0L, heading, null, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 1572870, 0, 131002);
					Spacers.spacer(composer, SizeModifiers.height(base, 2.0f));
					boolean microphone = settings.microphone;
					boolean systemAudio = settings.systemAudio;
					// The audio part comes from two flags. For example, microphone true and
					// systemAudio false give "микрофон", and both false give "без звука".
					String audioLabel = microphone && systemAudio
							? "микрофон + системный звук"
							: microphone ? "микрофон"
							: systemAudio ? "системный звук"
							: "без звука";
					int countdown = settings.countdownSeconds;
					// A countdown of zero or less adds nothing, while 3 adds " · отсчёт 3 с".
					String countdownLabel = countdown > 0 ? " · отсчёт " + countdown + " с" : "";
					// For scale 50, 30 frames, 8 Mbit, no audio and countdown 3, the summary reads
					// "50% · 30 к/с · 8 Мбит/с · без звука · отсчёт 3 с".
					String summary = settings.scalePercent + "% · " + settings.frameRate + " к/с · " + settings.bitrateMbps + " Мбит/с · " + audioLabel + countdownLabel;
					TextStyleSpec bodyStyle = ((TextStyles) composer.consume(typographyLocal)).body;
					TextViews.text(summary, null, ((Palette) composer.consume(colorLocal)).bodyColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
					// Closes the text column node; the next endGroup(true) closes the row after
					// the indicator is added.
					composer.endGroup(true);
					// The indicator reads expanded on each pass, the same value that decides below
					// whether the panel is shown.
					UiFunctions.expandIndicator((Boolean) expanded.getValue(), ((Palette) composer.consume(colorLocal)).bodyColor, composer, 0);
					composer.endGroup(true);
					// The message appears only when it is non-null and StringChecks.isBlank
					// returns false; either branch opens one replace group that is closed right
					// after.
					if (message != null && !StringChecks.isBlank(message)) {
						composer.startReplaceGroup(-1534708276);
						Spacers.spacer(composer, SizeModifiers.height(base, 6.0f));
						TextStyleSpec messageStyle = ((TextStyles) composer.consume(typographyLocal)).body;
						TextViews.text(message, null, ((Palette) composer.consume(colorLocal)).bodyColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 131066);
					} else {
						composer.startReplaceGroup(-1554245468);
					}
					composer.endGroup(false);
					// The panel is shown only while expanded is true, and settingsPanel receives
					// both the settings and onChange.
					if ((Boolean) expanded.getValue()) {
						composer.startReplaceGroup(-1534395734);
						Spacers.spacer(composer, SizeModifiers.height(base, 10.0f));
						UiModifier scrollModifier = UiKit.verticalScroll(new SizeConstraints(0.0f, Float.NaN, 0.0f, 380.0f, 5), UiKit.rememberScroll(composer));
						ColumnPolicy panelPolicy = ColumnPolicies.create(columnAlignment, composer, 0);
						int panelKeyHash = Long.hashCode(composer.compoundKey);
						LocalsMap panelLocals = composer.currentLocals();
						UiModifier panelModifier = UiFunctions.materializeModifier(composer, scrollModifier);
						composer.startNode();
						if (composer.inserting) {
							composer.createNode(constructor);
						} else {
							composer.useNode();
						}
						NodeUpdates.set(composer, setMeasurePolicy, panelPolicy);
						NodeUpdates.set(composer, setLocals, panelLocals);
						NodeUpdates.setKeyHash(composer, panelKeyHash, setKeyHash);
						NodeUpdates.runCallback(composer, onAttach);
						NodeUpdates.set(composer, setModifier, panelModifier);
						UiFunctions.settingsPanel(settings, onChange, composer, 0);
						composer.endGroup(true);
					} else {
						composer.startReplaceGroup(-1554245468);
					}
					composer.endGroup(false);
					// Closes the outer column opened before the row.
					composer.endGroup(true);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			default: {
				BinaryFunction labelProvider = (BinaryFunction) primary;
				ChipStyle style = (ChipStyle) secondary;
				TriFunction chipContent = (TriFunction) tertiary;
				NullaryFunction onClick = (NullaryFunction) quaternary;
				ChipScope chipScope = (ChipScope) scopeObject;
				UiComposer composer = (UiComposer) composerObject;
				int changedFlags = (Integer) changedObject;
				// When neither bit 2 nor bit 4 is set, the scope's change state is added: 4 if
				// chipScope changed, 2 if not. For example, flags 16 with an unchanged scope
				// become 18, and 18 & 19 = 18 makes shouldExecute's second argument false.
				if ((changedFlags & 6) == 0) {
					changedFlags |= composer.changed(chipScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changedFlags & 1, (changedFlags & 19) != 18)) {
					String label = (String) labelProvider.invoke(composer, 0);
					if (StringChecks.isBlank(label)) {
						// A blank label goes to Checks.illegalArgument before the chip is built.
						Checks.illegalArgument("Label must not be blank");
					}
					// Requires style to be non-null; the chip call takes the label, scope, content
					// and click handler.
					Objects.requireNonNull(style);
					// (changedFlags << 9) & 7168 moves the flag values 2, 4 and 8 to 1024, 2048
					// and 4096 and drops all other bits.
					UiKit.chips.chip(label, Boolean.TRUE, chipScope, chipContent, onClick, composer, (changedFlags << 9) & 7168);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
		}
	}
}
