/*
 * native-lib: the values that PNEApp reads through its JNI methods.
 * API_URL comes from the build (pom.xml, api.url) and ends with "/".
 */
#include <jni.h>

#ifndef API_URL
#define API_URL "http://127.0.0.1:18080/"
#endif

/* Payout options, read as lists of CreditBalance: 100000 points a dollar, 2000 points a rupee. */
#define DOLLAR_OPTIONS "[" \
    "{\"creditString\":\"200000\",\"crdt\":200000,\"payout\":\"2 $\"}," \
    "{\"creditString\":\"500000\",\"crdt\":500000,\"payout\":\"5 $\"}," \
    "{\"creditString\":\"1000000\",\"crdt\":1000000,\"payout\":\"10 $\"}]"
#define RUPEE_OPTIONS "[" \
    "{\"creditString\":\"200000\",\"crdt\":200000,\"payout\":\"100 \u20b9\"}," \
    "{\"creditString\":\"500000\",\"crdt\":500000,\"payout\":\"250 \u20b9\"}," \
    "{\"creditString\":\"1000000\",\"crdt\":1000000,\"payout\":\"500 \u20b9\"}]"
/* Slot game, read as SlotActivity.SlotConfig. */
#define SLOT_CONFIG "{\"win_points\":50,\"max_spins\":100,\"faces\":[\"A\",\"K\",\"Q\",\"J\"]}"

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNIApiUrl(JNIEnv *env, jobject o) { return str(env, API_URL); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNIPREF(JNIEnv *env, jobject o) { return str(env, "playnearn_prefs"); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNISPI1(JNIEnv *env, jobject o) { return str(env, DOLLAR_OPTIONS); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNISPI2(JNIEnv *env, jobject o) { return str(env, RUPEE_OPTIONS); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNISLS(JNIEnv *env, jobject o) { return str(env, SLOT_CONFIG); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNISALT(JNIEnv *env, jobject o) { return str(env, "playnearn-transactions"); }
JNIEXPORT jstring JNICALL Java_com_lanrilin_playnearn_PNEApp_JNIZenderNounce(JNIEnv *env, jobject o) { return str(env, "playnearn-client-1"); }
