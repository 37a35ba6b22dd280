package com.dravavex.android;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Fresco 1.10 keeps every downloaded image in native memory (libimagepipeline.so), which a JVM can't
 * load: the fetch thread dies and the load never ends. This keeps that memory in Java arrays, so
 * Fresco's loads (and the app's "after image set" listeners) complete under Robolectric. Both
 * shadows and their packages are named in robolectric.properties.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    private static final TreeMap<Long, byte[]> MEMORY = new TreeMap<>();
    /**
     * Addresses start above zero and each block is followed by a 4096-byte gap, so no address
     * falls inside two blocks.
     */
    private static long next = 4096;

    @Implements(ImagePipelineNativeLoader.class)
    public static class ShadowLoader {
        @Implementation
        protected static void load() {
        }
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        // For example, a first block of 100 bytes sits at 4096 and the next starts at 4096 + 100 +
        // 4096 = 8292.
        next += size + 4096;
        MEMORY.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        MEMORY.remove(address);
    }

    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        // floorEntry gives the greatest block start not above the address, so an address inside a
        // block maps to that block.
        return MEMORY.floorEntry(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(from);
        // The offset into the block is the address less the block's start; a block is at most an
        // int in size.
        System.arraycopy(b.getValue(), (int) (from - b.getKey()), to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(to);
        System.arraycopy(from, offset, b.getValue(), (int) (to - b.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> t = block(to), f = block(from);
        System.arraycopy(f.getValue(), (int) (from - f.getKey()), t.getValue(), (int) (to - t.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> b = block(address);
        return b.getValue()[(int) (address - b.getKey())];
    }
}
