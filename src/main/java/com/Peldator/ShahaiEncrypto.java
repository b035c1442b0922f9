/*
 * Declares three static native functions and instance methods that forward arguments and return
 * codes to them unchanged.
 */
package com.Peldator;

public final class ShahaiEncrypto
{
    public static native int Encrypt(byte[] content, int blockCount, byte[] output, int outputLength, byte[] work, byte[] combined, byte[] randNo);

    public static native int InitCtx(byte[] ctx);

    public static native int Destroy();

    public int destroy_re()
    {
        return Destroy();
    }

    public int encrypt_re(byte[] content, int blockCount, byte[] output, int outputLength, byte[] work, byte[] combined, byte[] randNo)
    {
        return Encrypt(content, blockCount, output, outputLength, work, combined, randNo);
    }

    public int initctx_re(byte[] ctx)
    {
        return InitCtx(ctx);
    }
    static{
        // Runs when the class is first initialized, so creating either public wrapper loads the
        // native library.
        System.loadLibrary("ShahaiEncrypto");
    }
}
