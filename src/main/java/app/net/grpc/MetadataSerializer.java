/*
 * Turns a list of OkHttp framed Header objects into gRPC's flat metadata form, an array that
 * alternates name bytes and value bytes. It also base64-decodes the values of binary keys, meaning
 * keys that end in Metadata.BINARY_HEADER_SUFFIX. endsWith does the suffix test in both passes.
 */
package app.net.grpc;

import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;
import io.grpc.Metadata;
import io.grpc.internal.TransportFrameUtil;
import io.grpc.okhttp.internal.framed.Header;

import java.util.ArrayList;
import java.util.logging.Logger;


public final class MetadataSerializer {
    static {
        Logger.getLogger(MetadataSerializer.class.getName());
    }

    public static byte[][] serializeHeaders(ArrayList arrayList) {
        // 헤더 목록을 이름/값 바이트 배열 쌍으로 펼침
        int size = arrayList.size() * 2;
        // Each header takes two slots: header n's name goes to index 2n and its value to index
        // 2n+1, so two headers fill indices 0 to 3.
        byte[][] bytes = new byte[size][];

        int i = 0;
        for (Header header : (ArrayList<Header>) arrayList) {
            int i2 = i + 1;
            bytes[i] = header.name.toByteArray();
            i = i2 + 1;
            bytes[i2] = header.value.toByteArray();
        }

        Logger logger2 = Logger.getLogger(TransportFrameUtil.class.getName());

        // Only keys ending in the binary suffix get their values decoded. Other pairs pass through
        // unchanged.
        for (int idx = 0; idx < size; idx += 2) {
            byte[] key = bytes[idx];
            int valueIndex = idx + 1;
            byte[] value = bytes[valueIndex];
            byte[] suffix = Metadata.BINARY_HEADER_SUFFIX.getBytes(Charsets.US_ASCII);
            // Binary values are decoded in place during the scan, but a comma anywhere in a binary
            // value switches to the rebuilding path below, which returns at once.
            if (endsWith(key, suffix)) {
                for (int c = 0; c < value.length; c++) {
                    if (value[c] == 44) {
                        // 값에 ','가 있으면 값을 조각마다 디코딩하여 여러 쌍으로 펼침
                        ArrayList arrayList2 = new ArrayList<>(size + 10);
                        // Pairs before idx are copied as they stand, so binary values that were
                        // already decoded in place stay decoded; every pair from idx onward is
                        // reprocessed here.
                        for (int j = 0; j < idx; j++) {
                            arrayList2.add(bytes[j]);
                        }
                        for (; idx < size; idx += 2) {
                            byte[] k2 = bytes[idx];
                            byte[] v2 = bytes[idx + 1];
                            if (!endsWith(k2, suffix)) {
                                arrayList2.add(k2);
                                arrayList2.add(v2);
                            } else {
                                int start = 0;
                                // The scan runs up to and including v2.length so the last piece,
                                // after the final comma, is decoded too; a value with two
                                // comma-separated pieces yields two pairs under the same key.
                                // Invalid base64 makes Guava's decode throw
                                // IllegalArgumentException.
                                for (int end = 0; end <= v2.length; end++) {
                                    if (end == v2.length || v2[end] == 44) {
                                        byte[] decoded = BaseEncoding.base64().decode(new String(v2, start, end - start, Charsets.US_ASCII));
                                        arrayList2.add(k2);
                                        arrayList2.add(decoded);
                                        start = end + 1;
                                    }
                                }
                            }
                        }
                        // The result can be longer than the input array, with one extra pair for
                        // each extra comma.
                        return (byte[][]) arrayList2.toArray(new byte[0][]);
                    }
                }
                // ','가 없으면 값 전체를 디코딩
                bytes[valueIndex] = BaseEncoding.base64().decode(new String(value, Charsets.US_ASCII));
            }
        }

        return bytes;
    }

    /**
     * Whether subject ends with suffix (TransportFrameUtil keeps its own check private).
     */
    private static boolean endsWith(byte[] subject, byte[] suffix) {
        // A suffix longer than the subject cannot match, and an empty suffix always matches.
        int start = subject.length - suffix.length;
        if (start < 0) {
            return false;
        }
        for (int i = start; i < subject.length; i++) {
            if (subject[i] != suffix[i - start]) {
                return false;
            }
        }
        return true;
    }
}
