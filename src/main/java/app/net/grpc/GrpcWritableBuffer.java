/*
 * Adapts an okio Buffer to gRPC's WritableBuffer: each write appends to the buffer and moves bytes
 * from the writable count to the written count, which readableBytes reports.
 */
package app.net.grpc;

import io.grpc.internal.WritableBuffer;
import okio.Buffer;


public final class GrpcWritableBuffer implements WritableBuffer {
    public final Buffer buffer;
    /**
     * Remaining capacity, starting at the constructor's value; with 10 and three single-byte
     * writes it ends at 7 while writtenBytes reaches 3.
     */
    public int writableBytes;
    public int writtenBytes;

    public GrpcWritableBuffer(Buffer buffer, int writableBytes) {
        this.buffer = buffer;
        this.writableBytes = writableBytes;
    }

    @Override
    public final int writableBytes() {
        return writableBytes;
    }

    @Override
    public final int readableBytes() {
        return writtenBytes;
    }

    /**
     * Does nothing; the okio Buffer stays with whoever supplied it.
     */
    @Override
    public final void release() {}

    @Override
    public final void write(byte b) {
        buffer.writeByte(b);
        writableBytes--;
        writtenBytes++;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        buffer.write(bArr, i, i2);
        writableBytes -= i2;
        writtenBytes += i2;
    }
}
