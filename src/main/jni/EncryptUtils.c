/* Native part of com.zalveno.frame.utils.EncryptUtils. The hidden key part is not decoded here:
 * something() returns an empty string. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zalveno_frame_utils_EncryptUtils_something(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, "");
}
