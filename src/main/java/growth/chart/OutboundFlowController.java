/*
 * Sends buffered stream data against per-stream and connection-wide limits. sendData passes on
 * right away what the stream allows and queues the rest in the stream's pending buffer.
 * setInitialWindowSize and updateWindow adjust the limits, and a connection-level update triggers
 * writeAllStreams. writeAllStreams shares the connection amount across active streams in rounds,
 * then writes each stream's share and flushes the frame writer once if anything was written.
 */
package growth.chart;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import buffers.DataBuffer;
import flow.WriteCount;
import frames.FrameSink;
import transport.ClientConnection;
import transport.GuardedFrameWriter;
import transport.TransportHandle;

public final class OutboundFlowController {

    public final Object transport;
    public final Object frameWriter;
    public final Object connectionState;
    public int iter;

    // Unpacks three unit codes and the bits above them from a packed value.
    public OutboundFlowController(long packed) {
        transport = MeasureUnitCodes.unitFromCode((int) (packed >> 8 & 0xfL));
        this.frameWriter = MeasureUnitCodes.unitFromCode((int) (packed >> 4 & 0xfL));
        connectionState = MeasureUnitCodes.unitFromCode((int) (0xfL & packed));
        // Every bit from 12 upward goes into iter.
        iter = (int) (packed >> 12);
    }

    public OutboundFlowController(TransportHandle transportHandle, GuardedFrameWriter writer) {
        transport = Preconditions.checkNotNull(transportHandle, "transport");
        frameWriter = (FrameSink) Preconditions.checkNotNull(writer, "frameWriter");
        // iter starts at 65535, the same amount given to the connection-level object created
        // below.
        iter = 65535;
        connectionState = new androidx.emoji2.text.r_2(this, 0, 65535, null);
    }

    public final void sendData(boolean endOfStream, androidx.emoji2.text.r_2 stream, DataBuffer source,
                               boolean flush) {
        Preconditions.checkNotNull(source, "source");
        int window = stream.e();
        DataBuffer pending = (DataBuffer) stream.e;
        boolean hasPending = pending.size > 0L;
        int size = (int) source.size;
        // Nothing queued and enough room: the whole source goes out at once with the end flag.
        if (!hasPending && window >= size) {
            stream.f(size, source, endOfStream);
        } else {
            // Otherwise a positive amount is passed on first without the end flag. source.size is
            // then read again, so only what the source still holds is queued. The end flag is
            // OR-ed into stream.d so that it is never cleared.
            if (!hasPending && window > 0) {
                stream.f(window, source, false);
            }
            int remaining = (int) source.size;
            pending.write(source, remaining);
            stream.d = endOfStream | stream.d;
        }
        if (flush) {
            try {
                ((FrameSink) frameWriter).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final boolean setInitialWindowSize(int newSize) {
        // A negative size throws IllegalArgumentException before any state changes.
        if (newSize < 0) {
            throw new IllegalArgumentException(androidx.activity.result.d_2.a("Invalid initial window size: ", newSize));
        }
        // Only the difference is applied to each active stream. For example, going from 65535 to
        // 70000 adds 4465 to each and returns true, while a shrink returns false.
        int delta = newSize - this.iter;
        this.iter = newSize;
        androidx.emoji2.text.r_2[] streams = ((ClientConnection) this.transport).activeStreams();
        for (androidx.emoji2.text.r_2 stream : streams) {
            stream.b(delta);
        }
        return delta > 0;
    }

    public final void updateWindow(androidx.emoji2.text.r_2 stream, int delta) {
        // A null stream means a connection-level update, which may free room for every stream and
        // so triggers writeAllStreams.
        if (stream == null) {
            ((androidx.emoji2.text.r_2) connectionState).b(delta);
            writeAllStreams();
        } else {
            stream.b(delta);
            WriteCount count = new WriteCount();
            stream.g(stream.e(), count);
            // Flushes only if the write call counted at least one write.
            if (count.count > 0) {
                try {
                    ((FrameSink) frameWriter).flush();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public final void writeAllStreams() {
        ClientConnection connection = (ClientConnection) this.transport;
        androidx.emoji2.text.r_2[] streams = connection.activeStreams();
        // Shuffling the array gives the streams a random order for each call.
        Collections.shuffle(Arrays.asList(streams));
        int windowLeft = ((androidx.emoji2.text.r_2) connectionState).b;
        int length = streams.length;
        // Share the connection window among the streams that still have data to send.
        while (length > 0 && windowLeft > 0) {
            // For example, 10 left over 3 streams gives a share of ceil(10 / 3) = 4, so the last
            // stream reached may get only 2.
            int share = (int) Math.ceil((float) windowLeft / length);
            int kept = 0;
            for (int i = 0; i < length && windowLeft > 0; i++) {
                androidx.emoji2.text.r_2 stream = streams[i];
                // A stream's sendable amount is the smaller of its b field and its pending size,
                // floored at 0, minus what c already holds. Its grant is capped by that amount,
                // the share and what remains.
                int min = Math.min(windowLeft, Math.min(Math.max(0, Math.min(stream.b,
                        (int) ((DataBuffer) stream.e).size)) - stream.c, share));
                if (min > 0) {
                    stream.c += min;
                    windowLeft -= min;
                }
                if (Math.max(0, Math.min(stream.b, (int) ((DataBuffer) stream.e).size)) - stream.c > 0) {
                    // Streams that can still take more are moved to the front, and the next round
                    // shares what is left among only those.
                    streams[kept] = stream;
                    kept++;
                }
            }
            length = kept;
        }
        WriteCount count = new WriteCount();
        for (androidx.emoji2.text.r_2 stream : connection.activeStreams()) {
            // Each stream writes its accumulated c, and c is then reset to 0 for the next call.
            stream.g(stream.c, count);
            stream.c = 0;
        }
        if (count.count > 0) {
            try {
                ((FrameSink) frameWriter).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
