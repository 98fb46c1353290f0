/* Stand-in for the game's native library libcocos2dcpp (cocos2d-x engine and game code), which is
 * not part of this project: a loadable library with no game in it, so that tgame can load it. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
