/*
 * Stand-in for the link layer of the native port libraries (CopleySerial, CopleyCAN, CopleyEcat):
 * the device those libraries drive is here a serial device file, normally the pseudo-terminal of
 * the amplifier stand-in (stubs/amplifier/amplifier.c).
 *
 * A port name (serial port, CAN card or EtherCAT adapter) maps to a device file by the setting
 * "NAME=DEVICE[,NAME=DEVICE...]", taken from the Java system property cme2.ports, else from the
 * environment variable CME2_PORTS.
 */
#ifndef LINK_H
#define LINK_H

#include <jni.h>

#define LINK_NAME_MAX 64
#define LINK_PATH_MAX 256

/* Fills names with the port names that the setting gives; returns how many. */
int link_names(JNIEnv *env, char names[][LINK_NAME_MAX], int max);

/* Copies the device file that name maps to into dev (a name ending in a channel number, "Kvaser0",
 * maps as the name without it); returns 1 when the setting names it. */
int link_device(JNIEnv *env, const char *name, char *dev);

/* Opens a device file as a raw 8N1 serial line at 9600 baud; returns the fd or -1. */
int link_open(const char *dev);

/* Reads up to n bytes, waiting at most timeout_ms in all; returns the count read. */
int link_read(int fd, unsigned char *buf, int n, int timeout_ms);

#endif
