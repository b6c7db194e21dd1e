package app.net.grpc;

import java.util.ArrayList;
import java.util.logging.Logger;

import kl.x2_2;

public final class MetadataSerializer {
    static {
        Logger.getLogger(MetadataSerializer.class.getName());
    }

    /**
     * The output alternates name then value, so headers [(k1,v1),(k2,v2)] give {k1,v1,k2,v2}. An
     * empty list gives an empty array.
     */
    public static byte[][] serializeHeaders(ArrayList arrayList) {
        // 헤더 목록을 이름/값 바이트 배열 쌍으로 펼침
        int size = arrayList.size() * 2;
        byte[][] bytes = new byte[size][];

        int i = 0;
        for (nl.d_2 header : (ArrayList<nl.d_2>) arrayList) {
            int i2 = i + 1;
            bytes[i] = header.a.s();
            i = i2 + 1;
            bytes[i2] = header.b.s();
        }

        Logger logger2 = x2_2.a;

        // Only keys accepted by x2_2.a get their values decoded. Other pairs pass through
        // unchanged.
        for (int idx = 0; idx < size; idx += 2) {
            byte[] key = bytes[idx];
            int valueIndex = idx + 1;
            byte[] value = bytes[valueIndex];
            byte[] suffix = x2_2.b;
            if (x2_2.a(key, suffix)) {
                for (int c = 0; c < value.length; c++) {
                    if (value[c] == 44) {
                        // 값에 ','가 있으면 값을 조각마다 디코딩하여 여러 쌍으로 펼침
                        ArrayList arrayList2 = new ArrayList<>(size + 10);
                        // Pairs before idx are copied as they are. Matching ones among them were
                        // already decoded in place on earlier passes.
                        for (int j = 0; j < idx; j++) {
                            arrayList2.add(bytes[j]);
                        }
                        // From this pair on, every matching value is split on commas and decoded
                        // piece by piece, even pieces without commas.
                        for (; idx < size; idx += 2) {
                            byte[] k2 = bytes[idx];
                            byte[] v2 = bytes[idx + 1];
                            if (!x2_2.a(k2, suffix)) {
                                arrayList2.add(k2);
                                arrayList2.add(v2);
                            } else {
                                int start = 0;
                                // end reaching v2.length closes the last piece. "a,b" gives two
                                // pairs with the same key, and "a,,b" or a trailing comma yields
                                // an empty piece.
                                for (int end = 0; end <= v2.length; end++) {
                                    if (end == v2.length || v2[end] == 44) {
                                        byte[] decoded = aa.a_2.a.a(new String(v2, start, end - start, z9.b_2.a));
                                        arrayList2.add(k2);
                                        arrayList2.add(decoded);
                                        start = end + 1;
                                    }
                                }
                            }
                        }
                        // An early return: the flat array below is skipped once any split has
                        // happened.
                        return (byte[][]) arrayList2.toArray(new byte[0][]);
                    }
                }
                // ','가 없으면 값 전체를 디코딩
                bytes[valueIndex] = aa.a_2.a.a(new String(value, z9.b_2.a));
            }
        }

        // No comma split occurred, so the array keeps its original length, with matching values
        // decoded in place.
        return bytes;
    }
}
