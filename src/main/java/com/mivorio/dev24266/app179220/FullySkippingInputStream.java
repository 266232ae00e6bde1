/*
 * Input stream wrapper whose skip keeps going until the requested count is skipped or the stream
 * ends.
 */
package com.mivorio.dev24266.app179220;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FullySkippingInputStream extends FilterInputStream {

    public FullySkippingInputStream(InputStream stream) {
        super(stream);
    }

    public final long skip(long length) throws IOException {
        long offset = 0L;
        long read = 0L;
        while (offset < length) {
            read = in.skip(length - offset);
            // The inner skip may return 0 before the end; reading one byte tells a stall (count
            // that byte) apart from the end (stop).
            if (read == 0) {
                int readValue = read();
                if (readValue < 0)
                    break;
                read = 1L;
            }
            offset += read;
        }
        return offset;
    }
}
