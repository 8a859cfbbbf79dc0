/*
 * Stand-in for the native network libraries: built with -DCAN it is CopleyCAN, loaded by
 * com.peltetro.cme2.CanPort (libCopleyCAN.so); built with -DECAT it is CopleyEcat, loaded by
 * com.peltetro.cmebase.EcatPort (libCopleyEcat.so).
 *
 * Instead of a CAN card or an EtherCAT master, the card or adapter name maps to a serial device
 * by the setting cme2.ports / CME2_PORTS (see link.h), normally the amplifier stand-in's
 * pseudo-terminal, and each command goes there as the amplifier's serial packet addressed to the
 * node in use: node id on CAN; on EtherCAT (ids 0, -1, -2, ...: minus the place on the adapter)
 * node 0, which the amplifier answers whatever its node id, at place 1 (id -1) or 0, and no node
 * at any other place.
 */
#include "link.h"

#include <stdio.h>
#include <string.h>
#include <unistd.h>

#ifdef CAN
#define FN(name) Java_com_peltetro_cme2_CanPort_##name
#define NODE(id) (id)
#else
#define FN(name) Java_com_peltetro_cmebase_EcatPort_##name
#define NODE(id) ((id) >= -1 && (id) <= 1 ? 0 : -1) /* the scan counts places 1, 2, ... */
#endif

#define NODES 128
#define BUSES 16
#define OP_GET_OPERATING_MODE 7
#define OP_GET_VARIABLE 12
#define OP_SET_VARIABLE 13
#define PARAM_SERIAL_NUMBER 0x1081 /* flash bank */
#define PARAM_NODE_ID 0x00C0
#define PARAM_NODE_ID_CONFIG 0x10C1 /* flash bank */

/* One link a port object, as each CanPort or EcatPort opens its own card or adapter. */
static struct bus {
    jweak obj;
    int fd, id, timeout, last_err;
} buses[BUSES];

static struct bus *bus_of(JNIEnv *env, jobject self)
{
    int i;

    for (i = 0; i < BUSES; i++)
        if (buses[i].obj != NULL && (*env)->IsSameObject(env, buses[i].obj, self))
            return &buses[i];
    for (i = 0; i < BUSES; i++)
        if (buses[i].obj == NULL || (*env)->IsSameObject(env, buses[i].obj, NULL)) {
            if (buses[i].obj != NULL) {
                (*env)->DeleteWeakGlobalRef(env, buses[i].obj);
                if (buses[i].fd >= 0)
                    close(buses[i].fd);
            }
            buses[i].obj = (*env)->NewWeakGlobalRef(env, self);
            buses[i].fd = -1;
            buses[i].id = 0;
            buses[i].timeout = 300;
            buses[i].last_err = 0;
            return &buses[i];
        }
    return &buses[0];
}

/*
 * Sends opcode and data words to node in the amplifier's packet format and reads the reply.
 * Returns the count of reply words, or -1 when the amplifier answered with an error (its code is
 * left in b->last_err) or not at all (b->last_err 0).
 */
static int command(struct bus *b, int node, int op, const unsigned short *words, int n, unsigned short *reply, int wait)
{
    unsigned char pkt[4 + 2 * 255], hdr[4], data[2 * 255], chk = 0x5A;
    int i, len = 4 + 2 * n;

    b->last_err = 0;
    if (b->fd < 0 || n > 255 || node < 0)
        return -1;
    node &= 0x7F;
    pkt[0] = node ? (unsigned char)(node | 0x80) : 0;
    pkt[1] = 0;
    pkt[2] = (unsigned char)n;
    pkt[3] = (unsigned char)op;
    for (i = 0; i < n; i++) {
        pkt[4 + 2 * i] = (unsigned char)(words[i] >> 8);
        pkt[5 + 2 * i] = (unsigned char)words[i];
    }
    for (i = 0; i < len; i++)
        chk ^= pkt[i];
    pkt[1] = chk;
    if (write(b->fd, pkt, len) != len || link_read(b->fd, hdr, 4, wait) != 4)
        return -1;
    if (link_read(b->fd, data, 2 * hdr[2], wait) != 2 * hdr[2])
        return -1;
    if (hdr[3] != 0) {
        b->last_err = hdr[3];
        return -1;
    }
    for (i = 0; i < hdr[2]; i++)
        reply[i] = (unsigned short)(data[2 * i] << 8 | data[2 * i + 1]);
    return hdr[2];
}

/* The numbers (CAN: node id and bit rate, EtherCAT: buffer sizes) don't matter on the stand-in link. */
JNIEXPORT jboolean JNICALL FN(Open)(JNIEnv *env, jobject self, jstring name, jint n1, jint n2)
{
    struct bus *b = bus_of(env, self);
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    char dev[LINK_PATH_MAX];

    if (b->fd >= 0)
        close(b->fd);
    b->fd = link_device(env, s, dev) ? link_open(dev) : -1;
    (*env)->ReleaseStringUTFChars(env, name, s);
    return b->fd >= 0;
}

JNIEXPORT void JNICALL FN(Close)(JNIEnv *env, jobject self)
{
    struct bus *b = bus_of(env, self);

    if (b->fd >= 0)
        close(b->fd);
    b->fd = -1;
}

