/*
 * Stand-in for the app's native-lib (the JNI library behind BaseCompatActivity's external key
 * getters), built by the Maven build with gcc so that System.loadLibrary("native-lib") and the
 * getters work under Robolectric. It holds no keys: every getter returns an empty string.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_zentevik_ui_BaseCompatActivity_getAFVIKey(JNIEnv *env, jobject self) {
  return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_zentevik_ui_BaseCompatActivity_getSFVIKey(JNIEnv *env, jobject self) {
  return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_zentevik_ui_BaseCompatActivity_getDevQaSFVIKey(JNIEnv *env, jobject self) {
  return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_zentevik_ui_BaseCompatActivity_getDevQaAFVIKey(JNIEnv *env, jobject self) {
  return empty(env);
}
