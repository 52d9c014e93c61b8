/*
 * Static helpers that fall into four groups, all sharing the constants set once in the static
 * block. The first reads audio stream headers bit by bit and checks a frame header against stream
 * metadata, its block size and a table-driven checksum. The second does little-endian byte reads
 * and writes and whole-buffer zlib compression and inflation. The third holds Compose functions
 * for a photo screen, its grid cells, a dropdown menu and a menu item. Each packs one bit slot per
 * argument into a dirty mask, uses that mask to choose between emitting content and calling
 * composer.Q(), and registers a restart object built from the same arguments. The fourth holds
 * runtime helpers: a lock-free segment walk, coroutine exception reporting and a search over a
 * hash-sorted key array.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;
import android.view.PointerIcon;
import android.view.View;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import cloud.selsabex.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sun.misc.Unsafe;

import uniffi.selsabex_pont.Copie;
import uniffi.selsabex_pont.Photo;

/**
 * Static helpers, plus the contract a subclass fills in: createIntent, onActivityResult and
 * release. getSynchronousResult returns null unless overridden.
 */
public abstract class AppUtils {

    // Samples per frame, indexed by the sample rate code of a sync frame.
    public static final int[] sampleRates = {
            2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048,
    };
    public static final ComposableLambdaImpl defaultContent;
    /**
     * Symbol objects are matched by identity: findSegment compares a link against closedValue with
     * ==, so another Symbol carrying the same name would not match.
     */
    public static final Symbol closedValue;
    public static final DensityImpl unitScale;
    public static final Symbol nullValue;
    public static final Symbol uninitializedValue;
    public static final AndroidPointerIconType defaultPointerIcon;
    public static final AndroidPointerIconType textPointerIcon;
    public static final ColorSchemeKeyTokens scrim;
    public static final ShapeKeyTokens cornerFull;
    public static final float cornerRadiusSmall;
    public static final float cornerRadiusLarge;
    public static final ak2 defaultHandler;
    public static final mj2 defaultListener;

    static {
        // A static initializer runs once when the class loads, so every field below is assigned
        // before any static method here can read it.
        ub contentLambda = new ub((byte) 9);
        defaultContent = new ComposableLambdaImpl(-1131826196, false, contentLambda);
        closedValue = new Symbol("CLOSED", (byte) 4);
        unitScale = new DensityImpl(1.0F, 1.0F);
        nullValue = new Symbol("NULL", (byte) 4);
        uninitializedValue = new Symbol("UNINITIALIZED", (byte) 4);
        defaultPointerIcon = new AndroidPointerIconType(PointerIcon.TYPE_DEFAULT);
        new AndroidPointerIconType(PointerIcon.TYPE_CROSSHAIR);
        textPointerIcon = new AndroidPointerIconType(PointerIcon.TYPE_TEXT);
        new AndroidPointerIconType(PointerIcon.TYPE_HAND);
        scrim = ColorSchemeKeyTokens.Scrim;
        cornerFull = ShapeKeyTokens.CornerFull;
        cornerRadiusSmall = 8.0F;
        cornerRadiusLarge = 24.0F;
        defaultHandler = new ak2((byte) 17);
        defaultListener = new mj2((byte) 24);
    }

    /**
     * Consumes one entry of a presentation header from r, skipping optional parts. It writes
     * info.b at most once, and skipLanguageTag may throw ParserException.
     */
    public static void readAudioHeader(ParsableBitArray r, Ac4Presentation info) throws ParserException
    {
        // Five bits give n in 0..31, so the n <= 15 test in the guard below does reject some
        // values.
        int n = r.readBits(5);
        r.skipBits(2);
        if (r.readBit()) {
            r.skipBits(5);
        }
        // The extra bit exists only for n from 7 to 10, so skipping it for other values would
        // misalign every later read.
        if (n >= 7 && n <= 10) {
            r.skipBit();
        }
        if (r.readBit()) {
            int ids = r.readBits(3);
            // Only the first qualifying entry is kept, because info.b must still be -1. For
            // example, n = 12 with ids = 1 sets b to 12, and a later entry with n = 3 leaves it at
            // 12. An ids of 2 or more never sets it.
            if (info.b == -1 && n >= 0 && n <= 15 && (ids == 0 || ids == 1)) {
                info.b = n;
            }
            if (r.readBit()) {
                skipLanguageTag(r);
            }
        }
    }

    /**
     * Skips a length-prefixed field of whole bytes, after checking that the length is in range.
     */
    public static void skipLanguageTag(ParsableBitArray r) throws ParserException {
        // get 6 bits (number of bytes to skip)
        int numberOfBytes = r.readBits(6);

        // A count below 2 or above 42 throws before any further bits are consumed, so the reader
        // stays just past the 6-bit count.
        if (numberOfBytes < 2 || numberOfBytes > 42) {
            throw ParserException.create(
                    String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(numberOfBytes)));
        }

