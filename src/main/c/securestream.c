/*
 * libsecurestream: the course files' cipher for com.zalvotor.secure.streamer.ecrypt.
 *
 * Salsa20/20 (the eSTREAM stream cipher) used as a seekable keystream: the key is the seed's bytes,
 * zero-padded (or cut) to 32 bytes, the nonce is 0, and the byte at absolute position p is XORed
 * with byte p % 64 of the keystream block numbered p / 64. Encrypting and decrypting are the same
 * call, and any part of a file can be decrypted on its own.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static uint32_t key_words[8];

#define ROTL(v, n) (((v) << (n)) | ((v) >> (32 - (n))))
#define QUARTER(a, b, c, d) \
    b ^= ROTL(a + d, 7);    \
    c ^= ROTL(b + a, 9);    \
    d ^= ROTL(c + b, 13);   \
    a ^= ROTL(d + c, 18);

static uint32_t load32(const uint8_t *p) {
    return (uint32_t)p[0] | ((uint32_t)p[1] << 8) | ((uint32_t)p[2] << 16) | ((uint32_t)p[3] << 24);
}

static void salsa20_block(uint64_t counter, uint8_t out[64]) {
    static const uint8_t sigma[16] = "expand 32-byte k";
    uint32_t in[16], x[16];
    int i;
    in[0] = load32(sigma);
    in[5] = load32(sigma + 4);
    in[10] = load32(sigma + 8);
    in[15] = load32(sigma + 12);
    for (i = 0; i < 4; i++) {
        in[1 + i] = key_words[i];
        in[11 + i] = key_words[4 + i];
    }
    in[6] = 0;
    in[7] = 0;
    in[8] = (uint32_t)counter;
    in[9] = (uint32_t)(counter >> 32);
    memcpy(x, in, sizeof x);
    for (i = 0; i < 10; i++) {
        QUARTER(x[0], x[4], x[8], x[12]);
        QUARTER(x[5], x[9], x[13], x[1]);
        QUARTER(x[10], x[14], x[2], x[6]);
        QUARTER(x[15], x[3], x[7], x[11]);
        QUARTER(x[0], x[1], x[2], x[3]);
        QUARTER(x[5], x[6], x[7], x[4]);
        QUARTER(x[10], x[11], x[8], x[9]);
        QUARTER(x[15], x[12], x[13], x[14]);
    }
    for (i = 0; i < 16; i++) {
        uint32_t v = x[i] + in[i];
        out[4 * i] = (uint8_t)v;
        out[4 * i + 1] = (uint8_t)(v >> 8);
        out[4 * i + 2] = (uint8_t)(v >> 16);
        out[4 * i + 3] = (uint8_t)(v >> 24);
    }
}

JNIEXPORT void JNICALL Java_com_zalvotor_secure_streamer_ecrypt_ECRYPT_1initk(
        JNIEnv *env, jclass cls, jbyteArray seed, jint len) {
    uint8_t key[32] = {0};
    jsize n = (*env)->GetArrayLength(env, seed);
    int i;
    if (len < n) n = len;
    if (n > 32) n = 32;
    if (n > 0) (*env)->GetByteArrayRegion(env, seed, 0, n, (jbyte *)key);
    for (i = 0; i < 8; i++) key_words[i] = load32(key + 4 * i);
}

JNIEXPORT void JNICALL Java_com_zalvotor_secure_streamer_ecrypt_ECRYPT_1decrypt_1bytes(
        JNIEnv *env, jclass cls, jbyteArray input, jbyteArray output, jint len, jint position) {
    uint8_t block[64];
    uint8_t *data;
    uint64_t pos = (uint32_t)position;
    jint i;
    if (len <= 0) return;
    data = malloc((size_t)len);
    if (data == NULL) return;
    (*env)->GetByteArrayRegion(env, input, 0, len, (jbyte *)data);
    salsa20_block(pos / 64, block);
    for (i = 0; i < len; i++, pos++) {
        if (i > 0 && pos % 64 == 0) salsa20_block(pos / 64, block);
        data[i] ^= block[pos % 64];
    }
    (*env)->SetByteArrayRegion(env, output, 0, len, (jbyte *)data);
    free(data);
}
