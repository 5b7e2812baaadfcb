/*
 * Base for views that read fields from a ByteBuffer; constructing any subclass creates
 * SingletonHolder.instance if it is still null.
 */
package app.buffer;

import app.codec.SingletonHolder;

import java.nio.ByteBuffer;

public abstract class BufferTable
{
    public ByteBuffer buffer;
    public int position;
    public int tablePosition;
    public int vtableLength;

    public BufferTable() {
        if (SingletonHolder.instance == null)
            SingletonHolder.instance = new SingletonHolder();
    }

    public final int getShortField(int offset) {
        // An offset at or past vtableLength yields 0 without reading the buffer.
        if (offset < this.vtableLength)
            return this.buffer.getShort(this.tablePosition + offset);
        return 0;
    }
}
