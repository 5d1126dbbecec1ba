/*
 * Immutable frame size with its frame rate and bitrate. The encoder tests build one as 1072x1920
 * at 30 with 8_000_000.
 */
package unnamed;

public final class VideoSize {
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