        // The count is in bytes and skipBits takes bits. For example, 5 becomes 5 << 3 = 40 bits.
        int bytesToSkip = numberOfBytes << 3;
        r.skipBits(bytesToSkip);
    }

    /**
     * Walks a list of up to 255 entries, whose count is read as 8 bits, then an optional trailer.
     * info.c is the only value it keeps.
     */
    public static void readProgramConfig(ParsableBitArray r, Ac4Presentation info) throws ParserException
    {
        r.skipBits(2);
        // s picks the entry layout for the whole list: when set, each entry's tail is a flat
        // 24-bit skip; when clear, the tail has its own flags.
        boolean s = r.readBit();
        int n = r.readBits(8);
        for (int i = 0; i < n; i++) {
            r.skipBits(2);
            if (r.readBit()) {
                r.skipBits(5);
            }
            if (s) {
                r.skipBits(24);
            } else {
                boolean b = r.readBit();
                if (b) {
                    if (!r.readBit()) {
                        r.skipBits(4);
                    }
                    // Six bits plus one give 1..64. Each entry with the flag set overwrites
                    // info.c, so the last such entry wins, and info.c is left untouched when none
                    // has it.
                    info.c = r.readBits(6) + 1;
                }
                r.skipBits(4);
            }
        }
        // The trailer is read only after the loop, so the count read above must be accurate or the
        // trailer bits come from the wrong place.
        if (r.readBit()) {
            r.skipBits(3);
            if (r.readBit()) {
                skipLanguageTag(r);
            }
        }
    }

    /** Returns the value stored for [key] in [map], or the key's default value. */
    public static final Object getValueOrDefault(PersistentCompositionLocalMap map, sb2 key) {
        Object value = map.get(key);
        // A missing value and a stored null both fall back to key.getDefaultValueHolder().
        if (value == null) {
            value = key.getDefaultValueHolder();
        }
        // The stored value is cast to StaticValueHolder, so a stored object of another type raises
        // ClassCastException here.
        return ((StaticValueHolder) value).readValue(map);
    }

    /**
     * read may return fewer bytes than asked, so the loop repeats until size bytes have arrived.
     * End of stream throws an IllegalStateException. A size of 0 returns an empty array
     * without reading.
     */
    public static byte[] readBytes(InputStream in, int size) throws IOException {
        // A negative size throws NegativeArraySizeException before any read.
        byte[] bytes = new byte[size];
        int totalReadBytes = 0;
        int readBytes;
        while (totalReadBytes < size) {
            // Each call asks only for what remains and writes at the current offset, so partial
            // reads fill the array in order. For example, with size 10, reads of 6 and then 4
            // bytes finish the loop.
            readBytes = in.read(bytes, totalReadBytes, size - totalReadBytes);
            if (readBytes < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + size);
            }
            totalReadBytes += readBytes;
        }
        return bytes;
    }

    /** Inflates the stream's content and returns the decompressed bytes. */
    public static byte[] inflateBytes(FileInputStream in, int compressedLength, int decompressedLength) throws IOException {
        // The Inflater holds native memory, so the finally block ends it on both success and
        // exception.
        Inflater inflater = new Inflater();
        byte[] result;
        try {
            // Initialize to the expected decompressed size.
            result = new byte[decompressedLength];
            // Compressed input is read in chunks of up to 2048 bytes, and each chunk is given to
            // the inflater before the next read.
            byte[] compressedBuffer = new byte[2048];
            int resultPos = 0;
            int compressedRead = 0;
            // The loop also stops if the inflater asks for a preset dictionary. The checks after
            // the loop then raise an exception, because it cannot have finished.
            while (!inflater.finished() && !inflater.needsDictionary() && compressedRead < compressedLength) {
                int readBytes = in.read(compressedBuffer);
                if (readBytes < 0) {
                    String s = "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedLength + " bytes";
                    throw new IllegalStateException(s);
                }
                inflater.setInput(compressedBuffer, 0, readBytes);
                try {
                    // Output goes straight into result at resultPos, and the inflater is never
                    // given room beyond decompressedLength. If the data expands further, it cannot
                    // finish, and the finished check below throws.
                    resultPos += inflater.inflate(result, resultPos, decompressedLength - resultPos);
                    compressedRead += readBytes;
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // The count of bytes read must match compressedLength exactly. For example, 3000
            // expected bytes arriving as 2048 then 952 pass, while a stream that ends sooner has
            // already thrown inside the loop.
            if (compressedRead != compressedLength) {
                // We failed to read the expected amount of bytes from the compressed data.
                String s = "Didn't read enough bytes during decompression. expected=" + compressedLength + " actual=" + compressedRead;
                throw new IllegalStateException(s);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            inflater.end();
        }
        return result;
    }

    /**
     * Maps a 4-bit block size key to a sample count, reading extra bytes from reader only for keys
     * 6 and 7. For example, key 3 gives 576 << 1 = 1152, key 10 gives 256 << 2 = 1024, and key 6
     * with a next byte of 255 gives 256. Key 0, or any value outside 1..15, gives -1.
     */
    public static int getBlockLength(int blockSizeKey, ParsableByteArray reader) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (blockSizeKey - 2);
            case 6:
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (blockSizeKey - 8);
            default:
                return -1;
        }
    }

    /**
     * Reads a little-endian long value from an input stream.
     *
     * @param inputStream The input stream to read from.
     * @param byteCount The number of bytes representing this long.
     */
    public static long readLittleEndianLong(InputStream inputStream, int byteCount) throws IOException {
        // Byte i is shifted by 8 * i, so the first byte is least significant. For example, bytes
        // 0x01, 0x02 give 0x0201 = 513. Masking with 0xFF keeps a negative byte from
        // sign-extending into higher bits.
        byte[] bytes = readBytes(inputStream, byteCount);
        long value = 0;
        for (int i = 0; i < byteCount; i++) {
            value += ((long) (bytes[i] & 0xFF)) << (i * 8);
        }
        return value;
    }

    /** Returns the underlying [android.view.View] for this node. */
    public static final View getAndroidView(DelegatableNode node) {
        // A detached node fails here before the lookup. If Components.c0 returns null,
        // requireNonNull throws NullPointerException instead.
        if (!((qp1) node).node.isAttached) {
            InlineClassHelperKt.throwIllegalStateException("Cannot get View because the Modifier node is not currently attached.");
        }
        return (View) Objects.requireNonNull(Components.c0(node));
    }

    /**
     * Removes the leading frames up to and including the last frame whose class is
     * throwableClassName, so the trace starts at that class's caller.
     */
    public static void trimStackTrace(RuntimeException exception, String throwableClassName) {
        StackTraceElement[] oldTrace = exception.getStackTrace();
        int oldSize = oldTrace.length;
        int startIndex = -1;
        // The loop does not stop at the first match, so startIndex ends at the last matching
        // frame. With no match it stays -1 and becomes 0 below, which keeps the whole trace.
        for (int i = 0; i < oldSize; i++) {
            if (throwableClassName.equals(oldTrace[i].getClassName())) {
                startIndex = i;
            }
        }
        // We want to remove exception frames as well, so up the startIndex.
        startIndex++;
        // Example: frames [AppUtils, AppUtils, Caller] give a last match at 1 and startIndex 2, so
        // only the Caller frame is left.
        StackTraceElement[] newTrace = Arrays.copyOfRange(oldTrace, startIndex, oldSize);
        exception.setStackTrace(newTrace);
    }

    /**
     * Always throws. Trimming by AppUtils's own class name removes the frames of this helper, so
     * the reported trace begins where the property was read.
     */
    public static void throwUninitialized(String s) {
        String errorMessage = "lateinit property " + s + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(errorMessage);
        trimStackTrace(exception, AppUtils.class.getName());
        throw exception;
    }

    /**
     * Codes 0 to 4 map to fixed configurations. Any other value, such as 7 or -1, falls back to
     * ARGB_8888, the same as code 0.
     */
    public static final Bitmap.Config toBitmapConfig(int i) {
        if (i == 0) {
            return Bitmap.Config.ARGB_8888;
        } else if (i == 1) {
            return Bitmap.Config.ALPHA_8;
        } else if (i == 2) {
            return Bitmap.Config.RGB_565;
        } else if (i == 3) {
            return Bitmap.Config.RGBA_F16;
        } else if (i == 4) {
            return Bitmap.Config.HARDWARE;
        }
        return Bitmap.Config.ARGB_8888; // DEFAULT
    }

    /**
     * Builds a new map from the provided values only. providers decides which keys may be added,
     * and parent supplies each key's previous holder.
     */
    public static final PersistentCompositionLocalMap mergeCompositionLocals(ProvidedValue[] values, PersistentCompositionLocalMap providers, PersistentCompositionLocalMap parent) {
        PersistentCompositionLocalMap local = PersistentCompositionLocalMap.Empty;
        // The builder starts from the empty map, so entries of providers and parent are consulted
        // but never copied into the result.
        PersistentCompositionLocalMap.Builder mutator = new PersistentCompositionLocalMap.Builder(local);
        mutator.map = local;
        // When values holds the same key twice and both qualify, the later put replaces the
        // earlier one.
        for (ProvidedValue p : values) {
            sb2 key = p.compositionLocal;
            // A key is added only when its entry has canOverride set or providers lack the key. The
            // key's parent value is passed to key.updatedStateOf.
            if (p.canOverride || !providers.containsKey(key)) {
                mutator.put(key, key.updatedStateOf(p, (StaticValueHolder) parent.get(key)));
            }
        }
        return mutator.build();
    }

    /**
     * Writes exactly byteCount bytes, lowest first. For example, value 513 with byteCount 2 writes
     * 0x01, 0x02. Bytes beyond the value's width come from the arithmetic shift, so a negative
     * value fills them with 0xFF.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = (byte) ((value >> (8 * i)) & 0xFFL);
        }
        outputStream.write(bytes);
    }

    /**
     * Only the low 16 bits survive. For example, 70000 (0x11170) writes 0x70, 0x11, and its top
     * bit is lost.
     */
    public static void writeShort(ByteArrayOutputStream outputStream, int s) throws IOException {
        writeLittleEndian(outputStream, s, 2);
    }

    /**
     * Draws the menu surface with a scale and alpha animation driven by expandedState. The layer
     * block also receives transformOriginState, which has no slot in the dirty mask.
     */
    public static final void dropDownMenu(Modifier modifier, MutableTransitionState expandedState, MutableState transformOriginState, ScrollState scrollState, Shape shape,
            long containerColor, float shadowElevation, ComposableLambdaImpl content, Composer composer, int changed) {
        composer.W(848986741);
        // Each argument owns a bit slot. The comparison result sets the slot's upper value, such
        // as 4 for modifier or 32 for expandedState, and otherwise its lower value, such as 2 or
        // 16. The slots for 0.0F and null are filled from fixed arguments.
        int dirty = changed | (composer.f(modifier) ? 4 : 2) | (composer.f(expandedState) ? 32 : 16)
                | (composer.f(scrollState) ? 2048 : 1024) | (composer.f(shape) ? 16384 : 8192)
                | (composer.e(containerColor) ? 131072 : 65536) | (composer.c(0.0F) ? 1048576 : 524288)
                | (composer.c(shadowElevation) ? 8388608 : 4194304)
                | (composer.f(null) ? 67108864 : 33554432) | (composer.h(content) ? 536870912 : 268435456);
        // 306783378 is 0x12492492, the mask with bit 0 clear and every slot at its lower value.
        // The second argument is true when bit 0 is set or any slot holds its upper value.
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            // The transition is keyed on expandedState, so both animations below follow its
            // current and target values.
            Transition transition = TransitionKt.updateTransition(expandedState, "DropDownMenu", composer);
            MutableState targetState = transition.b;
            FiniteAnimationSpec scaleSpec = MotionSchemeKt.value(MotionSchemeKeyTokens.FastSpatial, composer);
            FiniteAnimationSpec alphaSpec = MotionSchemeKt.value(MotionSchemeKeyTokens.FastEffects, composer);
            boolean currentExpanded = (Boolean) transition.c();
            composer.V(143964305);
            // Collapsed means a scale of 0.8 and expanded means 1.0. The same rule is applied
            // separately to the current value and the target value.
            float initialScale = currentExpanded ? 1.0F : 0.8F;
            composer.p(false);
            Float initialScaleValue = initialScale;
            boolean targetExpanded = (Boolean) targetState.getValue();
            composer.V(143964305);
            float targetScale = targetExpanded ? 1.0F : 0.8F;
            composer.p(false);
            Float targetScaleValue = targetScale;
            transition.d();
            composer.V(-745957716);
            composer.p(false);
            TransitionAnimationState scale = TransitionKt.animateFloat(transition, initialScaleValue, targetScaleValue, scaleSpec, composer, 0);
            boolean currentVisible = (Boolean) transition.c();
            composer.V(892761509);
            // Opacity follows the same states, 0 when hidden and 1 when shown, and uses the
            // FastEffects spec rather than FastSpatial.
            float initialAlpha = currentVisible ? 1.0F : 0.0F;
            composer.p(false);
            Float initialAlphaValue = initialAlpha;
            boolean targetVisible = (Boolean) targetState.getValue();
            composer.V(892761509);
            float targetAlpha = !targetVisible ? 0.0F : 1.0F;
            composer.p(false);
            Float targetAlphaValue = targetAlpha;
            transition.d();
            composer.V(2839488);
            composer.p(false);
            TransitionAnimationState alpha = TransitionKt.animateFloat(transition, initialAlphaValue, targetAlphaValue, alphaSpec, composer, 0);
            boolean inspectionMode = (Boolean) composer.j(InspectionModeKt.LocalInspectionMode);
            // (dirty & 0x70) == 32 tests whether expandedState's slot holds its upper value. A
            // change there, in inspection mode, or in either animation state rebuilds the layer
            // block.
            boolean invalid = composer.g(inspectionMode) | composer.f(scale) | ((dirty & 0x70) == 32) | composer.f(alpha);
            Object layerBlock = composer.K();
            // The value from composer.K() is reused unless it is Composer.EMPTY or invalid is set.
            // A rebuilt block is passed to composer.e0 before it is used.
            if (invalid || layerBlock == Composer.EMPTY) {
                DropDownMenuLayerBlock block = new DropDownMenuLayerBlock(inspectionMode, expandedState, transformOriginState, scale, alpha);
                composer.e0(block);
                layerBlock = block;
            }
            Function1<Object, Object> layerLambda = (Function1<Object, Object>) layerBlock;
            // The layer block is applied to an empty modifier, and the caller's modifier goes to
            // DropDownMenuColumn inside the surface instead.
            Modifier layerModifier = Sections.z(Modifiers.EMPTY, layerLambda);
            ComposableLambdaImpl surfaceContent = ComposableLambdaKt.rememberComposableLambda(-1463404422, new DropDownMenuColumn(modifier, scrollState, content), composer);
            // The shifts move caller slots to the slots of SurfaceKt.Surface's parameters. For example,
            // shape's bits 13-15 move down 9 to bits 4-6, the second slot.
            int shifted9 = dirty >> 9;
            int shifted6 = dirty >> 6;
            // 0xc00000 adds fixed bits for an argument with no caller slot, and the final 8 is
            // passed to Surface unchanged.
            SurfaceKt.Surface(layerModifier, shape, containerColor, 0L, 0.0F, shadowElevation, surfaceContent, composer,
                    shifted9 & 0x70 | 0xc00000 | shifted9 & 0x380 | shifted6 & 0xe000 | shifted6 & 0x70000 | shifted6 & 0x380000, 8);
        } else {
            // composer.Q() runs in place of building the surface when the mask check above is
            // false.
            composer.Q();
        }
        // When a scope is returned, it receives a restart object holding the same arguments and
        // the original changed value, not the computed dirty mask.
        ScopeUpdateScope scope = composer.r();
        if (scope != null) {
            scope.updateScope(new DropDownMenuRestart(modifier, expandedState, transformOriginState, scrollState, shape, containerColor, shadowElevation, content, changed));
        }
    }

    /**
     * Lays out one clickable menu row that gets its size bounds and padding here, while
     * MenuItemRow supplies its inner content.
     */
    public static final void dropdownMenuItemContent(ComposableLambdaImpl text, Function0<Object> onClick, Modifier modifier, ComposableLambdaImpl leadingIcon, boolean enabled, MenuItemColors colors, PaddingValues contentPadding, Composer composer, int changed) {
        composer.W(-1325192924);
        int dirty;
        // A slot is computed only when the caller left its bits at zero. Otherwise the caller's
        // bits for that argument are kept as given.
        if ((changed & 6) == 0) {
            dirty = (composer.h(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(leadingIcon) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(null) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.g(enabled) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.f(colors) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.f(contentPadding) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.f(null) ? 67108864 : 33554432;
        }
        // 38347922 is 0x2492492, the mask of every slot at its lower value with bit 0 clear, so
        // the row is emitted when any slot is marked changed or bit 0 is set.
        if (composer.N(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            // clickable comes first, so the ripple and click area cover the padding. The size
            // bounds are 112, 48, 280 and NaN, in sizeIn's order.
            Modifier itemModifier = PaddingKt.padding(SizeKt.sizeIn(ClickableKt.clickable(modifier, null, RippleKt.ripple(0.0F, 6, true), enabled, null, onClick, 24).then(SizeKt.a),
                    112.0F, 48.0F, 280.0F, Float.NaN), contentPadding);
            Object verticalAlignment = UiDefaults.CENTER_VERTICALLY;
            // The 48 passed with the row policy is a fixed mask, not derived from dirty.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(LayoutParts.b, verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalMap localMap = composer.l();
            Modifier materialized = ModifierUtils.createModifier(composer, itemModifier);
            composer.Y();
            if (composer.S) {
                composer.k(UiNode.CONSTRUCTOR);
            } else {
                composer.h0();
            }
            // The three set calls run after either branch of the composer.S test, so a reused node
            // also gets its policy and local map.
            NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer, rowPolicy);
            NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer, localMap);
            ub setHash = ComposeUiNode.SetCompositeKeyHash;
            // The hash is written when composer.S is true, or when the value from composer.K()
            // differs from compositeKeyHash.
            if (composer.S || !areEqual(composer.K(), compositeKeyHash)) {
                uz1.p(compositeKeyHash, composer, compositeKeyHash, setHash);
            }
            NodeUpdater.set(UiDefaults.SET_MODIFIER, composer, materialized);
            // Text inside the row inherits the typography entry m read from LocalTypography, with
            // leadingIcon, colors, enabled and text passed to MenuItemRow.
            TextKt.ProvideTextStyle(((f93) composer.j(TypographyKt.LocalTypography)).m, ComposableLambdaKt.rememberComposableLambda(865999929, new MenuItemRow(leadingIcon, colors, enabled, text), composer), composer, 48);
            composer.p(true);
        } else {
            composer.Q();
        }
        ScopeUpdateScope scope = composer.r();
        if (scope != null) {
            scope.updateScope(new BottomSheetContentRestart(text, onClick, modifier, leadingIcon, enabled, colors, contentPadding, changed, (byte) 1));
        }
    }

    /**
     * Builds the photo tab: a top bar, an optional copy banner, an error line, a pull-to-refresh
     * grid, a selection bar and two confirmation dialogs. These pieces share the remembered state
     * holders created at the start.
     */
    public static final void photosScreen(MainActivity activity, SelsabexRepository repository, SnapshotStateList backStack, Composer composer, int changed) {
        composer.W(-658374298);
        // activity and repository are compared with h and backStack with f. The three results fill
        // slots one to three.
        int dirty = changed | (composer.h(activity) ? 4 : 2) | (composer.h(repository) ? 32 : 16) | (composer.f(backStack) ? 256 : 128);
        // 146 is 2 + 16 + 128, every slot at its lower value with bit 0 clear. The body is emitted
        // otherwise.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            ColorScheme colors = MaterialTheme.getColorScheme(composer);
            ItemList viewModel = ItemList.factory.get(activity);
            // Each holder is created on first use, when composer.K() returns Composer.EMPTY, and
            // is reused afterwards. selectedPhotos, photosToTrash, photosToMove and error start as
            // null, and refreshing starts as FALSE.
            Object selectionState = composer.K();
            Object empty = Composer.EMPTY;
            if (selectionState == empty) {
                selectionState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(selectionState);
            }
            // selectedPhotos holds a Set of selected photos or null. Null means no selection mode,
            // which hides the selection bar further down.
            MutableState selectedPhotos = (MutableState) selectionState;
            Object trashState = composer.K();
            if (trashState == empty) {
                trashState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(trashState);
            }
            MutableState photosToTrash = (MutableState) trashState;
            Object moveState = composer.K();
            if (moveState == empty) {
                moveState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(moveState);
            }
            MutableState photosToMove = (MutableState) moveState;
            Object errorState = composer.K();
            if (errorState == empty) {
                errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(errorState);
            }
            MutableState error = (MutableState) errorState;
            Object refreshState = composer.K();
            if (refreshState == empty) {
                refreshState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(refreshState);
            }
            State refreshing = (MutableState) refreshState;
            Object scopeState = composer.K();
            if (scopeState == empty) {
                // The coroutine scope is remembered as well, so the refresh action below keeps the
                // same scope across recompositions.
                scopeState = EffectsKt.rememberCoroutineScope(composer);
                composer.e0(scopeState);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeState;
            boolean viewModelChanged = composer.h(viewModel);
            Object effect = composer.K();
            if (viewModelChanged || effect == empty) {
                effect = new PhotosLoadEffect(viewModel, null, (byte) 2);
                composer.e0(effect);
            }
            // The effect is keyed on Unit.INSTANCE, a constant key. It is rebuilt only when
            // viewModel changes, and PhotosLoadEffect receives viewModel.
            EffectsKt.LaunchedEffect((Function2<Object, Object, Object>) effect, composer, Unit.INSTANCE);
            // colors.a is the column's background, drawn with a rectangle shape over the size set
            // by SizeKt.b.
            Modifier columnModifier = background(SizeKt.b, colors.a, RectangleShapeKt.RectangleShape);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(LayoutParts.c, Alignment.Start, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalMap localMap = composer.l();
            Modifier materialized = ModifierUtils.createModifier(composer, columnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(UiNode.CONSTRUCTOR);
            } else {
                composer.h0();
            }
            NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer, columnPolicy);
            NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer, localMap);
            Integer hash = compositeKeyHash;
            NodeUpdater.set(UiDefaults.SET_KEY_HASH, composer, hash);
            NodeUpdater.commitPending(composer);
            NodeUpdater.set(UiDefaults.SET_MODIFIER, composer, materialized);
            String targetFolder = null;
            // 390 and 2 are fixed masks passed to the section. PhotosTopBar receives the selection
            // and error holders, so actions in the bar can change them.
            Sections.section("Photos", null, ComposableLambdaKt.rememberComposableLambda(1399547990, new PhotosTopBar(viewModel, backStack, selectedPhotos, error, (byte) 3), composer), composer, 390, 2);
            Copie copy = (Copie) repository.copieState.getValue();
            // Both branches call composer.V with different keys, so the groups stay distinct
            // whether or not the banner is present.
            if (copy == null) {
                composer.V(-1112139695);
            } else {
                composer.V(-1112139694);
                // dirty >> 3 & 0x70 moves the backStack slot (bits 7-9) into bits 4-6, the slot of
                // copyBanner's second argument.
                Components.copyBanner(copy, backStack, composer, dirty >> 3 & 0x70);
            }
            composer.p(false);
            // An error stored locally takes precedence over viewModel.error, which is shown only
            // when the local one is null.
            ErrorMessage errorMessage = (ErrorMessage) error.getValue();
            if (errorMessage == null) {
                errorMessage = (ErrorMessage) viewModel.error.getValue();
            }
            if (errorMessage == null) {
                composer.V(-1112065140);
            } else {
                composer.V(-1112065139);
                Components.errorText(errorMessage.text, PaddingKt.padding(Modifiers.EMPTY, 16.0F, 0.0F, 2), composer, 48, 0);
            }
            composer.p(false);
            boolean isRefreshing = (Boolean) refreshing.getValue();
            // The refresh action is rebuilt when coroutineScope or viewModel changes. It gets
            // refreshing so it can drive the indicator passed in as isRefreshing.
            boolean refreshChanged = composer.h(coroutineScope) | composer.h(viewModel);
            Object refreshAction = composer.K();
            if (refreshChanged || refreshAction == empty) {
                refreshAction = new PhotosRefresh(coroutineScope, refreshing, viewModel, (byte) 8);
                composer.e0(refreshAction);
            }
            // LayoutWeightElement(1.0F) gives the grid the space left after the bars above. The
            // grid receives selectedPhotos, so taps in it can enter or change the selection.
            PullToRefreshKt.PullToRefreshBox(isRefreshing, (Function0<Object>) refreshAction, new LayoutWeightElement(1.0F).c(SizeKt.a), null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-864311914, new PhotosGrid(viewModel, colors, activity, repository, selectedPhotos, (byte) 0), composer), composer, 1572864);
            Set selection = (Set) selectedPhotos.getValue();
            if (selection == null) {
                composer.V(-1109267142);
                composer.p(false);
            } else {
                composer.V(-1109267141);
                int size = selection.size();
                // Both actions are rebuilt when viewModel or the current selection set changes.
                // They differ only in the holder they fill, photosToMove or photosToTrash.
                boolean moveChanged = composer.h(viewModel) | composer.h(selection);
                Object moveAction = composer.K();
                if (moveChanged || moveAction == empty) {
                    moveAction = new SelectionToDialog(viewModel, selection, photosToMove, (byte) 0);
                    composer.e0(moveAction);
                }
                Function0<Object> onMove = (Function0<Object>) moveAction;
                boolean trashChanged = composer.h(viewModel) | composer.h(selection);
                Object trashAction = composer.K();
                if (trashChanged || trashAction == empty) {
                    trashAction = new SelectionToDialog(viewModel, selection, photosToTrash, (byte) 1);
                    composer.e0(trashAction);
                }
                Components.selectionBar(size, onMove, (Function0<Object>) trashAction, composer, 0);
                composer.p(false);
            }
            composer.p(true);
            // A non-null photosToTrash opens the dialog. DialogDismiss clears that holder, and the
            // confirm action receives the list to trash.
            List trashList = (List) photosToTrash.getValue();
            if (trashList == null) {
                composer.V(1491376375);
                composer.p(false);
            } else {
                composer.V(1491376376);
                // For a single photo the title quotes its name. For several, it gives their count,
                // so three photos produce a title containing 3.
                boolean single = trashList.size() == 1;
                IconVector icon = DeleteKt.getDelete();
                String title;
                String text;
                if (single) {
                    String nom = ((Photo) trashList.get(0)).getNom();
                    title = "Mettre « " + nom + " » à la corbeille ?";
                    text = "Il va à la corbeille de votre coffre et y reste récupérable trente jours, ici ou sur coffre.example.";
                } else {
                    title = "Mettre ces " + trashList.size() + " éléments à la corbeille ?";
                    text = "Ils vont à la corbeille de votre coffre et y restent récupérables trente jours, ici ou sur coffre.example.";
                }
                List notes = CollectionsKt.listOf("Vous récupérez la place au bout de trente jours, ou dès que vous videz la corbeille.");
                Object dismissAction = composer.K();
                if (dismissAction == empty) {
                    dismissAction = new DialogDismiss(photosToTrash, (byte) 15);
                    composer.e0(dismissAction);
                }
                Function0<Object> onDismiss = (Function0<Object>) dismissAction;
                // (dirty & 0x70) == 32 short-circuits, so composer.h(repository) runs only when
                // the repository slot is not already at its upper value.
                boolean confirmChanged = composer.h(trashList) | ((dirty & 0x70) == 32 || composer.h(repository)) | composer.h(viewModel);
                Object confirmAction = composer.K();
                if (confirmChanged || confirmAction == empty) {
                    // Only the trash action also gets the error holder. The move action below
                    // receives the selection holder but not error.
                    TrashPhotosAction trash = new TrashPhotosAction(trashList, repository, viewModel, selectedPhotos, error, null);
                    composer.e0(trash);
                    confirmAction = trash;
                }
                Components.confirmDialog(icon, title, text, notes, "Mettre à la corbeille", "Mise à la corbeille", false, onDismiss,
                        (Function1<Object, Object>) confirmAction, composer, 12807168, 64);
                composer.p(false);
            }
            List moveList = (List) photosToMove.getValue();
            if (moveList == null) {
                composer.V(1492134635);
                composer.p(false);
            } else {
                composer.V(1492134636);
                // One folder value per photo, duplicates included. For example, photos in A, A and
                // B give the folders [A, A, B].
                ArrayList folders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(moveList, 10));
                Iterator iterator = moveList.iterator();
                while (iterator.hasNext()) {
                    folders.add(((Photo) iterator.next()).getDossier());
                }
                Iterable distinctFolders = (Iterable) CollectionsKt.toSet(folders);
                // The folder shared by all photos, or null when they come from several folders.
                Object sharedFolder;
                if (distinctFolders instanceof List) {
                    List folderList = (List) distinctFolders;
                    if (folderList.size() == 1) {
                        sharedFolder = folderList.get(0);
                    } else {
                        sharedFolder = null;
                    }
                } else {
                    // With [A, A, B] the set holds A and B, so the second hasNext() resets
                    // sharedFolder to null. With [A, A] it stays A. An empty set also gives null.
                    Iterator folderIterator = distinctFolders.iterator();
                    if (folderIterator.hasNext()) {
                        sharedFolder = folderIterator.next();
                        if (folderIterator.hasNext()) {
                            sharedFolder = null;
                        }
                    } else {
                        sharedFolder = null;
                    }
                }
                String single = (String) sharedFolder;
                // targetFolder is set only when every photo shares one folder other than
                // SelsabexRepository.currentFolder. Otherwise it stays null.
                if (single != null) {
                    if (!single.equals(SelsabexRepository.currentFolder.getValue())) {
                        targetFolder = single;
                    }
                }
                // mixedFolders is true whenever single is null, which also covers an empty move
                // list.
                boolean mixedFolders = single == null;
                boolean listChanged = composer.h(moveList);
                Object filter = composer.K();
                if (listChanged || filter == empty) {
                    filter = new MoveFolderFilter(moveList, (byte) 0);
                    composer.e0(filter);
                }
                Function1<Object, Object> folderFilter = (Function1<Object, Object>) filter;
                // The message quotes the photo's name when size is 1 and gives the count
                // otherwise, matching the trash dialog's wording rule.
                int size = moveList.size();
                String message;
                if (size == 1) {
                    String nom = ((Photo) moveList.get(0)).getNom();
                    message = "« " + nom + " » est déjà dans ce dossier. Ouvrez celui où le ranger.";
                } else {
                    message = "Ces " + moveList.size() + " éléments sont déjà dans ce dossier. Ouvrez celui où les ranger.";
                }
                Object dismissAction = composer.K();
                if (dismissAction == empty) {
                    dismissAction = new DialogDismiss(photosToMove, (byte) 16);
                    composer.e0(dismissAction);
                }
                Function0<Object> onDismiss = (Function0<Object>) dismissAction;
                boolean confirmChanged = composer.h(moveList) | ((dirty & 0x70) == 32 || composer.h(repository)) | composer.h(viewModel);
                Object confirmAction = composer.K();
                if (confirmChanged || confirmAction == empty) {
                    MovePhotosAction move = new MovePhotosAction(moveList, repository, viewModel, selectedPhotos, null);
                    composer.e0(move);
                    confirmAction = move;
                }
                Function2<Object, Object, Object> onConfirm = (Function2<Object, Object, Object>) confirmAction;
                // dirty >> 3 & 0xe moves the repository slot (bits 4-6) into bits 1-3. For
                // example, an upper value of 32 becomes 4. 0x6000038 and 192 are fixed masks.
                LayoutParts.folderPicker(repository, FolderPickerDefaults.palette, targetFolder, mixedFolders, folderFilter, message, null, null, onDismiss, onConfirm,
                        composer, 0x6000038 | dirty >> 3 & 0xe, 192);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        ScopeUpdateScope scope = composer.r();
        if (scope != null) {
            // The restart object carries the original changed value and byte 1, and is registered
            // only when composer.r() returns a scope.
            scope.updateScope(new PhotosTabRestart(activity, repository, backStack, changed, (byte) 1));
        }
    }

    /**
     * Provides a BasicTextContextMenuProvider, built from ij3.m, through provider to the given
     * content. The content is wrapped together with modifier and a remembered holder that starts
     * as null.
     */
    public static final void provideBasicTextContextMenu(Modifier modifier, ProvidableCompositionLocal provider, ComposableLambdaImpl content, Composer composer, int changed) {
        ComposableLambdaImpl initialContent = ij3.m;
        composer.W(-714464401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(provider) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(initialContent) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(content) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, so the body is skipped only when bit 0 is clear and all
        // four slots hold their lower values.
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            Object state = composer.K();
            if (state == Composer.EMPTY) {
                SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
                MutableState mutableState = SnapshotStateKt.mutableStateOf(null, policy);
                composer.e0(mutableState);
                state = mutableState;
            }
            MutableState colorState = (MutableState) state;
            // dirty >> 6 & 0xe moves the initialContent slot (bits 7-9) into bits 1-3, which
            // basicTextContextMenuProvider reads.
            BasicTextContextMenuProvider holder = basicTextContextMenuProvider(initialContent, composer, dirty >> 6 & 0xe);
            // The holder is what provider.provides binds, so content under this call reads the
            // same object returned by basicTextContextMenuProvider.
            Components.l(provider.provides(holder), ComposableLambdaKt.rememberComposableLambda(274270255, new wk(modifier, colorState, content, holder), composer), composer, 56);
        } else {
            composer.Q();
        }
        ScopeUpdateScope scope = composer.r();
        if (scope != null) {
            scope.updateScope(new StatusIndicatorRestart(modifier, provider, content, changed, (byte) 2));
        }
    }

    /**
     * Draws one square grid cell: a thumbnail or placeholder icon, a play badge for non-images,
     * and a selection overlay and check icon that depend on selected.
     */
    public static final void photoItem(MainActivity activity, Photo photo, Boolean selected, Function0<Object> onClick, Composer composer, int changed) {
        composer.W(861327814);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 8 of changed chooses which comparison is applied to activity: composer.f when
            // clear, composer.h when set. Bit 0x40 does the same for photo below.
            dirty = (((changed & 8) == 0 ? composer.f(activity) : composer.h(activity)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(photo) : composer.h(photo)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onClick) ? 2048 : 1024;
        }
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            ColorScheme colors = MaterialTheme.getColorScheme(composer);
            // The thumbnail cache comes from the ItemList obtained for activity, so cells built
            // with the same activity share it.
            ThumbnailCache thumbnails = (ThumbnailCache) ItemList.factory.get(activity).thumbnails;
            boolean idChanged = composer.f(photo.getId());
            Object thumbnailState = composer.K();
            Object empty = Composer.EMPTY;
            // The state holder is rebuilt when the photo id changes. It starts from whatever the
            // LruCache already holds for that id, or null when it holds nothing.
            if (idChanged || thumbnailState == empty) {
                String key = photo.getId();
                thumbnailState = SnapshotStateKt.mutableStateOf((Bitmap) ((LruCache) thumbnails.cache).get(key), SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(thumbnailState);
            }
            State thumbnail = (MutableState) thumbnailState;
            String id = photo.getId();
            // The loader is rebuilt if the thumbnail state, the cache or the photo changes, and it
            // is launched with the photo id as the effect key. A new id therefore starts a new
            // load.
            boolean loaderChanged = composer.f(thumbnail) | composer.h(thumbnails)
                    | ((dirty & 0x70) == 32 || (dirty & 0x40) != 0 && composer.h(photo));
            Object loader = composer.K();
            if (loaderChanged || loader == empty) {
                ThumbnailLoader loadThumbnail = new ThumbnailLoader(thumbnails, photo, thumbnail, null, (byte) 7);
                composer.e0(loadThumbnail);
                loader = loadThumbnail;
            }
            EffectsKt.LaunchedEffect((Function2<Object, Object, Object>) loader, composer, id);
            String nom = photo.getNom();
            boolean isImage = MediaTypes.isImage(photo);
            // DateFormats.format may return null, which drops the date part from the description
            // built below.
            String date = DateFormats.format(photo.getDate());
            // When lastIndexOf finds no '.', it returns -1 and the name is kept whole. For example,
            // "vacances.jpg" with no date becomes "vacances, photo".
            int dotIndex = nom.lastIndexOf('.');
            if (dotIndex != -1) {
                nom = nom.substring(0, dotIndex);
            }
            String kind;
            if (!isImage) {
                kind = "vidéo";
            } else {
                kind = "photo";
            }
            String description;
            if (date != null) {
                description = nom + ", " + kind + " du " + date;
            } else {
                description = nom + ", " + kind;
            }
            Modifier modifierBase = Modifiers.EMPTY;
            Modifier square = Components.I(modifierBase, 1.0F);
            long surfaceColor = colors.b;
            long primaryColor = colors.i;
            RectangleShape rectangle = RectangleShapeKt.RectangleShape;
            // The test tag uses the full name from getNom(), extension included, while the spoken
            // description uses the name with its extension removed.
            Modifier clickable = TestTagKt.testTag(ClickableKt.clickable(background(square, surfaceColor, rectangle), null, null, onClick, 255), "photo-" + photo.getNom());
            boolean descriptionChanged = composer.f(description);
            Object semantics = composer.K();
            if (descriptionChanged || semantics == empty) {
                semantics = new CellDescription(description, (byte) 4);
                composer.e0(semantics);
            }
            // The semantics block is rebuilt only when the description text changes, and the false
            // argument is passed to semantics unchanged.
            Modifier itemModifier = SemanticsModifierKt.semantics(clickable, false, (Function1<Object, Object>) semantics);
            BoxMeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalMap localMap = composer.l();
            Modifier materialized = ModifierUtils.createModifier(composer, itemModifier);
            composer.Y();
            if (composer.S) {
                composer.k(UiNode.CONSTRUCTOR);
            } else {
                composer.h0();
            }
            NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer, boxPolicy);
            NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer, localMap);
            Integer hash = compositeKeyHash;
            NodeUpdater.set(UiDefaults.SET_KEY_HASH, composer, hash);
            NodeUpdater.commitPending(composer);
            NodeUpdater.set(UiDefaults.SET_MODIFIER, composer, materialized);
            // A loaded bitmap fills the cell with ContentScale.Crop. Until then a 24-unit
            // placeholder shows, chosen by media type.
            Bitmap bitmap = (Bitmap) thumbnail.getValue();
            if (bitmap != null) {
                composer.V(-131415201);
                ImageKt.Image(new AndroidImageBitmap(bitmap), null, SizeKt.b, ContentScale.Crop, composer, 25008);
                composer.p(false);
            } else {
                composer.V(-131286613);
                IconVector placeholder = MediaTypes.isImage(photo) ? Icons.Image : Icons.Videocam;
                long iconColor = colors.h;
                IconKt.Icon(placeholder, null, SizeKt.size(modifierBase, 24.0F), iconColor, composer, 432, 0);
                composer.p(false);
            }
            if (!MediaTypes.isImage(photo)) {
                composer.V(-131109479);
                // The play icon vector is built once and cached.
                IconVector playIcon = PlayArrowKt._playArrow;
                // The built vector is stored in PlayArrowKt._playArrow, a static field, so later
                // cells and later compositions reuse it without building it again.
                if (playIcon == null) {
                    qz0 builder = new qz0("Filled.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidColor fill = new SolidColor(Color.Black);
                    ArrayList nodes = new ArrayList<>(32);
                    nodes.add(new MoveTo(8.0F, 5.0F));
                    nodes.add(new RelativeVerticalTo(14.0F));
                    nodes.add(new RelativeLineTo(11.0F, -7.0F));
                    nodes.add(PathNode.Close);
                    ImageVectorKt.addPath(builder, nodes, fill, 14336);
                    playIcon = builder.build();
                    PlayArrowKt._playArrow = playIcon;
                }
                long white = Color.White;
                // The icon is centred with a padded circle of black at 0.45 alpha behind it. The
                // outer size is 14, after 6 and 4 units of padding.
                IconKt.Icon(playIcon, null, SizeKt.size(PaddingKt.padding(background(PaddingKt.padding(BoxScopeInstance.align(modifierBase, Alignment.Center), 6.0F), Color.copy(Color.Black, 0.45F), RoundedCornerShapeKt.CircleShape), 4.0F), 14.0F), white,
                        composer, 3120, 0);
                composer.p(false);
            } else {
                composer.V(-130906398);
                composer.p(false);
            }
            // A null selected draws neither the tint nor the check. TRUE adds a 0.18-alpha
            // primaryColor overlay and a check in primaryColor. FALSE draws the check in Color.White at
            // 0.7 alpha.
            if (areEqual(selected, Boolean.TRUE)) {
                composer.V(-974053148);
                BoxKt.Box(background(SizeKt.b, Color.copy(primaryColor, 0.18F), rectangle), composer, 0);
            } else {
                composer.V(-130811166);
            }
            composer.p(false);
            // The check is drawn whenever selected is non-null, so FALSE still shows an outline
            // hint while TRUE shows the primary color.
            if (selected != null) {
                composer.V(-130764201);
                IconVector checkIcon = CheckCircleKt.getCheckCircle();
                long checkColor = !selected.booleanValue() ? Color.copy(Color.White, 0.7F) : primaryColor;
                IconKt.Icon(checkIcon, null, SizeKt.size(PaddingKt.padding(BoxScopeInstance.align(modifierBase, Alignment.TopEnd), 6.0F), 22.0F), checkColor, composer, 48, 0);
                composer.p(false);
            } else {
                composer.V(-130589950);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        ScopeUpdateScope scope = composer.r();
        if (scope != null) {
            scope.updateScope(new PhotoItemRestart(activity, photo, selected, onClick, changed, (byte) 2));
        }
    }

    /**
     * Two nulls are equal, and a null first argument never equals a non-null second. Otherwise
     * first.equals(second) decides, so the result follows the first object's equals.
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /** Returns the underlying [android.graphics.Bitmap] for this image. */
    public static final Bitmap getBitmap(AndroidImageBitmap image) {
        if (!(image instanceof AndroidImageBitmap)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Bitmap");
        }
        return image.a;
    }

    /**
     * The BackgroundElement is appended after the existing chain, so modifiers that come earlier,
     * such as padding, apply before the background is drawn.
     */
    public static final Modifier background(Modifier modifier, long color, Shape shape) {
        return modifier
            .then(new BackgroundElement(color, shape));
    }

    /**
     * Returns a remembered BasicTextContextMenuProvider for content and ties its lifetime to a
     * DisposableEffect keyed on the same object.
     */
    public static final BasicTextContextMenuProvider basicTextContextMenuProvider(ComposableLambdaImpl content, Composer composer, int changed) {
        // Worked through bits 1-3 of changed: slot 0 gives 0 ^ 6 = 6 > 4, so composer.f decides.
        // Slot 4 gives 2, but (changed & 6) == 4 forces a rebuild. Slot 2 gives 4 and 2, so it is
        // false without calling composer.f.
        boolean shouldRecompute = ((changed & 0xe) ^ 6) > 4 && composer.f(content) || (changed & 6) == 4;
        Object state = composer.K();
        Object empty = Composer.EMPTY;
        if (shouldRecompute || state == empty) {
            state = new BasicTextContextMenuProvider(content);
            composer.e0(state);
        }
        BasicTextContextMenuProvider holder = (BasicTextContextMenuProvider) state;
        boolean holderChanged = composer.f(holder);
        Object effect = composer.K();
        // The effect is rebuilt whenever the holder changes, so it never refers to a discarded provider.
        if (holderChanged || effect == empty) {
            effect = new q(holder, (byte) 11);
            composer.e0(effect);
        }
        EffectsKt.DisposableEffect(holder, (Function1<Object, Object>) effect, composer);
        return holder;
    }

    /** Checks that the bytes at the reader's position form a valid frame header and records its sample number. */
    public static boolean matchesFrameHeader(ParsableByteArray reader, FlacStreamMetadata config, int syncData, SampleNumberHolder sampleNumber) {
        // start marks the header's first byte. It is reused as the checksum loop's cursor below.
        int start = reader.getPosition();
        long frameHeaderBits = reader.readUnsignedInt();
        // Example: a header value of 0x12345678 gives syncBits 0x1234, a block size key of 5, a
        // rate key of 6, a channel key of 7, a bits key of (0x5678 >> 1) & 7 = 4 and a clear
        // reserved bit.
        long syncBits = frameHeaderBits >>> 16;
        if (syncBits == syncData) {
            // The fixed or variable form comes from the last bit of the sync word passed in as
            // syncData, not from a separate field.
            boolean variableBlockSize = (syncBits & 1L) == 1L;
            int blockSizeKey = (int) (frameHeaderBits >> 12 & 0xfL);
            int sampleRateKey = (int) (frameHeaderBits >> 8 & 0xfL);
            int channelKey = (int) (frameHeaderBits >> 4 & 0xfL);
            int bitsPerSampleKey = (int) (frameHeaderBits >> 1 & 7L);
            boolean reservedBit = (frameHeaderBits & 1L) == 1L;
            // Channel keys 0 to 7 must equal config.channels - 1. Keys 8 to 10 are accepted only when
            // config.channels is 2, and keys 11 to 15 never match. A bits key of 0 defers to the config,
            // and the reserved bit must be clear.
            if ((channelKey <= 7 ? channelKey == config.channels - 1 : channelKey <= 10 && config.channels == 2)
                    && (bitsPerSampleKey == 0 || bitsPerSampleKey == config.bitsPerSample) && !reservedBit) {
                long number;
                try {
                    number = reader.readUtf8EncodedLong();
                } catch (NumberFormatException e) {
                    return false;
                }
                // This runs before the remaining checks, so sampleNumber.sampleNumber can be overwritten even
                // when the method returns false. In the fixed form the number is scaled by
                // config.maxBlockSizeSamples; for example, number 10 with config.maxBlockSizeSamples 4096 gives 40960.
                sampleNumber.sampleNumber = !variableBlockSize ? number * config.maxBlockSizeSamples : number;
                // getBlockLength may consume one or two more bytes for keys 6 and 7. Those bytes
                // lie before the checksum byte and so are included in the sum.
                int blockSize = getBlockLength(blockSizeKey, reader);
                // getBlockLength returns -1 for key 0, so a zero key fails here. So does a block
                // larger than config.maxBlockSizeSamples.
                if (blockSize != -1 && blockSize <= config.maxBlockSizeSamples) {
                    int sampleRate = config.sampleRate;
                    // Key 0 takes the rate from config. Keys 1 to 11 must equal config.sampleRateLookupKey. Key 12
                    // reads a value in thousands (48 gives 48000), key 13 a plain value, and key
                    // 14 a value in tens (4410 gives 44100). Key 15 is rejected.
                    if (sampleRateKey != 0) {
                        if (sampleRateKey <= 11) {
                            if (sampleRateKey != config.sampleRateLookupKey) {
                                return false;
                            }
                        } else if (sampleRateKey == 12) {
                            // Key 12 consumes one byte and keys 13 and 14 two bytes. These reads
                            // also advance the reader before the checksum byte.
                            if (reader.readUnsignedByte() * 1000 != sampleRate) {
                                return false;
                            }
                        } else {
                            if (sampleRateKey > 14) {
                                return false;
                            }
                            int value = reader.readUnsignedShort();
                            if ((sampleRateKey == 14 ? value * 10 : value) != sampleRate) {
                                return false;
                            }
                        }
                    }
                    int expectedCrc = reader.readUnsignedByte();
                    int end = reader.getPosition();
                    byte[] data = reader.data;
                    // The loop stops one byte short of end, so the checksum byte just read with
                    // readUnsignedByte() is left out of its own sum.
                    int crcEnd = end - 1;
                    int crc = 0;
                    // crc starts at 0 and each step indexes the table with crc XOR the next byte,
                    // so every header byte from start onward changes the result.
                    for (; start < crcEnd; start++) {
                        // Table-driven checksum over bytes in the range start..crcEnd; the byte is
                        // masked to 0..255 before indexing Util.CRC8_BYTES_MSBF.
                        crc = Util.CRC8_BYTES_MSBF[crc ^ data[start] & 0xff];
                    }
                    if (expectedCrc == crc) {
                        return true;
                    }
                }
            }
        }
        // Every false return leaves the reader wherever reading stopped. The method never restores
        // start, so a caller retrying at another offset must reset the position itself.
        return false;
    }

    public static final Modifier clip(Modifier modifier, Shape shape) {
        // clip and clipToBounds differ only in the shape argument (null in the latter) and the
        // final constant passed to Sections.A.
        return Sections.A(modifier, 0.0F, 0.0F, 0.0F, 0.0F, 0L, shape, true, 0L, 0L, 1042431);
    }

    public static final Modifier clipToBounds(Modifier modifier) {
        return Sections.A(modifier, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, true, 0L, 0L, 1044479);
    }

    public static int compareInts(int a, int b) {
        // Returns -1, 0 or 1 rather than a - b, which avoids overflow. For example,
        // Integer.MIN_VALUE against 1 gives -1.
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    public static int compareLongs(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    /**
     * null sorts before any value and two nulls compare equal. For example, (null, 5) gives -1 and
     * (5, null) gives 1.
     */
    public static int compareNullable(Comparable a, Comparable b) {
        if (a == null && b == null) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    public static byte[] deflateBytes(byte[] b) throws IOException {
        // Level 1 is Deflater.BEST_SPEED. The deflater is passed in explicitly, and
        // DeflaterOutputStream does not end a deflater it was given, hence the finally block.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // try-with-resources closes the stream before the finally block runs, so the compressed
        // data is completed before deflater.end() releases the deflater.
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(os, deflater)) {
            deflaterOutputStream.write(b);
        } finally {
            deflater.end();
        }
        return os.toByteArray();
    }

    public static final FontFamilyResolverImpl createFontFamilyResolver(Context context) {
        AndroidFontLoader loader = new AndroidFontLoader(context, (byte) 0);
        // FontWeightAdjustmentHelperApi31.INSTANCE.fontWeightAdjustment(context) is used only from SDK 31. Earlier versions get 0.
        int weightAdjustment = Build.VERSION.SDK_INT >= 31 ? FontWeightAdjustmentHelperApi31.INSTANCE.fontWeightAdjustment(context) : 0;
        // The weight adjustment is fixed when the resolver is created, so a later change to the
        // context's setting needs a new resolver.
        AndroidFontResolveInterceptor interceptor = new AndroidFontResolveInterceptor(weightAdjustment);
        return new FontFamilyResolverImpl(loader, interceptor);
    }

    /** Walks forward from [start] to the first live segment whose id is at least [id], creating missing segments. */
    public static final Object findSegment(Segment start, long id, Function2<Object, Object, Object> createNewSegment) {
        // Lock-free walk along the segment chain. It returns the first segment whose id is at least
        // id and that is not removed. If the link holds closedValue, it returns that marker
        // instead.
        while (true) {
            Segment current = start;
            while (true) {
                if (current.id >= id && !current.isRemoved()) {
                    return current;
                }
                // The next link is read with a volatile read, so the walk sees a link attached by
                // another thread through compareAndSwapObject.
                Object next = UnsafeHolder.UNSAFE.getObjectVolatile(current, ConcurrentLinkedListNode.nextOffset);
                Symbol closed = AppUtils.closedValue;
                if (next == closed) {
                    return closed;
                }
                // A non-null successor ends the inner loop. The outer loop then starts again with
                // current set to that successor.
                start = (Segment) (ConcurrentLinkedListNode) next;
                if (start != null) {
                    break;
                }
                // The new segment gets id current.id + 1, so ids along the chain rise by one each
                // step.
                Segment newSegment = (Segment) createNewSegment.invoke(current.id + 1L, current);
                Unsafe unsafe;
                long offset;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    offset = ConcurrentLinkedListNode.nextOffset;
                    // The CAS succeeds only while the link is still null. If another thread
                    // attaches first, the do-while exits, newSegment is dropped and the inner loop
                    // reads the link that won.
                    if (unsafe.compareAndSwapObject(current, offset, null, newSegment)) {
                        // The link is already set at this point, so current.remove() runs only when
                        // isRemoved() became true for current while its successor was being attached.
                        if (current.isRemoved()) {
                            current.remove();
                        }
                        current = newSegment;
                        break;
                    }
                } while (unsafe.getObjectVolatile(current, offset) == null);
            }
        }
    }

    /**
     * Overwrites the first 7 bytes of adtsBuffer.data and limits the buffer to them. The data
     * array must already hold at least 7 bytes.
     */
    public static void writeAc4SampleHeader(int packetLength, ParsableByteArray adtsBuffer) {
        adtsBuffer
            .setLimit(7);

        byte[] data = adtsBuffer
            .data;
        // The first four bytes are the same constants on every call. Only bytes 4 to 6 depend on
        // packetLength.
        data[0] = (byte) 0xAC;
        data[1] = (byte) 0x40;
        data[2] = (byte) 0xFF;
        data[3] = (byte) 0xFF;

        // packetLength is stored big-endian in 24 bits. For example, 0x012345 becomes 0x01, 0x23,
        // 0x45, and bits above bit 23 are dropped.
        data[4] = (byte) ((packetLength >> 16) & 0xFF);
        data[5] = (byte) ((packetLength >> 8) & 0xFF);
        data[6] = (byte) (packetLength & 0xFF);
    }

    /** Passes [exception] to every registered handler, then to the current thread's uncaught exception handler. */
    public static final void reportUncaughtException(CoroutineContext context, Throwable exception) {
        // A handler that throws does not stop the loop. Each failure reaches the thread's handler
        // at once, and the remaining handlers still run.
        for (CoroutineExceptionHandler handler : (List<CoroutineExceptionHandler>) CoroutineExceptionHandlerImplKt.platformExceptionHandlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerError) {
                Throwable reported;
                // If a handler rethrows the exception it was given, that object is reported as is,
                // since it cannot be added to itself as suppressed.
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ExceptionsKt.addSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }

        try {
            // The diagnostic context is attached as a suppressed exception, so the final report
            // shows the coroutine context. A failure while attaching it is ignored.
            ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }

        // The exception always reaches the current thread's handler here, after any reports from
        // failing handlers above.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    /**
     * map.hashes holds hashes in sorted order and map.array holds the keys at the same indexes. Only
     * the first map.size entries are searched.
     */
    public static final int binarySearchKey(ArraySet map, Object key, int keyHash) {
        int keyCount = map.size;

        if (keyCount == 0) {
            return -1;
        }

        int index;
        try {
            // A negative result from Sections.k is returned unchanged by the final return below.
            index = Sections.k(keyCount, keyHash, map.hashes);
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException from the search means the set changed meanwhile.
            throw new ConcurrentModificationException();
        }

        // Hash collisions are possible, so a matching hash alone is not enough. The key at the
        // found index must also be equal.
        if (index >= 0 && !areEqual(key, map.array[index])) {
            // Scan the entries with the same hash on both sides.
            int end;
            // For example, hashes [3, 5, 5, 9] with the key stored at index 2 and the search
            // landing on index 1: the forward scan finds it at 2.
            for (end = index + 1; end < keyCount && map.hashes[end] == keyHash; end++) {
                if (areEqual(key, map.array[end])) {
                    return end;
                }
            }
            index--;
            for (; index >= 0 && map.hashes[index] == keyHash; index--) {
                if (areEqual(key, map.array[index])) {
                    return index;
                }
            }
            // When no key matches, the insertion point after the equal-hash run is returned
            // complemented. For example, hashes = [3, 5, 5, 9] with an unmatched hash 5 gives end 3, so
            // ~3 = -4.
            return ~end;
        }
        return index;
    }

    /**
     * The LayoutElement is appended after the existing chain, so the measure function applies to
     * whatever the earlier modifiers produce.
     */
    public static final Modifier layout(Modifier modifier, Function2<Object, Object, Object> measure) {
        return modifier
            .then(new LayoutElement(measure));
    }

    /** Parses a sync frame header and returns its sample rate, frame size and sample count. */
    public static SyncFrameInfo readAudioFrameHeader(ParsableBitArray r) {

        // Reads a 16-bit sync value and a 16-bit size. The value 0xFFFF signals that the real size
        // follows in 24 bits.
        int syncHeader = r.readBits(16);
        int channelLayoutAndPayloadSize = r.readBits(16);

        int headerLength;
        // With the escape, the header is 7 bytes, otherwise 4. For example, a size of 1000 gives a
        // frame size of 1004.
        if (channelLayoutAndPayloadSize == 0xFFFF) {
            channelLayoutAndPayloadSize = r.readBits(24);
            headerLength = 7;
        } else {
            headerLength = 4;
        }
        int adtsFrameSize = channelLayoutAndPayloadSize + headerLength;
        // A sync value of 0xAC41 adds 2 more bytes. The same size of 1000 then gives 1006.
        if (syncHeader == 0xAC41) {
            adtsFrameSize += 2;
        }

        int version = r.readBits(2);
        // Version 3 is followed by groups of 2 bits, each followed by a continuation bit. The loop
        // repeats until that bit is clear.
        if (version == 3) {
            do {
                r.readBits(2);
            } while (r.readBit());
        }
        int bitsPerFrame = r.readBits(10);

        // The 3-bit field is read only when the preceding flag is set, and the 2-bit skip applies
        // only when that field is non-zero.
        if (r.readBit() && r.readBits(3) > 0) {
            r.skipBits(2);
        }

        int sampleRate;
        if (r.readBit()) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }

        int sampleRateCode = r.readBits(4);
        int sampleCount;

        int[] sampleRates = AppUtils.sampleRates;
        // At 44100 only code 13 yields a count. Any other code there gives 0 samples.
        if (sampleRate == 44100 && sampleRateCode == 13) {
            sampleCount = sampleRates[sampleRateCode];
        } else if (sampleRate == 48000 && sampleRateCode < 14) {
            sampleCount = sampleRates[sampleRateCode];
            // At 48000 some codes gain one sample depending on bitsPerFrame % 5. For example, code
            // 8 with bitsPerFrame 7 gives 7 % 5 = 2, so the entry at index 8 plus one is used.
            switch (bitsPerFrame % 5) {
                case 1:
                case 3:
                    if (sampleRateCode == 3 || sampleRateCode == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (sampleRateCode == 8 || sampleRateCode == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (sampleRateCode == 3 || sampleRateCode == 8 || sampleRateCode == 11) {
                        sampleCount++;
                    }
                    break;
            }
        } else {
            // Codes 14 and 15 at 48000, and any other code at 44100, give 0, while the frame size
            // is still returned.
            sampleCount = 0;
        }

        return new SyncFrameInfo(sampleRate, adtsFrameSize, sampleCount);
    }

    public SynchronousResult getSynchronousResult(MainActivity activity, Object input) {
        return null;
    }

    public abstract Object onActivityResult(Intent intent, int resultCode);

    public abstract void release();

    /**
     * Subclasses build the Intent for activity and input here, and onActivityResult turns the
     * returned Intent and resultCode into the result.
     */
    public abstract Intent createIntent(MainActivity activity, Object input);
}
