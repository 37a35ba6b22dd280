package com.dravavex.android;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Fresco keeps fetched images in native memory through libimagepipeline.so, which a device has and
 * the JVM has not; without it every image load dies on Fresco's fetch thread and reports neither
 * success nor failure. This does the same in the JVM's native memory (Unsafe), so loads finish.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
        // the real one loads libimagepipeline.so
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        return UNSAFE.allocateMemory(Math.max(1, size));
    }

    @Implementation
    protected static void nativeFree(long address) {
        UNSAFE.freeMemory(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        UNSAFE.copyMemory(from, to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return UNSAFE.getByte(address);
    }
}
