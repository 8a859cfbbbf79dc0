/*
 * Stand-in for the native serial library CopleySerial that com.peltetro.cmebase.SerialPort loads
 * (libCopleySerial.so). Real serial I/O with termios on the device file that a port name maps to
 * by the setting cme2.ports / CME2_PORTS (see link.h); GetAvailablePorts lists the names that the
 * setting gives.
 */
#include "link.h"

#include <string.h>
#include <termios.h>
#include <unistd.h>

#define PORTS 32
#define DEFAULT_TIMEOUT 300 /* ms, the program's default comm timeout */

static struct port {
    char name[LINK_NAME_MAX];
    int fd;
    int timeout;
} ports[PORTS];

static const struct { int baud; speed_t speed; } bauds[] = {
    { 9600, B9600 }, { 19200, B19200 }, { 38400, B38400 }, { 57600, B57600 },
    { 115200, B115200 }, { 230400, B230400 }, { 460800, B460800 }, { 921600, B921600 },
};
#define BAUDS (int)(sizeof bauds / sizeof bauds[0])

/* The port entry of a name: the open one, else (when create) a free one. */
static struct port *find(JNIEnv *env, jstring jname, int create)
{
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    struct port *p = NULL;
    int i;

    for (i = 0; i < PORTS && p == NULL; i++)
        if (ports[i].name[0] && strcmp(ports[i].name, name) == 0)
            p = &ports[i];
    for (i = 0; i < PORTS && p == NULL && create; i++)
        if (!ports[i].name[0]) {
            p = &ports[i];
            strncpy(p->name, name, LINK_NAME_MAX - 1);
            p->fd = -1;
            p->timeout = DEFAULT_TIMEOUT;
        }
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return p;
}

static void drop(struct port *p)
{
    if (p->fd >= 0)
        close(p->fd);
    p->fd = -1;
    p->name[0] = 0;
}

JNIEXPORT jboolean JNICALL Java_com_peltetro_cmebase_SerialPort_Open(JNIEnv *env, jobject self, jstring name)
{
    struct port *p = find(env, name, 1);
    char dev[LINK_PATH_MAX];

    if (p == NULL)
        return JNI_FALSE;
    if (p->fd >= 0)
        close(p->fd);
    p->fd = link_device(env, p->name, dev) ? link_open(dev) : -1;
    if (p->fd < 0) {
        drop(p);
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_peltetro_cmebase_SerialPort_Close(JNIEnv *env, jobject self, jstring name)
{
    struct port *p = find(env, name, 0);

    if (p == NULL)
        return JNI_FALSE;
    drop(p);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_peltetro_cmebase_SerialPort_SetTimeout(JNIEnv *env, jobject self, jstring name, jint timeout)
{
    struct port *p = find(env, name, 0);

    if (p != NULL)
        p->timeout = timeout;
}

JNIEXPORT jint JNICALL Java_com_peltetro_cmebase_SerialPort_GetTimeout(JNIEnv *env, jobject self, jstring name)
{
    struct port *p = find(env, name, 0);

    return p == NULL ? 0 : p->timeout;
}

JNIEXPORT void JNICALL Java_com_peltetro_cmebase_SerialPort_SetBaud(JNIEnv *env, jobject self, jstring name, jint baud)
{
    struct port *p = find(env, name, 0);
    struct termios t;
    int i;

    if (p == NULL || tcgetattr(p->fd, &t) != 0)
        return;
    for (i = 0; i < BAUDS; i++)
        if (bauds[i].baud == baud) {
            cfsetispeed(&t, bauds[i].speed);
            cfsetospeed(&t, bauds[i].speed);
            tcsetattr(p->fd, TCSADRAIN, &t);
        }
}

JNIEXPORT jint JNICALL Java_com_peltetro_cmebase_SerialPort_GetBaud(JNIEnv *env, jobject self, jstring name)
{
    struct port *p = find(env, name, 0);
    struct termios t;
    int i;

    if (p == NULL || tcgetattr(p->fd, &t) != 0)
        return 0;
    for (i = 0; i < BAUDS; i++)
        if (bauds[i].speed == cfgetospeed(&t))
            return bauds[i].baud;
    return 0;
}

JNIEXPORT void JNICALL Java_com_peltetro_cmebase_SerialPort_Flush(JNIEnv *env, jobject self, jstring name)
{
    struct port *p = find(env, name, 0);

    if (p != NULL)
        tcflush(p->fd, TCIOFLUSH);
}

JNIEXPORT void JNICALL Java_com_peltetro_cmebase_SerialPort_SendBreak(JNIEnv *env, jobject self, jstring name, jint duration)
{
    struct port *p = find(env, name, 0);

    if (p != NULL)
        tcsendbreak(p->fd, duration);
}

JNIEXPORT jint JNICALL Java_com_peltetro_cmebase_SerialPort_Write(JNIEnv *env, jobject self, jstring name, jbyteArray data)
{
    struct port *p = find(env, name, 0);
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b;
    int done = 0, r;

    if (p == NULL)
        return 0;
    b = (*env)->GetByteArrayElements(env, data, NULL);
    while (done < n && (r = write(p->fd, b + done, n - done)) > 0)
        done += r;
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return done;
}

JNIEXPORT jint JNICALL Java_com_peltetro_cmebase_SerialPort_Read(JNIEnv *env, jobject self, jstring name, jbyteArray data)
{
    struct port *p = find(env, name, 0);
    jsize n = (*env)->GetArrayLength(env, data);
    unsigned char buf[4096];
    int got;

    if (p == NULL)
        return 0;
    got = link_read(p->fd, buf, n < (jsize)sizeof buf ? n : (jsize)sizeof buf, p->timeout);
    (*env)->SetByteArrayRegion(env, data, 0, got, (jbyte *)buf);
    return got;
}

JNIEXPORT jint JNICALL Java_com_peltetro_cmebase_SerialPort_GetAvailablePorts(JNIEnv *env, jobject self, jobjectArray list, jint count)
{
    char names[PORTS][LINK_NAME_MAX];
    int i, n = link_names(env, names, PORTS);

    if (n > count)
        n = count;
    for (i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, list, i, (*env)->NewStringUTF(env, names[i]));
    return n;
}
