/*
 * Records the screen through a MediaProjection into an MP4 file descriptor, with optional mixed
 * microphone and playback audio. start builds an H.264 encoder, whose input surface a virtual
 * display mirrors into, and an AAC encoder fed from up to two AudioRecords, then hands off to a
 * worker thread. That thread's record loop mixes PCM into the audio encoder and drains both
 * encoders into the MediaMuxer, reporting bytes and peak level through callbacks. The running flag
 * is shared by the projection callback, the worker and outside callers. Clearing it ends the loop,
 * and release then tears everything down.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** One recording: screen (H.264) and optional audio (AAC, mic and/or playback mixed) muxed into an MP4. */
public final class CaptureSession {
    /**
     * PCM sample rate in Hz, used for the AudioRecords, the AAC format and audio timestamps.
     */
    private static final int RATE = 44100;
    /**
     * Samples per mix step: 1024 mono 16-bit samples make 2048 bytes, which is the encoder's max
     * input size.
     */
    private static final int FRAME = 1024;

    /**
     * Cleared to stop the loop. Whoever flips it from true to false first also decides whether
     * ended is set.
     */
    public final AtomicBoolean running = new AtomicBoolean();
    public Thread thread;
    private final VideoSize size;
    private final int densityDpi;
    private MediaProjection projection;
    private MediaProjection.Callback callback;
    private ParcelFileDescriptor pfd;
    private VirtualDisplay display;
    private MediaCodec video;
    private MediaCodec audio;
    private final List<AudioRecord> records = new ArrayList<>();
    private MediaMuxer muxer;
    /**
     * Muxer track indices, with slot 0 for video and slot 1 for audio. Each is -1 until its
     * encoder reports an output format.
     */
    private final int[] tracks = {-1, -1};
    /**
     * True once the muxer has started. Samples drained before that are released without being
     * written.
     */
    private boolean muxing;
    /**
     * Set only when the projection stops, or the loop fails, while still running; it gates
     * onEnded. It is volatile because the projection callback and the worker both touch it.
     */
    private volatile boolean ended;

    public CaptureSession(Context context, VideoSize size, int densityDpi) {
        this.size = size;
        this.densityDpi = densityDpi;
    }

