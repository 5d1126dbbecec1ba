package unnamed;

import java.util.List;

public final class VideoSize {
    public static final List presets = List.of(
            new VideoSize(1080, 1920, 30, 8_000_000),
            new VideoSize(720, 1280, 30, 5_000_000),
            new VideoSize(480, 854, 30, 2_500_000),
            new VideoSize(360, 640, 30, 1_000_000));

    public final int width;
    public final int height;
    public final int fps;
    public final int bitrate;

    public VideoSize(int width, int height, int fps, int bitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
    }
}
