/*
 * Stand-in for the native library "key" (libkey.so) that db/DatabaseKey loads. The original
 * handed the database key to SQLCipher; here it opens the helper's database through
 * WordsDatabaseHelper.getReadableDatabase(String), whose SQLCipher stand-in ignores the key.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_dalvelix_enterprise_tuniu_db_DatabaseKey_getReadableDatabase(JNIEnv *env, jclass cls, jobject helper)
{
	jclass helperClass = (*env)->GetObjectClass(env, helper);
	jmethodID open = (*env)->GetMethodID(env, helperClass, "getReadableDatabase",
			"(Ljava/lang/String;)Lnet/sqlcipher/database/SQLiteDatabase;");
	if (open == NULL)
		return NULL;
	return (*env)->CallObjectMethod(env, helper, open, (*env)->NewStringUTF(env, ""));
}