    public void start(MediaProjection projection, ParcelFileDescriptor pfd, boolean mic, boolean systemAudio,
                      RecorderListener onBytes, RecorderEventHandler onError, RecorderEventHandler onEnded,
                      AudioLevelCallback onLevel) {
        this.projection = projection;
        this.pfd = pfd;
        running.set(true);
        // If the projection is stopped mid-recording, the loop ends and the session counts as
        // ended by itself.
        callback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (running.getAndSet(false)) ended = true;
            }
        };
        projection.registerCallback(callback, null);
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", size.width, size.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, size.bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, size.fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            video = MediaCodec.createEncoderByType("video/avc");
            video.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface must come after configure and before start. The virtual display
            // later renders into this surface.
            Surface surface = video.createInputSurface();
            AudioFormat pcm = new AudioFormat.Builder().setSampleRate(RATE)
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build();
            // The buffer is at least 44100 bytes, about half a second of 16-bit mono at 44100 Hz,
            // or the platform minimum if that is larger.
            int buffer = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), RATE);
            if (mic) records.add(new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.MIC)
                    .setAudioFormat(pcm).setBufferSizeInBytes(buffer).build());
            // Playback capture needs the projection. If building it throws, recording continues
            // with the microphone alone or with no audio, and a notice says which.
            if (systemAudio) {
                try {
                    records.add(new AudioRecord.Builder().setAudioFormat(pcm).setBufferSizeInBytes(buffer)
                            .setAudioPlaybackCaptureConfig(new AudioPlaybackCaptureConfiguration.Builder(projection)
                                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                                    .addMatchingUsage(AudioAttributes.USAGE_GAME)
                                    .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).build()).build());
                } catch (Exception e) {
                    RecorderState.notice.setValue(mic ? "Системный звук недоступен: пишется только микрофон"
                            : "Системный звук недоступен: запись без звука");
                }
            }
            // The audio encoder exists only when at least one AudioRecord was built, so audio ==
            // null means a video-only file.
            if (!records.isEmpty()) {
                MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", RATE, 1);
                aac.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                aac.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
                aac.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, FRAME * 2);
                audio = MediaCodec.createEncoderByType("audio/mp4a-latm");
                audio.configure(aac, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            }
            // Tracks are added later in drain, once each encoder reports its output format.
            muxer = new MediaMuxer(pfd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Encoders and recordings start first and the virtual display last, so the surface
            // feeds an encoder that is already running.
            video.start();
            if (audio != null) audio.start();
            for (AudioRecord record : records) record.startRecording();
            display = projection.createVirtualDisplay("ScreenRecorder", size.width, size.height, densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
        } catch (Throwable t) {
            running.set(false);
            release();
            if (t instanceof RuntimeException e) throw e;
            throw new IllegalStateException(t.getMessage(), t);
        }
        // The worker runs the loop, reports failures through onError and always releases. It calls
        // onEnded only when the session ended by itself or by an error, not when running was
        // cleared from outside.
        thread = new Thread(() -> {
            try {
                record(onBytes, onLevel);
            } catch (Throwable t) {
                onError.invoke(t);
                if (running.getAndSet(false)) ended = true;
            }
            release();
            if (ended) onEnded.invoke(null);
        }, "CaptureSession");
        thread.start();
    }

    /**
     * Runs until running is cleared. Each pass mixes one buffer of audio if an input slot is free,
     * then drains both encoders and reports the cumulative byte count when anything was written.
     */
    private void record(RecorderListener onBytes, AudioLevelCallback onLevel) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        short[] read = new short[FRAME];
        int[] mix = new int[FRAME];
        // Audio timestamps come from the sample count added to this wall-clock start, not from
        // read times.
        long startUs = System.nanoTime() / 1000;
        long samples = 0;
        long bytes = 0;
        // Reporting 0 first lets the listener show the waiting phase before any sample is written.
        onBytes.invoke(0L);
        while (running.get()) {
            // With audio, this 10 ms wait paces the loop; without audio, the video drain below
            // waits instead.
            int index = audio == null ? -1 : audio.dequeueInputBuffer(10_000);
            if (index >= 0) {
                ByteBuffer in = audio.getInputBuffer(index).order(ByteOrder.LITTLE_ENDIAN);
                int n = 0;
                Arrays.fill(mix, 0);
                for (AudioRecord record : records) {
                    // Reads are capped by the room left in the input buffer. A negative error code
                    // from read adds nothing and leaves n unchanged.
                    int got = record.read(read, 0, Math.min(FRAME, in.remaining() / 2));
                    // Sources are summed as ints, so two loud samples such as 30000 + 10000 =
                    // 40000 can be clamped to 32767 instead of wrapping.
                    for (int i = 0; i < got; i++) mix[i] += read[i];
                    // n is the longest read, so a source that read fewer samples contributes
                    // silence for the rest of the frame.
                    n = Math.max(n, got);
                }
                int peak = 0;
                for (int i = 0; i < n; i++) {
                    short s = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mix[i]));
                    in.putShort(s);
                    peak = Math.max(peak, Math.abs(s));
                }
                // For example, after 44100 samples the timestamp is startUs + 1000000, and one
                // 1024-sample frame advances it by 23219 µs.
                audio.queueInputBuffer(index, 0, n * 2, startUs + samples * 1_000_000 / RATE, 0);
                samples += n;
                onLevel.invoke(peak / 32767f);
            }
            int wait = audio == null ? 10_000 : 0;
            long written = drain(video, 0, info, wait) + (audio == null ? 0 : drain(audio, 1, info, 0));
            if (written > 0) onBytes.invoke(bytes += written);
        }
    }

    /**
     * Pulls every ready output buffer until the codec reports try-again-later, and returns the
     * bytes written to the muxer. A format change registers the track. Once video and, if present,
     * audio are registered, the muxer starts and a sync frame is requested so the written video
     * can begin at a key frame.
     */
    private int drain(MediaCodec codec, int slot, MediaCodec.BufferInfo info, long waitUs) {
        int written = 0;
        for (int index; (index = codec.dequeueOutputBuffer(info, waitUs)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                tracks[slot] = muxer.addTrack(codec.getOutputFormat());
                if (tracks[0] >= 0 && (audio == null || tracks[1] >= 0)) {
                    muxer.start();
                    muxing = true;
                    Bundle sync = new Bundle();
                    sync.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                    video.setParameters(sync);
                }
            } else if (index >= 0) {
                // Codec config buffers are skipped because the track format added above carries
                // them. Empty buffers, and anything arriving before the muxer started, are dropped
                // but still released.
                if (muxing && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(tracks[slot], codec.getOutputBuffer(index), info);
                    written += info.size;
                }
                // Every dequeued buffer goes back to the codec, whether or not it was written.
                codec.releaseOutputBuffer(index, false);
            }
        }
        return written;
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Tears down the display first, then the encoders and recordings, then the muxer, file
     * descriptor and projection. Each step is guarded, so a null field from a partial start or a
     * failing stop does not skip the later steps.
     */
    private void release() {
        quietly(() -> display.release(), () -> video.stop(), () -> video.release(), () -> audio.stop(),
                () -> audio.release());
        for (AudioRecord record : records) quietly(record::stop, record::release);
        quietly(() -> {
            // The muxer is stopped only if it started, since stopping an unstarted MediaMuxer
            // throws.
            if (muxing) muxer.stop();
        }, () -> muxer.release(), () -> pfd.close(), () -> projection.unregisterCallback(callback),
                () -> projection.stop());
    }

    /**
     * Runs each step and discards any Throwable, so the next step still runs.
     */
    private static void quietly(Step... steps) {
        for (Step step : steps) {
            try {
                step.run();
            } catch (Throwable ignored) {
            }
        }
    }
}
