/*
 * Stand-in for the link layer of the native port libraries (CopleySerial, CopleyCAN, CopleyEcat):
 * port names mapped to serial device files by a setting, and raw serial I/O on them with termios.
 * See link.h.
 */
#include "link.h"

#include <fcntl.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <termios.h>
#include <time.h>
#include <unistd.h>

/* The setting: system property cme2.ports, else environment variable CME2_PORTS. */
static void setting(JNIEnv *env, char *buf, size_t n)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring v = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "cme2.ports"));
    const char *s;

    buf[0] = 0;
    if (v != NULL) {
        s = (*env)->GetStringUTFChars(env, v, NULL);
        strncpy(buf, s, n - 1);
        (*env)->ReleaseStringUTFChars(env, v, s);
    } else if ((s = getenv("CME2_PORTS")) != NULL) {
        strncpy(buf, s, n - 1);
    }
    buf[n - 1] = 0;
}

/* Splits the setting into NAME=DEVICE pairs; devs may be NULL. */
static int entries(JNIEnv *env, char names[][LINK_NAME_MAX], char devs[][LINK_PATH_MAX], int max)
{
    char buf[4096], *save, *tok, *eq;
    int count = 0;

    setting(env, buf, sizeof buf);
    for (tok = strtok_r(buf, ",", &save); tok != NULL && count < max; tok = strtok_r(NULL, ",", &save)) {
        if ((eq = strchr(tok, '=')) == NULL)
            continue;
        *eq = 0;
        strncpy(names[count], tok, LINK_NAME_MAX - 1);
        names[count][LINK_NAME_MAX - 1] = 0;
        if (devs != NULL) {
            strncpy(devs[count], eq + 1, LINK_PATH_MAX - 1);
            devs[count][LINK_PATH_MAX - 1] = 0;
        }
        count++;
    }
    return count;
}

int link_names(JNIEnv *env, char names[][LINK_NAME_MAX], int max)
{
    return entries(env, names, NULL, max);
}

/* A name maps as itself, else (a card opened with its channel number, "Kvaser0") as the name
 * without the trailing digits. */
int link_device(JNIEnv *env, const char *name, char *dev)
{
    char names[32][LINK_NAME_MAX], devs[32][LINK_PATH_MAX];
    int i, count = entries(env, names, devs, 32);
    size_t base = strlen(name);

    while (base > 0 && name[base - 1] >= '0' && name[base - 1] <= '9')
        base--;
    for (i = 0; i < count; i++)
        if (strcmp(names[i], name) == 0) {
            strcpy(dev, devs[i]);
            return 1;
        }
    for (i = 0; i < count; i++)
        if (base > 0 && strlen(names[i]) == base && strncmp(names[i], name, base) == 0) {
            strcpy(dev, devs[i]);
            return 1;
        }
    return 0;
}

int link_open(const char *dev)
{
    struct termios t;
    int fd = open(dev, O_RDWR | O_NOCTTY);

    if (fd < 0)
        return -1;
    if (tcgetattr(fd, &t) == 0) {
        cfmakeraw(&t);
        t.c_cflag |= CLOCAL | CREAD;
        cfsetispeed(&t, B9600);
        cfsetospeed(&t, B9600);
        tcsetattr(fd, TCSANOW, &t);
    }
    tcflush(fd, TCIOFLUSH);
    return fd;
}

static long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

int link_read(int fd, unsigned char *buf, int n, int timeout_ms)
{
    long end = now_ms() + timeout_ms;
    int got = 0, r;
    struct pollfd p = { fd, POLLIN, 0 };

    while (got < n) {
        long left = end - now_ms();
        if (left <= 0 || poll(&p, 1, (int)left) <= 0)
            break;
        if ((r = read(fd, buf + got, n - got)) <= 0)
            break;
        got += r;
    }
    return got;
}
