package com.solterel.app.detectheart.Support;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays sine tones through AudioTrack. playTone blocks until the tone ends, so callers run it off
 * the UI thread; stop() ends every tone playing at once, from any thread.
 */
public class Buzzer {

    private static final int SAMPLE_RATE = 44100;
    // Samples generated and written per step (about 46 ms).
    private static final int CHUNK_SAMPLES = 2048;

    // Raised by stop(); a tone plays only while the value it started with is current.
    private volatile int mStopCount = 0;
    private final List<AudioTrack> mTracks = new ArrayList<>();

    // Plays a 16-bit mono sine of hz with amplitude volume (0-1) for ms milliseconds.
    public void playTone(int hz, float volume, int ms) {
        int stopCount = mStopCount;
        long totalSamples = (long) SAMPLE_RATE * ms / 1000;
        if (totalSamples <= 0) {
            return;
        }

        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK_SAMPLES * 2);
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferSize)
                .build();
        synchronized (mTracks) {
            mTracks.add(track);
        }
        try {
            if (stopCount != mStopCount) {
                return;
            }
            track.play();

            // Little-endian 16-bit PCM, generated a chunk at a time.
            byte[] chunk = new byte[CHUNK_SAMPLES * 2];
            double step = 2 * Math.PI * hz / SAMPLE_RATE;
            float amplitude = volume * Short.MAX_VALUE;
            long written = 0;
            while (written < totalSamples && stopCount == mStopCount) {
                int count = (int) Math.min(CHUNK_SAMPLES, totalSamples - written);
                for (int i = 0; i < count; i++) {
                    short sample = (short) (Math.sin(step * (written + i)) * amplitude);
                    chunk[2 * i] = (byte) sample;
                    chunk[2 * i + 1] = (byte) (sample >> 8);
                }
                if (track.write(chunk, 0, count * 2) < 0) {
                    break;
                }
                written += count;
            }

            // The end of the tone is still in the buffer; wait until it has played, at most
            // the buffer's length.
            int maxWaitMs = bufferSize / 2 * 1000 / SAMPLE_RATE + 100;
            for (int waited = 0; waited < maxWaitMs && stopCount == mStopCount
                    && track.getPlaybackHeadPosition() < written; waited += 10) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (stopCount == mStopCount) {
                track.stop();
            }
        } finally {
            synchronized (mTracks) {
                mTracks.remove(track);
            }
            track.release();
        }
    }

    // Ends the tones playing now; a later playTone plays normally.
    public void stop() {
        synchronized (mTracks) {
            mStopCount++;
            for (AudioTrack track : mTracks) {
                if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    track.pause();
                    track.flush();
                }
            }
        }
    }
}
