/*
 * Stand-in for libShahaiEncrypto, the secure keyboards' closed native library (the JNI methods of
 * com.Peldator.ShahaiEncrypto), built with gcc by tools/android.sh into target/native.
 * InitCtx keeps the time stamp. Encrypt turns each 8-character key code back into the typed
 * character with the keyboard's own rule, ShaHaiSoftkey.Codes(label, random), and writes
 * "cipher,digest": the cipher is the time stamp, '.', then the hex of the typed characters XORed
 * with Md5.EncoderByMd5(KEY + time stamp), which stubs.gateway.KeyboardCipher reverses; the digest
 * is Md5.EncoderByMd5 of the typed characters alone. Errors: -4001 null argument, -4002 no time
 * stamp, -4003 the keyboard classes are missing, -4004 a code that no key gives.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define KEY "shahai-stand-in" /* shared with stubs.gateway.KeyboardCipher */
#define MAX_KEYS 40

static char ctx[16];

/* Calls the static String method name(String...) of cls with one or two arguments; NULL on failure. */
static jstring call(JNIEnv *env, const char *cls, const char *name, const char *sig, jstring a, jstring b)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    jstring out = m ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a, b) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        out = NULL;
    }
    if (c) (*env)->DeleteLocalRef(env, c);
    return out;
}

/* Md5.EncoderByMd5(s) into out (33 bytes); 0 on success. */
static int md5(JNIEnv *env, const char *s, char *out)
{
    jstring in = (*env)->NewStringUTF(env, s);
    jstring r = call(env, "com/mitenex/softkey/lib/Md5", "EncoderByMd5", "(Ljava/lang/String;)Ljava/lang/String;", in, NULL);
    (*env)->DeleteLocalRef(env, in);
    if (r == NULL) return -1;
    const char *h = (*env)->GetStringUTFChars(env, r, NULL);
    snprintf(out, 33, "%s", h);
    (*env)->ReleaseStringUTFChars(env, r, h);
    (*env)->DeleteLocalRef(env, r);
    return 0;
}

/* The printable character whose code, with random, is code[0..8); 0 when none is. */
static char decode_key(JNIEnv *env, const char *code, jstring random, int *missing)
{
    for (char c = 0x20; c < 0x7f; c++) {
        char label[2] = { c, 0 };
        jstring l = (*env)->NewStringUTF(env, label);
        jstring r = call(env, "com/mitenex/softkey/lib/ShaHaiSoftkey", "Codes",
                         "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", l, random);
        (*env)->DeleteLocalRef(env, l);
        if (r == NULL) {
            *missing = 1;
            return 0;
        }
        const char *h = (*env)->GetStringUTFChars(env, r, NULL);
        int same = strncmp(h, code, 8) == 0;
        (*env)->ReleaseStringUTFChars(env, r, h);
        (*env)->DeleteLocalRef(env, r);
        if (same) return c;
    }
    return 0;
}

static int encrypt(JNIEnv *env, const char *content, int blocks, const char *rand, char *out, int outLen)
{
    char typed[MAX_KEYS + 1], key[33], cipher[16 + 1 + 2 * MAX_KEYS + 1], digest[33];
    int missing = 0;
    if (ctx[0] == 0) return -4002;
    if (blocks < 1 || blocks > MAX_KEYS || (int) strlen(content) < blocks * 8) return -4004;
    jstring random = (*env)->NewStringUTF(env, rand);
    for (int i = 0; i < blocks; i++) {
        typed[i] = decode_key(env, content + 8 * i, random, &missing);
        if (typed[i] == 0) {
            (*env)->DeleteLocalRef(env, random);
            return missing ? -4003 : -4004;
        }
    }
    (*env)->DeleteLocalRef(env, random);
    typed[blocks] = 0;

    char seed[sizeof KEY + sizeof ctx];
    snprintf(seed, sizeof seed, "%s%s", KEY, ctx);
    if (md5(env, seed, key) || md5(env, typed, digest)) return -4003;
    int n = snprintf(cipher, sizeof cipher, "%s.", ctx);
    for (int i = 0; i < blocks; i++)
        n += snprintf(cipher + n, sizeof cipher - n, "%02x", (unsigned char) (typed[i] ^ key[i % 32]));
    snprintf(out, outLen, "%s,%s", cipher, digest);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_Peldator_ShahaiEncrypto_Encrypt(JNIEnv *env, jclass cls, jbyteArray content,
        jint blockCount, jbyteArray output, jint outputLength, jbyteArray work, jbyteArray combined, jbyteArray randNo)
{
    if (output == NULL) return -4001;
    jsize outLen = (*env)->GetArrayLength(env, output);
    if (outLen > outputLength) outLen = outputLength;
    if (outLen < 2) return -4001;
    char out[8192] = ",";
    int ret = -4001;
    if (content != NULL && randNo != NULL) {
        char text[8 * MAX_KEYS + 1] = "", rand[64] = "";
        jsize n = (*env)->GetArrayLength(env, content);
        jsize r = (*env)->GetArrayLength(env, randNo);
        if (n > 8 * MAX_KEYS || r > 63) {
            ret = -4004;
        } else {
            (*env)->GetByteArrayRegion(env, content, 0, n, (jbyte *) text);
            (*env)->GetByteArrayRegion(env, randNo, 0, r, (jbyte *) rand);
            ret = encrypt(env, text, blockCount, rand, out, outLen < (jsize) sizeof out ? outLen : (jsize) sizeof out);
            if (ret != 0) strcpy(out, ",");
        }
    }
    /* the caller splits the output at ',' whatever the result, so it always holds one */
    (*env)->SetByteArrayRegion(env, output, 0, (jsize) strlen(out) + 1, (const jbyte *) out);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_Peldator_ShahaiEncrypto_InitCtx(JNIEnv *env, jclass cls, jbyteArray c)
{
    if (c == NULL) return -4001;
    jsize n = (*env)->GetArrayLength(env, c);
    memset(ctx, 0, sizeof ctx);
    (*env)->GetByteArrayRegion(env, c, 0, n < 15 ? n : 15, (jbyte *) ctx);
    return ctx[0] ? 0 : -4002;
}

JNIEXPORT jint JNICALL Java_com_Peldator_ShahaiEncrypto_Destroy(JNIEnv *env, jclass cls)
{
    memset(ctx, 0, sizeof ctx);
    return 0;
}
