/*
 * Callback of one argument whose kind picks one of four jobs over the captured target, index and
 * source. Kind 0 prunes a composition scope's stale observations, kind 1 places a child offset by
 * a clamped scroll amount, kind 2 scrolls a text field to keep the cursor in view before placing
 * it, and any other kind records or drops a photo's cached file. The two constructors differ only
 * in argument order; index serves as a token, a size or a list position depending on kind.
 */
package unnamed;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;
import uniffi.selsabex_pont.Photo;

public final class PhotoCacheAction implements Function1<Object, Object> {
    public final byte kind;
    public final Object target;
    public final int index;
    public final Object source;

    public PhotoCacheAction(Object target, int index, Object source, byte kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.source = source;
    }

    public PhotoCacheAction(Object target, Object source, int index, byte kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object argAtIndex0) {
        byte k = kind;
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        int capturedChangeSize = index;
        Object capturedSource = source;
        Object extraTarget = target;

        switch (k) {
            case 0: {
                // Drops the instances this scope no longer reads from the composition's observations.
                ScopeRecord scope = (ScopeRecord) extraTarget;
                ObjectIntTable instances = (ObjectIntTable) capturedSource;
                CompositionBase composition = (CompositionBase) argAtIndex0;
                // Pruning runs only if the scope is still on the captured token, still tracks this
                // very table, and the composition is a CompositionNode; otherwise nothing changes.
                if (scope.currentToken == capturedChangeSize
                        && AppUtils.areEqual(instances, scope.trackedInstances)
                        && composition instanceof CompositionNode) {
                    long[] metadata = instances.metadata;
                    // Each long packs eight one-byte slot markers and groups 0 through length-2
                    // are scanned: a 3-long array gives lastGroup 1 and scans groups 0 and 1,
                    // while a length under 2 scans none.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // Skips groups whose slots are all empty or deleted.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // For a group below lastGroup the difference is negative, its
                                // complement has a clear sign bit and slots is 8; at group equal
                                // to lastGroup, ~0 >>> 31 is 1 and slots is 7, which also ends the
                                // scan below.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    // Only slots whose low marker byte is under 128 are read as
                                    // live entries.
                                    if ((0xffL & word) < 128L) {
                                        int slotIndex = (group << 3) + slot;
                                        Object key = instances.keys[slotIndex];
                                        int stale;
                                        // An entry stored with a token other than the captured one
                                        // counts as stale and is unobserved and removed.
                                        if (instances.values[slotIndex] != capturedChangeSize) {
                                            stale = 1;
                                        } else {
                                            stale = 0;
                                        }
                                        if (stale != 0) {
                                            CompositionNode node = (CompositionNode) composition;
                                            ScopeMultiMap observations = node.observations;
                                            ComposeRuntime.removeScope(observations, key, scope);
                                            if (key instanceof DerivedValue) {
                                                DerivedValue derived = (DerivedValue) key;
                                                // A derived value loses its derived-state entry only
                                                // when no scope at all still observes it.
                                                if (!observations.contains(derived)) {
                                                    ComposeRuntime.removeDerivedState(node.derivedObservations, derived);
                                                }
                                                ScopeMultiMap derivedStates = scope.derivedStates;
                                                if (derivedStates != null) {
                                                    derivedStates.removeKey(key);
                                                }
                                            }
                                        }
                                        if (stale != 0) {
                                            // Removing from instances leaves the loop's local copy
                                            // of the marker word untouched, so the scan of this
                                            // group goes on unchanged.
                                            instances.removeValueAt(slotIndex);
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    return result;
                                }
                            }
                            if (group == lastGroup) {
                                return result;
                            }
                            group++;
                        }
                    }
                }
                return result;
            }
            case 1: {
                ScrollNode viewport = (ScrollNode) extraTarget;
                PlacedItem remote = (PlacedItem) capturedSource;
                PlacementArea item = (PlacementArea) argAtIndex0;

                int offset = viewport.scrollState.offset.getIntValue();
                if (offset < 0) offset = 0;
                // The scroll offset is clamped to 0..index and negated, e.g. offset 150 with index
                // 100 gives -100 and offset -5 gives 0.
                int scroll = -(offset <= capturedChangeSize ? offset : capturedChangeSize);

                int dx;
                // Vertical scrolling moves the child along y only, horizontal along x only.
                if (viewport.isVertical) {
                    dx = 0;
                } else {
                    dx = scroll;
                    scroll = 0;
                }
                item.relativePlacement = true;
                PlacementArea.placeRelative(item, remote, dx, scroll);
                item.relativePlacement = false;
                return result;
            }
            case 2: {
                TextScrollLayout handler = (TextScrollLayout) extraTarget;
                PlacedItem remote = (PlacedItem) capturedSource;
                PlacementArea item = (PlacementArea) argAtIndex0;

                int cursorOffset = handler.cursorOffset;
                ScrollerPosition state = handler.scrollerPosition;
                VisualText density = handler.transformedText;
                LayoutResult selectedColor = (LayoutResult) handler.textLayoutProvider.invoke();
                // The cursor rect comes from the current text layout, or from null when the
                // provider has none yet, together with the child's measured width.
                CursorRect anchor = CollectionUtils2.cursorRect(item, cursorOffset, density,
                        selectedColor != null ? selectedColor.layout : null, false, remote.measuredWidth);
                state.update(ScrollOrientation.Vertical, anchor, capturedChangeSize, remote.measuredHeight);
                // The child moves up by the rounded scroll offset, e.g. an offset of 12.6 places
                // it at y -13.
                PlacementArea.place(item, remote, 0, Math.round(-state.offset.getFloatValue()));
                return result;
            }
            default: {
                PhotoFileMap map = (PhotoFileMap) extraTarget;
                List list = (List) capturedSource;
                File file = (File) argAtIndex0;
                // index must lie within list; a file maps the photo's id to it, while null drops
                // any cached entry for that id.
                if (file != null) {
                    map.put(((Photo) list.get(capturedChangeSize)).getId(), file);
                } else {
                    map.remove(((Photo) list.get(capturedChangeSize)).getId());
                }
                return result;
            }
        }
    }
}
