/*
 * Turns a raw PCM file into a WAV file: the constructor fixes the audio format, and pcmToWav
 * builds a little-endian header from that format and the PCM file's length, then copies the PCM
 * bytes unchanged after it.
 */
package com.melnodex.child.story.thirdparty.cocos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Wraps raw PCM in a RIFF/WAVE file. */
public class PcmToWavUtil {
	private final int sampleRate;
	private final int channels;
	private final int bitsPerSample;

	public PcmToWavUtil(int sampleRate, int channels, int bitsPerSample) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bitsPerSample = bitsPerSample;
	}

	/** Writes the 44-byte header, then the PCM bytes. */
	public void pcmToWav(String pcmPath, String wavPath) throws IOException {
		int dataSize = (int) new File(pcmPath).length();
		// Bytes per sample frame; for example, 2 channels of 16 bits give 4, and at 44100 Hz the
		// byte rate written below is then 176400.
		int blockAlign = channels * bitsPerSample / 8;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
		// data; 16 is the fmt chunk length and 1 marks uncompressed PCM.
		header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
				.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
				.putShort((short) channels).putInt(sampleRate).putInt(sampleRate * blockAlign)
				.putShort((short) blockAlign).putShort((short) bitsPerSample)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
		try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
			out.write(header.array());
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
	}
}
