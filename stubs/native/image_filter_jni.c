/*
 * Stand-in for the native face beauty library, libimage_filter_jni, behind
 * com.garbelix.face.Algorithm (skin smoothing, eye enlargement, face slimming, face light and
 * their timers). The algorithms are not rebuilt. This library only exports each native method so
 * that the project's code runs: an algorithm that writes a destination bitmap gets the source's
 * pixels (the image passes through), one that works in place leaves the bitmap as it is, and the
 * mask, curve and timer calls do nothing.
 */
#include <jni.h>

/* dest takes src's pixels through Bitmap.getPixels / setPixels (both the same size) */
static void pass_through(JNIEnv *env, jobject src, jobject dest)
{
    if (src == NULL || dest == NULL)
        return;
    jclass bitmap = (*env)->GetObjectClass(env, src);
    jint width = (*env)->CallIntMethod(env, src, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, src, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    if (pixels == NULL)
        return;
    (*env)->CallVoidMethod(env, src, (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V"),
            pixels, 0, width, 0, 0, width, height);
    (*env)->CallVoidMethod(env, dest, (*env)->GetMethodID(env, bitmap, "setPixels", "([IIIIIII)V"),
            pixels, 0, width, 0, 0, width, height);
    (*env)->DeleteLocalRef(env, pixels);
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeFaceFlash(JNIEnv *env, jclass c,
        jobject bitmap, jint perPixel) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSetMask(JNIEnv *env, jclass c,
        jbyteArray src, jint width, jint height, jint pixelSize) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSetFaceFlash(JNIEnv *env, jclass c,
        jbyteArray src) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSmoothSkin(JNIEnv *env, jclass c,
        jobject src, jobject dest, jobject faceRect, jobject boundsRect, jdouble strength, jdouble level)
{
    pass_through(env, src, dest);
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSlimFace(JNIEnv *env, jclass c,
        jobject src, jobject dest, jobject faceRect, jdouble degree)
{
    pass_through(env, src, dest);
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeEnlargeEye(JNIEnv *env, jclass c,
        jobject src, jobject dest, jobject faceRect, jdouble degree)
{
    pass_through(env, src, dest);
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativePrintTime(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeClear(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeStartTimer(JNIEnv *env, jclass c, jstring name) {}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativePauseTimer(JNIEnv *env, jclass c, jstring name) {}
