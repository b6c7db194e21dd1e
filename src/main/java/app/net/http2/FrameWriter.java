/*
 * Declares a writer for HTTP/2 frames built on the gRPC OkHttp framed Settings and ErrorCode
 * types: the connection preface, settings and their acknowledgement, headers, data taken from an
 * okio Buffer, window updates, pings, stream resets and go-away. Every write can throw
 * IOException, and as a Closeable it is closed by its holder.
 */
package app.net.http2;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Settings;
import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings settings) throws IOException;

    void settings(Settings settings) throws IOException;

    void connectionPreface() throws IOException;

    int maxDataLength();

    void headers(boolean z4, int i6, List list) throws IOException;

    void data(boolean z4, int i6, Buffer buffer, int i7) throws IOException;

    void goAway(ErrorCode errorCode, byte[] bArr) throws IOException;

    void windowUpdate(int i6, long j6) throws IOException;

    void flush() throws IOException;

    void ping(int i6, int i7, boolean z4) throws IOException;

    void rstStream(int i6, ErrorCode errorCode) throws IOException;
}