JNIEXPORT jboolean JNICALL FN(SetID)(JNIEnv *env, jobject self, jint node)
{
    bus_of(env, self)->id = node;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(GetID)(JNIEnv *env, jobject self)
{
    return bus_of(env, self)->id;
}

JNIEXPORT void JNICALL FN(SetTimeout)(JNIEnv *env, jobject self, jint ms)
{
    bus_of(env, self)->timeout = ms;
}

JNIEXPORT jint JNICALL FN(GetTimeout)(JNIEnv *env, jobject self)
{
    return bus_of(env, self)->timeout;
}

/* The amplifier stand-in keeps no firmware, so no update starts. */
JNIEXPORT jboolean JNICALL FN(FirmwareUpdate)(JNIEnv *env, jobject self, jstring file)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL FN(GetFirmwareProgress)(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jshortArray JNICALL FN(DoCmd)(JNIEnv *env, jobject self, jbyte op, jshortArray data)
{
    struct bus *b = bus_of(env, self);
    unsigned short in[255], out[255];
    jsize n = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    jshortArray result;
    int got;

    if (n > 255)
        n = 255;
    if (n > 0)
        (*env)->GetShortArrayRegion(env, data, 0, n, (jshort *)in);
    if ((got = command(b, NODE(b->id), (unsigned char)op, in, n, out, b->timeout)) < 0)
        return NULL;
    result = (*env)->NewShortArray(env, got);
    (*env)->SetShortArrayRegion(env, result, 0, got, (jshort *)out);
    return result;
}

JNIEXPORT jint JNICALL FN(lastErr)(JNIEnv *env, jobject self)
{
    return bus_of(env, self)->last_err;
}

/* Entry i: the operating mode of the node at address i, or -1 where none answers. */
JNIEXPORT jintArray JNICALL FN(ScanNetwork)(JNIEnv *env, jobject self)
{
    struct bus *b = bus_of(env, self);
    jint modes[NODES];
    unsigned short r[255];
    int i;
    jintArray result = (*env)->NewIntArray(env, NODES);

    modes[0] = -1;
    for (i = 1; i < NODES; i++)
        modes[i] = command(b, NODE(i), OP_GET_OPERATING_MODE, NULL, 0, r, b->timeout < 100 ? b->timeout : 100) == 1 ? (short)r[0] : -1;
    (*env)->SetIntArrayRegion(env, result, 0, NODES, modes);
    return result;
}

#ifdef CAN
/* Layer setting services: the amplifier is reached by serial number, whatever its node id. */
static int found_serial, found, selected;

/* A variable of the directly addressed amplifier, as an int (one or two words). */
static int get_var(struct bus *b, unsigned short key, int *value)
{
    unsigned short r[255];
    int n = command(b, 0, OP_GET_VARIABLE, &key, 1, r, b->timeout);

    if (n <= 0)
        return 0;
    *value = n == 1 ? (short)r[0] : (int)((unsigned)r[0] << 16 | r[1]);
    return 1;
}

static void set_short(struct bus *b, unsigned short key, int value)
{
    unsigned short w[2] = { key, (unsigned short)value }, r[255];
    command(b, 0, OP_SET_VARIABLE, w, 2, r, b->timeout);
}

JNIEXPORT jintArray JNICALL FN(LssStart)(JNIEnv *env, jobject self)
{
    jintArray result;

    found = get_var(bus_of(env, self), PARAM_SERIAL_NUMBER, &found_serial);
    result = (*env)->NewIntArray(env, found);
    if (found)
        (*env)->SetIntArrayRegion(env, result, 0, 1, &found_serial);
    return result;
}

JNIEXPORT jint JNICALL FN(LssGetAmpCount)(JNIEnv *env, jobject self)
{
    return found;
}

JNIEXPORT void JNICALL FN(LssSetNodeId)(JNIEnv *env, jobject self, jint serial, jbyte node)
{
    if (found && serial == found_serial)
        set_short(bus_of(env, self), PARAM_NODE_ID, (unsigned char)node);
}

JNIEXPORT jbyte JNICALL FN(LssGetNodeId)(JNIEnv *env, jobject self, jint serial)
{
    int node = 0;

    if (found && serial == found_serial)
        get_var(bus_of(env, self), PARAM_NODE_ID, &node);
    return (jbyte)node;
}

JNIEXPORT void JNICALL FN(LssSelectAmp)(JNIEnv *env, jobject self, jint serial)
{
    selected = found && serial == found_serial;
}

/* Stores the selected amplifier's node id in its node id configuration (flash). */
JNIEXPORT void JNICALL FN(LssStoreConfig)(JNIEnv *env, jobject self)
{
    struct bus *b = bus_of(env, self);
    int node;

    if (selected && get_var(b, PARAM_NODE_ID, &node))
        set_short(b, PARAM_NODE_ID_CONFIG, node);
}

/* Configuration mode and bit rate: the stand-in link has neither, so these change nothing. */
JNIEXPORT void JNICALL FN(LssSwitchModeGlobal)(JNIEnv *env, jobject self, jboolean config)
{
}

JNIEXPORT void JNICALL FN(LssSetBitRate)(JNIEnv *env, jobject self, jint rate)
{
}

JNIEXPORT void JNICALL FN(LssActivateBitRate)(JNIEnv *env, jobject self)
{
}
#endif

#ifdef ECAT
/* The adapters are the names that the setting gives. */
static jstring adapter(JNIEnv *env, int index, int desc)
{
    char names[32][LINK_NAME_MAX], dev[LINK_PATH_MAX], text[LINK_NAME_MAX + LINK_PATH_MAX + 32];
    int n = link_names(env, names, 32);

    if (index < 0 || index >= n)
        return NULL;
    if (!desc)
        return (*env)->NewStringUTF(env, names[index]);
    link_device(env, names[index], dev);
    snprintf(text, sizeof text, "amplifier stand-in on %s", dev);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL FN(GetEcatIntfName)(JNIEnv *env, jobject self, jint index)
{
    return adapter(env, index, 0);
}

JNIEXPORT jstring JNICALL FN(GetEcatIntfDesc)(JNIEnv *env, jobject self, jint index)
{
    return adapter(env, index, 1);
}
#endif
