/*
 * Decodes HPACK header-block pieces from a BufferedSource: prefixed integers, raw or Huffman-coded
 * string literals, and a dynamic header table. The table array fills from its end toward index 0,
 * with head at the next free slot, so the newest entry sits at head + 1 and the oldest at the last
 * index. insertEntry records each decoded header in entries and calls evictEntries to drop the
 * oldest entries until tableSize fits maxTableSize.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

import okio.ByteString;

public final class HpackReader {
    public final BufferedSource source;
    public int headerTableSizeLimit = 4096;
    public int maxTableSize = 4096;
    public final ArrayList entries = new ArrayList();
    public HeaderEntry[] table = new HeaderEntry[8];
    public int head = 7;
    public int entryCount = 0;
    public int tableSize = 0;
    
    public HpackReader(FrameSource frameSource) {
        Logger logger = Util.logger;
        source = new BufferedSource(frameSource);
    }
    
    /**
     * Frees at least i bytes by dropping entries from the oldest end and returns how many were
     * dropped; i <= 0 drops none. Example: length 8, head 5, entries at 6 and 7, i = 30 and entry
     * 7 of size 40: one entry goes, tableSize falls by 40, the survivor moves from 6 to 7 and head
     * becomes 6.
     */
    public final int evictEntries(int i) {
        int i2 = 0;
        if (i > 0) {
            int i4 = i;
            int i3 = 0;
            for (int length = table.length + -1; length >= head && i4 > 0; length--) {
                int i5 = table[length].size;
                i4 -= i5;
                tableSize -= i5;
                entryCount--;
                i3++;
            }
            HeaderEntry[] headerEntryArr = table;
            int i6 = head;
            int i7 = i6 + 1;
            i6++;
            // Shifts the survivors toward the end by the evicted count so they stay contiguous
            // just above the new head.
            System.arraycopy(headerEntryArr, i7, headerEntryArr, i6 + i3, entryCount);
            head += i3;
            i2 = i3;
        }
        return i2;
    }
    
    public final void insertEntry(HeaderEntry headerEntry) {
        entries.add(headerEntry);
        int i = headerEntry.size;
        int i2 = this.maxTableSize;
        // An entry larger than the whole limit empties the table instead of being stored, though
        // it stays in entries.
        if (i > i2) {
            Arrays.fill(table, null);
            head = table.length - 1;
            entryCount = 0;
            tableSize = 0;
            return;
        }
        // Zero or negative excess evicts nothing; e.g. tableSize 4000, size 200 and limit 4096 ask
        // for 104 bytes to be freed.
        evictEntries(tableSize + i - i2);
        HeaderEntry[] headerEntryArr = table;
        // When the array is full it doubles, the old contents move into the upper half, and head
        // restarts just below them.
        if (entryCount + 1 > headerEntryArr.length) {
            headerEntryArr = new HeaderEntry[headerEntryArr.length * 2];
            System.arraycopy(this.table, 0, headerEntryArr, this.table.length, this.table.length);
            this.head = this.table.length - 1;
            this.table = headerEntryArr;
        }
        i2 = this.head;
        this.head = i2 - 1;
        this.table[i2] = headerEntry;
        this.entryCount++;
        this.tableSize += i;
    }
    
    /**
     * The first byte's top bit marks Huffman coding, and its low 7 bits begin the length, which
     * readInt finishes.
     */
    public final ByteString readByteString() {
        BufferedSource bufferedSource = source;
        byte readByte = bufferedSource.readByte();
        boolean z = true;
        if ((readByte & 128) != 128) {
            z = false;
        }
        int readInt = readInt(readByte & 255, 127);
        if (z) {
            HuffmanCodec huffmanCodec = HuffmanCodec.instance;
            long j = (long) readInt;
            bufferedSource.require(j);
            byte[] readByteArray = bufferedSource.buffer.readByteArray(j);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            HuffmanNode huffmanNode = huffmanCodec.root;
            HuffmanNode huffmanNode2 = huffmanNode;
            int i = 0;
            int i2 = 0;
            for (byte b : readByteArray) {
                // Bits accumulate in i, with i2 counting those not yet consumed; each lookup uses
                // the next 8 of them as an index into the current node's 256 children.
                i = (i << 8) | (b & 255);
                i2 += 8;
                while (i2 >= 8) {
                    huffmanNode2 = ((HuffmanNode[]) huffmanNode2.children)[(i >>> (i2 - 8)) & 255];
                    if (((HuffmanNode[]) huffmanNode2.children) == null) {
                        // A leaf emits its symbol and consumes only its codeLength bits, and the
                        // next lookup restarts at the root; an inner node consumes all 8 bits and
                        // is descended into.
                        byteArrayOutputStream.write(huffmanNode2.symbol);
                        i2 -= huffmanNode2.codeLength;
                        huffmanNode2 = huffmanNode;
                    } else {
                        i2 -= 8;
                    }
                }
            }
            // Leftover bits are left-aligned with zero fill; decoding stops at an inner node or at
            // a code longer than the bits left, so those bits count as padding.
            while (i2 > 0) {
                HuffmanNode leaf = ((HuffmanNode[]) huffmanNode2.children)[(i << (8 - i2)) & 255];
                if (((HuffmanNode[]) leaf.children) != null || leaf.codeLength > i2) {
                    break;
                }
                byteArrayOutputStream.write(leaf.symbol);
                i2 -= leaf.codeLength;
                huffmanNode2 = huffmanNode;
            }
            return ByteString.of(byteArrayOutputStream.toByteArray());
        }
        return bufferedSource.readByteString(readInt);
    }
    
    /**
     * i is the first byte and i2 the prefix mask; a value below the mask is returned as it is,
     * otherwise each continuation byte adds 7 more bits, low group first. Example with mask 127:
     * bytes 0x7F, 0x81, 0x01 give 127 + 1 + (1 << 7) = 256.
     */
    public final int readInt(int i, int i2) {
        i &= i2;
        if (i < i2) {
            return i;
        }
        int i3 = 0;
        while (true) {
            byte readByte = source.readByte();
            if ((readByte & 128) != 0) {
                i2 += (readByte & 127) << i3;
                i3 += 7;
            } else {
                return i2 + (readByte << i3);
            }
        }
    }
}
