package app.net.grpc;

import kl.a3_2;

/**
 * writableBytes + writtenBytes always equals the constructor's writableBytes. Each write moves
 * bytes from one count to the other.
 */
public final class GrpcWritableBuffer implements a3_2 {
    public final cr.d_2 buffer;
    public int writableBytes;
    public int writtenBytes;

    public GrpcWritableBuffer(cr.d_2 buffer, int writableBytes) {
        this.buffer = buffer;
        this.writableBytes = writableBytes;
    }

    @Override
    public final int d() {
        return writableBytes;
    }

    @Override
    public final int c() {
        return writtenBytes;
    }

    @Override
    public final void a() {}

    @Override
    public final void e(byte b) {
        buffer.W0(b);
        writableBytes--;
        writtenBytes++;
    }

    @Override
    public final void b(byte[] bArr, int i, int i2) {
        // i2 is the count added to written and taken from writable, e.g. i2=4 moves writable 10→6
        // and written 0→4.
        buffer.H0(i, bArr, i2);
        writableBytes -= i2;
        writtenBytes += i2;
    }
}
