/*
 * Two roles picked by kind. Kind 0 is a growable bit list held as a chain of 64-bit words linked
 * through next, and each index of 64 or more goes to the next node as index minus 64. Kind 1 is an
 * HTTP request entity: the ResponseWriter held in next writes the body, and the stored long is
 * reported as the content length. insertBit and removeBit carry bits across node boundaries so
 * positions stay contiguous.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.RequestEntity;

public final class ChainedBitSet implements RequestEntity {

    public long bits;

    public final int kind;

    public Object next;

    public ChainedBitSet() {
        this.kind = 0;
        this.bits = 0;
    }

    public ChainedBitSet(ResponseWriter writer, long longBits) {
        this.kind = 1;
        this.next = writer;
        this.bits = longBits;
    }

    /**
     * Past the end of the chain there is nothing to clear, so no node is created, unlike setBit
     * and getBit.
     */
    public void clearBit(int i) {
        if (i >= 64) {
            ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
            if (chainedBitSet == null) {
                return;
            }
            chainedBitSet.clearBit(i - 64);
            return;
        }
        this.bits = (~(1L << i)) & this.bits;
    }

    /**
     * Counts set bits below index i over the whole chain: for bits 0b1011 and i = 2 the mask is
     * 0b11, giving 2.
     */
    public int bitCountBefore(int i) {
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet == null) {
            long j = this.bits;
            if (i >= 64) {
                return Long.bitCount(j);
            }
            return Long.bitCount(((1L << i) - 1L) & j);
        } else if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        } else {
            int bitCountBefore = chainedBitSet.bitCountBefore(i - 64);
            return Long.bitCount(this.bits) + bitCountBefore;
        }
    }

    public void allocateNext() {
        if (((ChainedBitSet) this.next) == null) {
            this.next = new ChainedBitSet();
        }
    }

    /**
     * Reading beyond the chain creates zeroed nodes, so those bits read as false.
     */
    public boolean getBit(int i) {
        if (i >= 64) {
            allocateNext();
            return ((ChainedBitSet) this.next).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0;
    }

    /**
     * Bits at i and above shift up by one: bits 0b101 with true inserted at 1 become 0b1001, then
     * 0b1011, and the old bit 63 moves into bit 0 of the next node.
     */
    public void insertBit(int i, boolean z) {
        if (i >= 64) {
            allocateNext();
            ((ChainedBitSet) this.next).insertBit(i - 64, z);
            return;
        }
        long j = this.bits;
        boolean z2 = (j & Long.MIN_VALUE) != 0;
        long j2 = (1L << i) - 1L;
        this.bits = ((j & ~j2) << 1) | (j & j2);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        if (z2 || ((ChainedBitSet) this.next) != null) {
            allocateNext();
            ((ChainedBitSet) this.next).insertBit(0, z2);
        }
    }

    /**
     * Clears bit i and rotates the upper part right by one, so bits 0b1011 with bit 1 removed
     * become 0b101. Bit 63 then takes the next node's bit 0, which is removed there in turn.
     * Returns the old value of bit i.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            allocateNext();
            return ((ChainedBitSet) this.next).removeBit(i - 64);
        }
        long j = 1L << i;
        long j2 = this.bits;
        boolean z = false;
        if ((j2 & j) != 0) {
            z = true;
        }
        long j3 = j2 & (~j);
        this.bits = j3;
        this.bits = (j3 & (j - 1L)) | Long.rotateRight(j3 & (~(j - 1L)), 1);
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            if (chainedBitSet.getBit(0)) {
                setBit(63);
            }
            ((ChainedBitSet) this.next).removeBit(0);
        }
        return z;
    }

    /**
     * Zeroes every node but keeps the chain.
     */
    public void clearAll() {
        this.bits = 0;
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            chainedBitSet.clearAll();
        }
    }

    @Override
    public long getContentLength() {
        return this.bits;
    }

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    public void setBit(int i) {
        if (i >= 64) {
            allocateNext();
            ((ChainedBitSet) this.next).setBit(i - 64);
            return;
        }
        this.bits |= 1L << i;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public void writeRequest(OutputStream outputStream) throws IOException {
        ((ResponseWriter) this.next).writeTo(outputStream);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                if (((ChainedBitSet) this.next) == null) {
                    return Long.toBinaryString(this.bits);
                }
                // Higher nodes print first, with "xx" between nodes; toBinaryString drops leading
                // zeros, so the parts are not all 64 wide.
                return ((ChainedBitSet) this.next).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
