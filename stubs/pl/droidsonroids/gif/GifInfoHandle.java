/*
 * Host stand-in for android-gif-drawable's decoder handle. The library decodes GIFs in an
 * Android-only native library that cannot be loaded on the JVM (Robolectric). This Java handle
 * reads the GIF's header (size, colour table, frame count) and renders each frame as the image's
 * background colour, so GIF views inflate, measure and draw on this host; it decodes no pixels.
 * The rest of the served library is used as it is.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final class GifInfoHandle {

    private static final int OPEN_FAILED = 101;
    private static final int NOT_GIF_FILE = 103;

    private int width;
    private int height;
    private int frames;
    private int background = Color.TRANSPARENT;
    private int currentFrame;
    private int loopCount;
    private long sourceLength;
    private boolean recycled;

    GifInfoHandle() {
        recycled = true;
    }

    GifInfoHandle(FileDescriptor fd) throws GifIOException {
        this(read(new FileInputStream(fd)));
    }

    GifInfoHandle(byte[] bytes) throws GifIOException {
        parse(bytes);
    }

    GifInfoHandle(ByteBuffer buffer) throws GifIOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        parse(bytes);
    }

    GifInfoHandle(String path) throws GifIOException {
        this(openFile(path));
    }

    GifInfoHandle(InputStream stream) throws GifIOException {
        this(read(stream));
    }

    GifInfoHandle(AssetFileDescriptor afd) throws IOException {
        try {
            parse(read(afd.createInputStream()));
        } finally {
            afd.close();
        }
    }

    static GifInfoHandle openUri(ContentResolver resolver, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new GifInfoHandle(uri.getPath());
        }
        return new GifInfoHandle(resolver.openAssetFileDescriptor(uri, "r"));
    }

    private static byte[] openFile(String path) throws GifIOException {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            throw GifIOException.fromCode(OPEN_FAILED);
        }
    }

    private static byte[] read(InputStream in) throws GifIOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw GifIOException.fromCode(OPEN_FAILED);
        }
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    /** Header, logical screen descriptor, global colour table, then a walk over the blocks to count frames. */
    private void parse(byte[] b) throws GifIOException {
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            throw GifIOException.fromCode(NOT_GIF_FILE);
        }
        sourceLength = b.length;
        width = u16(b, 6);
        height = u16(b, 8);
        int flags = b[10] & 0xff;
        int at = 13;
        if ((flags & 0x80) != 0) {
            int tableSize = 3 * (1 << ((flags & 7) + 1));
            int index = (b[11] & 0xff) * 3;
            if (at + index + 2 < b.length) {
                background = Color.rgb(b[at + index] & 0xff, b[at + index + 1] & 0xff, b[at + index + 2] & 0xff);
            }
            at += tableSize;
        }
        while (at < b.length && b[at] != 0x3B) {
            if (b[at] == 0x2C) {
                frames++;
                int local = b.length > at + 9 ? b[at + 9] & 0xff : 0;
                at += 10;
                if ((local & 0x80) != 0) {
                    at += 3 * (1 << ((local & 7) + 1));
                }
                at++; // LZW minimum code size
            } else if (b[at] == 0x21) {
                at += 2;
            } else {
                break;
            }
            while (at < b.length && b[at] != 0) {
                at += (b[at] & 0xff) + 1;
            }
            at++;
        }
        frames = Math.max(frames, 1);
    }

    /**
     * This stub only fills the buffer with the background colour and steps the frame index, and it
     * always returns -1. The library draws the decoded frame and returns the delay until the next
     * frame is due.
     */
    synchronized long renderFrame(Bitmap frameBuffer) {
        frameBuffer.eraseColor(background);
        currentFrame = (currentFrame + 1) % frames;
        return -1;
    }

    void bindSurface(Surface surface, long[] savedState) {
    }

    synchronized void recycle() {
        recycled = true;
    }

    synchronized long restoreRemainder() {
        return -1;
    }

    synchronized boolean reset() {
        currentFrame = 0;
        return true;
    }

    synchronized void saveRemainder() {
    }

    /**
     * This stub always gives null; the library returns the text of the GIF's comment extension
     * when the file has one.
     */
    synchronized String getComment() {
        return null;
    }

    /**
     * The loop count starts at 0 and changes only through setLoopCount; the library reads it from
     * the GIF's looping extension.
     */
    synchronized int getLoopCount() {
        return loopCount;
    }

    void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    synchronized long getSourceLength() {
        return sourceLength;
    }

    synchronized int getNativeErrorCode() {
        return 0;
    }

    void setSpeedFactor(float factor) {
    }

    /**
     * This stub gives 0 for the duration, the current position and each frame's duration, while
     * the library works them out from the frame delays stored in the file.
     */
    synchronized int getDuration() {
        return 0;
    }

    synchronized int getCurrentPosition() {
        return 0;
    }

    synchronized int getCurrentFrameIndex() {
        return currentFrame;
    }

    synchronized int getCurrentLoop() {
        return 0;
    }

    synchronized void seekToTime(int position, Bitmap buffer) {
        buffer.eraseColor(background);
    }

    synchronized void seekToFrame(int frameIndex, Bitmap buffer) {
        throwIfFrameIndexOutOfBounds(frameIndex);
        currentFrame = frameIndex;
        buffer.eraseColor(background);
    }

    synchronized long getAllocationByteCount() {
        return (long) width * height * 4;
    }

    synchronized long getMetadataByteCount() {
        return 0;
    }

    synchronized boolean isRecycled() {
        return recycled;
    }

    synchronized void postUnbindSurface() {
    }

    /**
     * This stub counts only a single-frame GIF as completed; the library reports completion once
     * the last loop has played.
     */
    synchronized boolean isAnimationCompleted() {
        return frames == 1;
    }

    synchronized long[] getSavedState() {
        return new long[]{currentFrame};
    }

    synchronized int restoreSavedState(long[] savedState, Bitmap buffer) {
        currentFrame = (int) savedState[0];
        buffer.eraseColor(background);
        return 0;
    }

    synchronized int getFrameDuration(int index) {
        throwIfFrameIndexOutOfBounds(index);
        return 0;
    }

    void setOptions(char sampleSize, boolean isOpaque) {
    }

    synchronized int getWidth() {
        return width;
    }

    synchronized int getHeight() {
        return height;
    }

    synchronized int getNumberOfFrames() {
        return frames;
    }

    synchronized boolean isOpaque() {
        return Color.alpha(background) == 255;
    }

    void glTexImage2D(int target, int level) {
    }

    void glTexSubImage2D(int target, int level) {
    }

    void startDecoderThread() {
    }

    void stopDecoderThread() {
    }

    void initTexImageDescriptor() {
    }

    void seekToFrameGL(int index) {
    }

    private void throwIfFrameIndexOutOfBounds(int index) {
        if (index < 0 || index >= frames) {
            throw new IndexOutOfBoundsException("Frame index is out of bounds");
        }
    }
}
