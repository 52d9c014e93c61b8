/*
 * Tests media3 parsing and audio pieces on hand-built bytes: Ogg page headers, GEOB frame
 * equality, Sonic speed change, the CEA-708 text builder, AC-4 sync frame headers and FLAC frame
 * headers, with helpers that build the inputs.
 */
package unnamed

import android.app.Application
import android.text.style.StyleSpan
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The media3 pieces that the first commit carries, each doing its own rule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Media3Test {
    /** An Ogg page header: "OggS", revision, type, granule, serial, sequence, CRC, then the lacing values. */
    private fun page(revision: Int, vararg laces: Int): ByteArray {
        val header = ByteBuffer.allocate(27 + laces.size).order(ByteOrder.LITTLE_ENDIAN)
        header.put("OggS".toByteArray()).put(revision.toByte()).put(2).putLong(1234L)
        // Serial 7, sequence 1, a zero CRC, then the segment count, making 27 fixed bytes before
        // the lacing values.
        header.putInt(7).putInt(1).putInt(0).put(laces.size.toByte())
        laces.forEach { header.put(it.toByte()) }
        return header.array()
    }

    @Test
    fun oggPageHeaderIsReadFromItsBytes() {
        val reader = OggPageReader()
        // Lacing 255 + 255 + 10 gives a 520-byte body, and three lacing values after the 27 fixed
        // bytes give a 30-byte header.
        assertTrue(reader.readPageHeader(ExtractorInput(page(0, 255, 255, 10)), false))
        assertEquals(2, reader.type.toInt())
        assertEquals(1234L, reader.granulePosition)
        assertEquals(30, reader.headerSize)
        assertEquals(520, reader.bodySize)
        assertEquals(10, reader.laces[2])

        assertThrows(ParserException::class.java) { reader.readPageHeader(ExtractorInput(page(1, 4)), false) }
        // A non-zero revision throws unless the quiet flag is set, in which case it returns false.
        // A bare capture pattern with no header also gives false.
        assertFalse(reader.readPageHeader(ExtractorInput(page(1, 4)), true))
        assertFalse(reader.readPageHeader(ExtractorInput("OggS".toByteArray()), true))
    }

    @Test
    fun oggSkipsToTheNextCapturePattern() {
        val input = ExtractorInput("xyz".toByteArray() + page(0, 1))
        assertTrue(OggPageReader().skipToPageHeader(input, -1))
        // The three stray bytes are skipped, and the input stops at the capture pattern.
        assertEquals(3L, input.position)
        assertFalse(OggPageReader().skipToPageHeader(ExtractorInput("no page here".toByteArray()), -1))
    }

    @Test
    fun geobFramesAreEqualByTheirDataNotTheArray() {
        val frame = GeobFrame("image/png", "a.png", "cover", byteArrayOf(1, 2, 3))
        val same = GeobFrame("image/png", "a.png", "cover", byteArrayOf(1, 2, 3))
        assertEquals(frame, same)
        assertEquals(frame.hashCode(), same.hashCode())
        assertNotEquals(frame, GeobFrame("image/png", "a.png", "cover", byteArrayOf(1, 2, 4)))
        // Equality and the hash compare the data bytes, not the array object, and toString leaves
        // the data out.
        assertEquals("GEOB: mimeType=image/png, filename=a.png, description=cover", frame.toString())
    }

    /** Frames out of Sonic for one second of 16-bit mono at 44.1 kHz at the given speed. */
    private fun framesAtSpeed(speed: Float): Int {
        val processor = AudioSpeedProcessor()
        processor.reset()
        processor.speed = speed
        processor.configure(PcmFormat(44100, 1, 2))
        processor.flush()
        val input = ByteBuffer.allocateDirect(44100 * 2).order(ByteOrder.nativeOrder())
        for (i in 0 until 44100) input.putShort((i % 100).toShort())
        input.flip()
        var bytes = 0
        processor.queueInput(input)
        bytes += processor.output.remaining()
        processor.queueEndOfStream()
        bytes += processor.output.remaining()
        assertTrue(processor.isEnded)
        // A mono 16-bit frame is two bytes. Output is counted after the input and again after end
        // of stream.
        return bytes / 2
    }

    @Test
    fun sonicChangesTheNumberOfSamplesByTheSpeed() {
        // Twice the speed halves the 44100 frames to 22050; half the speed doubles them to 88200.
        assertEquals(22050, framesAtSpeed(2f))
        assertEquals(88200, framesAtSpeed(0.5f))
        assertFalse(AudioSpeedProcessor().apply { reset(); configure(PcmFormat(44100, 1, 2)) }.isActive)
        // Changing the last format argument from 2 to 4 is rejected at configure.
        assertThrows(UnhandledAudioFormatException::class.java) { AudioSpeedProcessor().apply { reset() }.configure(PcmFormat(44100, 1, 4)) }
    }

    @Test
    fun cea708BuilderKeepsPenStateAndRollsUpWindowRows() {
        val builder = AnsiTextBuilder()
        builder.append('a')
        builder.setStyle(true, false)
        "bc".forEach(builder::append)
        builder.setStyle(false, false)
        val line = builder.buildText()
        val italic = line.getSpans(0, line.length, StyleSpan::class.java).single()
        assertEquals(1, line.getSpanStart(italic))
        // Italic was on only while "bc" was appended, so the span covers characters 1 to 3 and
        // leaves "a" plain.
        assertEquals(3, line.getSpanEnd(italic))

        builder.maxLines = 3
        repeat(5) { builder.append('\n') }
        // With three rows allowed, five newlines leave a line count of 2 rather than one that
        // grows with each newline.
        assertEquals(2, builder.lineCount)
        builder.reset()
        assertEquals(15, builder.maxLines)
        assertEquals(0, builder.lines.size)

        assertEquals(0xFFFFFFFF.toInt(), AnsiTextBuilder.toColor(2, 2, 2, 0))
        // Components 2 and 3 both give full intensity. Opacity 0 is opaque and 2 gives alpha 0x7F,
        // while an opacity of 4 is past the table.
        assertEquals(0x7FFF0000, AnsiTextBuilder.toColor(3, 0, 0, 2))
        assertThrows(IndexOutOfBoundsException::class.java) { AnsiTextBuilder.toColor(4, 0, 0, 0) }
    }

    /** Bytes from groups of bits, most significant first, the last byte padded with zeros. */
    private fun bits(vararg groups: String): ByteArray {
        // The length is rounded up to whole bytes: each AC-4 call's 18 bits become 24 bits, three
        // bytes.
        val all = groups.joinToString("").padEnd((groups.sumOf { it.length } + 7) / 8 * 8, '0')
        return ByteArray(all.length / 8) { all.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
    }

    @Test
    fun ac4SyncFrameHeaderGivesRateSizeAndSamples() {
        // The size field 0x03E8 is 1000, and the expected 1004 adds the 4 header bytes.
        val frame = AppUtils.readAudioFrameHeader(ParsableBitArray(byteArrayOf(0xAC.toByte(), 0x40, 0x03, 0xE8.toByte()) + bits("00", "0000000001", "0", "1", "0011")))
        assertEquals(48000, frame.sampleRate)
        assertEquals(1004, frame.frameSize)
        assertEquals(1602, frame.sampleCount)

        // With sync word 0xAC41 and the 0xFFFF escape, the size of 1000 follows in three bytes.
        // 1009 adds the 7 header bytes and 2 CRC bytes.
        val withCrc = AppUtils.readAudioFrameHeader(ParsableBitArray(byteArrayOf(0xAC.toByte(), 0x41, 0xFF.toByte(), 0xFF.toByte(), 0, 0x03, 0xE8.toByte()) + bits("00", "0000000000", "0", "0", "1101")))
        assertEquals(44100, withCrc.sampleRate)
        assertEquals(1009, withCrc.frameSize)
        assertEquals(2048, withCrc.sampleCount)
    }

    /** FLAC's CRC-8 (polynomial 0x07) of the header bytes. */
    private fun crc8(bytes: ByteArray): Byte {
        var crc = 0
        for (b in bytes) {
            crc = crc xor (b.toInt() and 0xFF)
            // The CRC works bit by bit, most significant first: a set top bit shifts out and the
            // polynomial is folded in.
            repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
            crc = crc and 0xFF
        }
        return crc.toByte()
    }

    @Test
    fun flacFrameHeaderIsCheckedAgainstTheStreamInfo() {
        // Fixed block size, 4096-sample blocks (key 12), 44.1 kHz (key 9), 2 channels, 16 bits, frame number 10.
        val header = byteArrayOf(0xFF.toByte(), 0xF8.toByte(), 0xC9.toByte(), 0x18, 0x0A)
        val stream = FlacStreamMetadata(4096, 44100, 9, 2, 4)
        val sample = SampleNumberHolder()
        assertTrue(AppUtils.matchesFrameHeader(ParsableByteArray(header + crc8(header)), stream, 0xFFF8, sample))
        // Frame number 10 times the fixed 4096-sample block gives 40960 as the first sample.
        assertEquals(40960L, sample.sampleNumber)

        // A wrong CRC, a one-channel stream and 1024-sample blocks each make the same header fail.
        assertFalse(AppUtils.matchesFrameHeader(ParsableByteArray(header + (crc8(header) + 1).toByte()), stream, 0xFFF8, SampleNumberHolder()))
        assertFalse(AppUtils.matchesFrameHeader(ParsableByteArray(header + crc8(header)), FlacStreamMetadata(4096, 44100, 9, 1, 4), 0xFFF8, SampleNumberHolder()))
        assertFalse(AppUtils.matchesFrameHeader(ParsableByteArray(header + crc8(header)), FlacStreamMetadata(1024, 44100, 9, 2, 4), 0xFFF8, SampleNumberHolder()))
    }
}
