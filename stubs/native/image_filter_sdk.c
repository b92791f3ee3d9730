/*
 * Stand-in for the native filter SDK, libimage_filter_sdk: the GLSL filter renderer behind
 * com.valtetor.filter.GLSLRender and the CPU algorithms behind com.valtetor.filter.FilterAlgorithm.
 * The renderer (its shaders, chosen by id) is not rebuilt. This library only exports each native
 * method so that the project's code runs: images are passed through unchanged, the program ids
 * are the shader chain last selected, everything else returns its default.
 */
#include <jni.h>

#define MAX_PROGRAMS 16

static jint programs[MAX_PROGRAMS];
static jsize program_count;

/* out takes in's size and a copy of its pixels */
static void pass_through(JNIEnv *env, jobject in, jobject out)
{
    if (in == NULL || out == NULL)
        return;
    jclass type = (*env)->GetObjectClass(env, in);
    jfieldID width = (*env)->GetFieldID(env, type, "width", "I");
    jfieldID height = (*env)->GetFieldID(env, type, "height", "I");
    jfieldID pixels = (*env)->GetFieldID(env, type, "pixels", "[I");
    (*env)->SetIntField(env, out, width, (*env)->GetIntField(env, in, width));
    (*env)->SetIntField(env, out, height, (*env)->GetIntField(env, in, height));
    jintArray src = (jintArray) (*env)->GetObjectField(env, in, pixels);
    jintArray copy = NULL;
    if (src != NULL) {
        jsize length = (*env)->GetArrayLength(env, src);
        copy = (*env)->NewIntArray(env, length);
        jint *data = (*env)->GetIntArrayElements(env, src, NULL);
        (*env)->SetIntArrayRegion(env, copy, 0, length, data);
        (*env)->ReleaseIntArrayElements(env, src, data, JNI_ABORT);
    }
    (*env)->SetObjectField(env, out, pixels, copy);
}

/* com.valtetor.filter.FilterAlgorithm */

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeInitialize(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeUnInitialize(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeLENS(JNIEnv *env, jclass c,
        jobject in, jobject out)
{
    pass_through(env, in, out);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterPaint(JNIEnv *env, jclass c,
        jobject in, jobject out, jint mode)
{
    pass_through(env, in, out);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterBeautiful(JNIEnv *env, jclass c,
        jobject in, jobject out, jbyteArray curve, jint radius)
{
    pass_through(env, in, out);
}

/* com.valtetor.filter.GLSLRender */

JNIEXPORT jintArray JNICALL Java_com_valtetor_filter_GLSLRender_nativeGetCurrentProgramID(JNIEnv *env, jclass c)
{
    jintArray ids = (*env)->NewIntArray(env, program_count);
    (*env)->SetIntArrayRegion(env, ids, 0, program_count, programs);
    return ids;
}

/* the chain's program ids are the filter ids it names */
JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeUseFilter(JNIEnv *env, jclass c,
        jintArray filterType, jboolean dual, jboolean soft, jboolean usingMask)
{
    program_count = 0;
    if (filterType == NULL)
        return;
    jsize length = (*env)->GetArrayLength(env, filterType);
    program_count = length < MAX_PROGRAMS ? length : MAX_PROGRAMS;
    (*env)->GetIntArrayRegion(env, filterType, 0, program_count, programs);
}

/* one program per shader source, numbered from 1 */
JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeUseFilterStr(JNIEnv *env, jclass c,
        jobjectArray shaders, jboolean dual, jboolean soft, jboolean usingMask)
{
    program_count = 0;
    if (shaders == NULL)
        return;
    jsize length = (*env)->GetArrayLength(env, shaders);
    for (; program_count < length && program_count < MAX_PROGRAMS; program_count++)
        programs[program_count] = program_count + 1;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetRotation(JNIEnv *env, jclass c, jint r) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetFlipX(JNIEnv *env, jclass c, jint f) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetFlipY(JNIEnv *env, jclass c, jint f) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRenderInit(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRender(JNIEnv *env, jclass c,
        jint texture, jint filter) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRenderTexture(JNIEnv *env, jclass c,
        jint width, jint height, jint texture, jint filter) {}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeCopyPixelToBitmap(JNIEnv *env, jclass c,
        jobject bitmap)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativePreviewData(JNIEnv *env, jclass c,
        jbyteArray data, jint width, jint height) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeUpdateMatrix(JNIEnv *env, jclass c,
        jfloatArray matrix) {}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeCleanUp(JNIEnv *env, jclass c)
{
    program_count = 0;
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeSnap(JNIEnv *env, jclass c, jobject bitmap)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeGetTextureID(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeTextImage(JNIEnv *env, jclass c, jobject image) {}
