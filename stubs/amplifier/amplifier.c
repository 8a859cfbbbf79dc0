/*
 * Stand-in for an amplifier on a serial link. It makes a pseudo-terminal pair, prints on its first
 * line the device to use (the serial port), and answers the packets that arrive there: a binary
 * packet (node, checksum, word count, opcode, data) or an ASCII command line ending in CR.
 *
 * It keeps a table of parameter values that starts from a text file (stubs/amplifier/params.txt,
 * or the file named as the first argument; stubs/amplifier/iomodule.txt makes it a CAN I/O
 * module), stores what is set, returns what is read and copies between RAM and flash. It answers
 * node 0 and the node id held in RAM parameter 0xC0 (CAN network node ID; 23 on an I/O module);
 * another node gets error 32 (CAN network communications failure), a parameter that it doesn't
 * keep error 9 (unknown variable ID), a command that it doesn't keep error 3 (unknown command
 * code), a bad checksum error 2, too little data error 4; each error is logged on stderr.
 *
 * Commands: 0 no operation, 7 operating mode (as the table's "mode" line gives it, 1 once it is
 * in boot mode), 11 change between boot mode and its own mode (no reply, as the program reads
 * none), 12 get, 13 set, 14 copy a parameter, 16 reset (RAM reloads from flash; no reply); program.c
 * answers the program, file system and firmware commands, motor.c the trace, move and error log
 * commands. "!ABORTLOAD" on the line (Firmware Recovery) puts it in boot mode.
 *
 * With "udp ADDRESS" (a loopback address such as 127.0.0.2) it also answers over UDP at that
 * address, as UdpCommunications talks to a drive: the network scan on port 19659 and, once it has
 * answered a scan, the binary commands on port 19660 and the ASCII command line on port 19658, with
 * the same table and answers as on the serial line.
 *
 * Usage: amplifier [params-file [udp ADDRESS]]       runs until it is killed
 */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <fcntl.h>
#include <netinet/in.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <termios.h>
#include <unistd.h>

#include "amplifier.h"

#define PARAMS 2048
#define NO_REPLY (-1)
#define UDP_ASCII_PORT 19658
#define UDP_SCAN_PORT 19659
#define UDP_BINARY_PORT 19660
#define UDP_REPLY_MAX 254 /* the program reads the word count of a UDP reply as a signed byte */

/* the scan words of UdpCommunications: request and reply share the first two */
#define SCAN_WORD_1 1131376748
#define SCAN_WORD_2 1702436937
#define SCAN_REQUEST_3 1349739892
#define SCAN_REPLY_3 1348953460

enum { OP_NOP = 0, OP_GET_OPERATING_MODE = 7, OP_CHANGE_MODE = 11, OP_GET = 12, OP_SET = 13, OP_COPY = 14,
       OP_RESET = 16 };

/* key: parameter id in bits 0-11, flash bank bit 12, axis in bits 13-15, as the packets carry it */
static struct param {
    unsigned key;
    char kind; /* s short, i int, t text (string), w words */
    int len;
    unsigned char value[VALUE_MAX];
} table[PARAMS];
static int count;

int mode; /* operating mode: 0 normal, 1 boot, 2 I/O module */
int reply_max = VALUE_MAX;
int own_mode; /* the table's mode, which a change of mode and a reset return to */

static struct param *find(unsigned key)
{
    int i;

    for (i = 0; i < count; i++)
        if (table[i].key == key)
            return &table[i];
    return NULL;
}

/* Stores the value text of kind into p; returns 0 when it doesn't parse. */
static int parse_value(struct param *p, char *text)
{
    char *end, *tok;
    long v;

    p->len = 0;
    if (p->kind == 't') {
        p->len = (int)strlen(text);
        if (p->len > VALUE_MAX)
            p->len = VALUE_MAX;
        memcpy(p->value, text, p->len);
        return 1;
    }
    for (tok = strtok(text, " \t"); tok != NULL && p->len + 4 <= VALUE_MAX; tok = strtok(NULL, " \t")) {
        v = strtol(tok, &end, 0);
        if (*end)
            return 0;
        if (p->kind == 'i') {
            p->value[p->len++] = (unsigned char)(v >> 24);
            p->value[p->len++] = (unsigned char)(v >> 16);
        }
        p->value[p->len++] = (unsigned char)(v >> 8);
        p->value[p->len++] = (unsigned char)v;
        if (p->kind != 'w')
            break;
    }
    return p->len > 0;
}

static char kind_of(const char *name)
{
    return !strcmp(name, "short") ? 's' : !strcmp(name, "int") ? 'i' : !strcmp(name, "string") ? 't'
        : !strcmp(name, "words") ? 'w' : 0;
}

/*
 * Lines: id bank axis kind value, e.g. "0x94 ram 0 short 0x0400"; "mode N" sets the operating mode;
 * # starts a comment line.
 */
static void load(const char *path)
{
    FILE *f = fopen(path, "r");
    char line[1024], bank[16], kind[16], *end;
    unsigned id, axis;
    int at, n = 0;

    if (f == NULL) {
        perror(path);
        exit(1);
    }
    while (fgets(line, sizeof line, f) != NULL) {
        n++;
        line[strcspn(line, "\r\n")] = 0;
        if (line[strspn(line, " \t")] == '#' || line[strspn(line, " \t")] == 0)
            continue;
        if (sscanf(line, " mode %d", &own_mode) == 1) {
            mode = own_mode;
            continue;
        }
        /* id, or id/bank for a banked I/O parameter: the I/O bank in bits 8-11 */
        id = (unsigned)strtoul(line, &end, 0);
        if (*end == '/')
            id |= (unsigned)strtoul(end + 1, &end, 0) << 8;
        if (count == PARAMS || end == line || sscanf(end, " %15s %u %15s %n", bank, &axis, kind, &at) != 3
                || (strcmp(bank, "ram") && strcmp(bank, "flash")) || kind_of(kind) == 0) {
            fprintf(stderr, "%s:%d: not a parameter line\n", path, n);
            exit(1);
        }
        table[count].key = (id & 0x0FFF) | (bank[0] == 'f' ? BANK_FLASH : 0) | (axis & 7) << 13;
        table[count].kind = kind_of(kind);
        if (!parse_value(&table[count], end + at)) {
            fprintf(stderr, "%s:%d: bad value\n", path, n);
            exit(1);
        }
        count++;
    }
    fclose(f);
}

static int read_byte(int fd, unsigned char *c, int timeout_ms)
{
    struct pollfd p = { fd, POLLIN, 0 };

    return (timeout_ms < 0 || poll(&p, 1, timeout_ms) > 0) && read(fd, c, 1) == 1;
}

/* The node this amplifier answers besides 0. */
static int node_id(void)
{
    return (int)get_int(mode == 2 || own_mode == 2 ? KEY_IO_NODE_ID : KEY_NODE_ID) & 0x7F;
}

long get_int(unsigned key)
{
    struct param *p = find(key);

    if (p == NULL || p->len < 2)
        return 0;
    if (p->len < 4)
        return (short)(p->value[0] << 8 | p->value[1]);
    return (int)((unsigned)p->value[0] << 24 | p->value[1] << 16 | p->value[2] << 8 | p->value[3]);
}

void put_int(unsigned key, long v)
{
    struct param *p = find(key);
    int i;

    if (p == NULL || p->len < 2)
        return;
    p->len = p->len < 4 ? 2 : 4;
    for (i = p->len - 1; i >= 0; i--, v >>= 8)
        p->value[i] = (unsigned char)v;
}

/*
 * The event status follows the state: software disabled while RAM 0x24 (desired state) is 0, a
 * fault while a latched fault (0xA4) is set, in motion during a move, current limited while the
 * motor's current is at its limit; the latched event status
 * (0xA1) and the sticky event status (0xAC) gather each bit that shows, and each that the motor
 * showed between.
 */
static void update_status(void)
{
    long seen = motor_events(), status = get_int(KEY_EVENT_STATUS) & ~(long)(EVENT_CURRENT_LIMITED | EVENT_SW_DISABLED | EVENT_PWM_DISABLED | EVENT_FAULT | EVENT_IN_MOTION);

    if (get_int(KEY_DESIRED_STATE) == 0)
        status |= EVENT_SW_DISABLED | EVENT_PWM_DISABLED;
    if (get_int(KEY_LATCHED_FAULTS) != 0)
        status |= EVENT_FAULT | EVENT_PWM_DISABLED;
    if (motor_moving())
        status |= EVENT_IN_MOTION;
    if (motor_limiting())
        status |= EVENT_CURRENT_LIMITED;
    put_int(KEY_EVENT_STATUS, status);
    put_int(KEY_LATCHED_EVENTS, get_int(KEY_LATCHED_EVENTS) | status | seen);
    put_int(KEY_STICKY_EVENTS, get_int(KEY_STICKY_EVENTS) | status | seen);
}

/*
 * Get, set and copy of a parameter; key and value in the request data d (n bytes). A get of the
 * sticky event status (0xAC) clears it: it holds the bits shown since the last get. A short or
 * int keeps its width: a set of a 16-bit or a 32-bit value stores the value in it.
 */
static int variable(int op, const unsigned char *d, int n, unsigned char *out, int *err)
{
    unsigned key;
    struct param *p, *q;

    if (n < (op == OP_SET ? 4 : 2)) {
        *err = ERR_TOO_LITTLE;
        return 0;
    }
    key = d[0] << 8 | d[1];
    p = find(key);
    q = find(key ^ BANK_FLASH);
    if (p == NULL || (op == OP_COPY && q == NULL)) {
        *err = ERR_VARIABLE;
        return 0;
    }
    if (op == OP_GET) {
        update_status();
        memcpy(out, p->value, p->len);
        if ((key & 0x0FFF) == KEY_STICKY_EVENTS)
            put_int(key, 0);
        return p->len;
    }
    if (op == OP_SET && (key == KEY_LATCHED_FAULTS || key == KEY_LATCHED_EVENTS) && n >= 6) {
        /* write ones to clear */
        put_int(key, get_int(key) & ~(long)((unsigned)d[2] << 24 | d[3] << 16 | d[4] << 8 | d[5]));
    } else if (op == OP_SET && (p->kind == 's' || p->kind == 'i')) {
        put_int(key, n >= 6 ? (long)(int)LONG(d, 1) : (short)WORD(d, 1));
        motor_set(key);
    } else if (op == OP_SET) {
        p->len = n - 2;
        memcpy(p->value, d + 2, p->len);
        motor_set(key);
    } else {
        /* copy: from flash to RAM when the flash bank is given, else from RAM to flash */
        q->len = p->len;
        memcpy(q->value, p->value, p->len);
    }
    return 0;
}

/*
 * The node id that a reset gives (CAN network node ID from the node ID configuration, flash 0xC1):
 * the programmed value (bits 0-6) plus the address switch (0x101) when bit 11 is set, plus the
 * input pins (0xA6) that the input mapping (0x103, a pin number in each nibble) gives for the count
 * of address bits in bits 8-10.
 */
static int configured_node_id(void)
{
    long config = get_int(0x10C1), map = get_int(0x1103), pins = get_int(0x00A6);
    int bits = (int)(config >> 8 & 7), i, id = 0;

    for (i = 0; i < bits; i++)
        id |= (int)(pins >> (map >> 4 * i & 0xF) & 1) << i;
    if (config & 0x800)
        id |= (int)get_int(0x0101);
    return (id + (int)(config & 0x7F)) & 0x7F;
}

/* Reset: RAM reloads from flash, the amplifier leaves boot mode and shows that it was reset. */
static void reset(void)
{
    struct param *q;
    int i;

    for (i = 0; i < count; i++)
        if (!(table[i].key & BANK_FLASH) && (q = find(table[i].key | BANK_FLASH)) != NULL) {
            table[i].len = q->len;
            memcpy(table[i].value, q->value, q->len);
        }
    mode = own_mode;
    if (find(KEY_NODE_ID) != NULL)
        put_int(KEY_NODE_ID, configured_node_id());
    motor_reset();
    put_int(KEY_LATCHED_EVENTS, get_int(KEY_LATCHED_EVENTS) | EVENT_AMP_RESET);
}

/*
 * Answers one binary command: opcode op with n bytes of data d. Fills out with the reply data and
 * returns its length, or NO_REPLY; *err gets the error code (0 when none).
 */
static int command(int op, const unsigned char *d, int n, unsigned char *out, int *err)
{
    *err = 0;
    if (own_mode != 2) /* an I/O module has no motor: its ids are other parameters */
        motor_run();
    switch (op) {
    case OP_NOP:
        return 0;
    case OP_GET_OPERATING_MODE:
        put_word(out, 0, mode);
        return 2;
    case OP_CHANGE_MODE:
        mode = mode == 1 ? (own_mode == 1 ? 0 : own_mode) : 1;
        return NO_REPLY;
    case OP_GET:
    case OP_SET:
    case OP_COPY:
        return variable(op, d, n, out, err);
    case OP_RESET:
        reset();
        return NO_REPLY;
    case 15:
    case 17:
    case 18:
        return motor_command(op, d, n, out, err);
    }
    return program_command(op, d, n, out, err);
}

/* Logs on stderr each request that gets an error (each request when the environment variable
 * AMPLIFIER_LOG is set), so that what the stand-in lacks shows. */
static void log_error(int op, const unsigned char *d, int n, int err)
{
    if (!err && getenv("AMPLIFIER_LOG") == NULL)
        return;
    fprintf(stderr, "op %d", op);
    if (n >= 2)
        fprintf(stderr, " data 0x%02X%02X", d[0], d[1]);
    if (n >= 4)
        fprintf(stderr, " %02X%02X", d[2], d[3]);
    fprintf(stderr, " -> error %d\n", err);
}

static void reply(int fd, int status, const unsigned char *data, int len)
{
    unsigned char pkt[4 + VALUE_MAX + 1];
    int i, words = (len + 1) / 2;

    pkt[0] = 0;
    pkt[1] = 0x5A;
    pkt[2] = (unsigned char)words;
    pkt[3] = (unsigned char)status;
    if (len > 0)
        memcpy(pkt + 4, data, len);
    if (len & 1)
        pkt[4 + len] = 0;
    for (i = 0; i < 4 + 2 * words; i++)
        if (i != 1)
            pkt[1] ^= pkt[i];
    write(fd, pkt, 4 + 2 * words);
}

/* A serial packet: node, checksum, word count, opcode, data. */
static void binary(int fd, unsigned char first)
{
    unsigned char pkt[4 + VALUE_MAX], out[VALUE_MAX], chk = 0;
    int i, n, err, len, node = first & 0x7F;

    pkt[0] = first;
    for (i = 1; i < 4; i++)
        if (!read_byte(fd, &pkt[i], 100))
            return;
    n = 2 * pkt[2];
    for (i = 0; i < n; i++)
        if (!read_byte(fd, &pkt[4 + i], 100))
            return;
    for (i = 0; i < 4 + n; i++)
        chk ^= pkt[i];
    if (chk != 0x5A) {
        while (read_byte(fd, &chk, 20))
            ; /* drop the rest of a broken packet */
        reply(fd, ERR_CHECKSUM, NULL, 0);
        return;
    }
    if (node != 0 && node != node_id()) {
        reply(fd, ERR_NODE, NULL, 0);
        return;
    }
    len = command(pkt[3], pkt + 4, n, out, &err);
    log_error(pkt[3], pkt + 4, n, err);
    if (len != NO_REPLY)
        reply(fd, err, out, err ? 0 : len);
}

/*
 * ASCII: "g r0x24" or "g f0x24" reads (answer "v VALUE"), "s r0x24 VALUE" sets (answer "ok"), as
 * the binary get and set do. "!ABORTLOAD" (Firmware Recovery, sent over and over without CR) puts
 * the amplifier in boot mode and gets no answer.
 */
static void ascii(int fd, unsigned char first)
{
    char line[1024], out[2100], op, bank;
    unsigned id;
    int len = 0, at = 0, i, err;
    unsigned char c = first, d[2 + VALUE_MAX], value[VALUE_MAX];
    struct param *p, set;

    do {
        if (c != '\r' && len < (int)sizeof line - 1)
            line[len++] = (char)c;
        line[len] = 0;
        if (strstr(line, "!ABORTLOAD") != NULL) {
            mode = 1;
            while (read_byte(fd, &c, 100))
                ; /* the rest of the repeats */
            return;
        }
    } while (c != '\r' && read_byte(fd, &c, 100));
    if (sscanf(line, " %c %c%i %n", &op, &bank, &id, &at) < 3 || (op != 'g' && op != 's') || (bank != 'r' && bank != 'f')) {
        len = sprintf(out, "e %d\r", ERR_ASCII);
        write(fd, out, len);
        return;
    }
    id = (id & 0x0FFF) | (bank == 'f' ? BANK_FLASH : 0);
    if ((p = find(id)) == NULL || (op == 's' && (set.kind = p->kind) && !parse_value(&set, line + at))) {
        len = sprintf(out, "e %d\r", p == NULL ? ERR_VARIABLE : ERR_ASCII);
        write(fd, out, len);
        return;
    }
    put_word(d, 0, id);
    if (op == 's')
        memcpy(d + 2, set.value, set.len);
    err = 0;
    if (own_mode != 2)
        motor_run();
    len = variable(op == 's' ? OP_SET : OP_GET, d, op == 's' ? 2 + set.len : 2, value, &err);
    if (err) {
        len = sprintf(out, "e %d\r", err);
    } else if (op == 's') {
        len = sprintf(out, "ok\r");
    } else if (p->kind == 't') {
        len = sprintf(out, "v %.*s\r", len, (char *)value);
    } else if (p->kind == 'i' && len == 4) {
        len = sprintf(out, "v %d\r", (int)((unsigned)value[0] << 24 | value[1] << 16 | value[2] << 8 | value[3]));
    } else {
        for (i = 0, at = sprintf(out, "v"); i + 1 < len; i += 2)
            at += sprintf(out + at, " %d", (short)(value[i] << 8 | value[i + 1]));
        len = at + sprintf(out + at, "\r");
    }
    write(fd, out, len);
}

/*
 * A UDP socket bound to address:port (the scan port on every address, as the scan is a broadcast),
 * sharing the port with others that allow it; -1 if not.
 */
static int udp_socket(struct in_addr address, int port)
{
    struct sockaddr_in a;
    int fd = socket(AF_INET, SOCK_DGRAM, 0), on = 1;

    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(port);
    a.sin_addr.s_addr = port == UDP_SCAN_PORT ? htonl(INADDR_ANY) : address.s_addr;
    if (fd < 0 || setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &on, sizeof on) || bind(fd, (struct sockaddr *)&a, sizeof a)) {
        fprintf(stderr, "UDP %s:%d: ", inet_ntoa(address), port);
        perror("");
        if (fd >= 0)
            close(fd);
        return -1;
    }
    return fd;
}

/*
 * The network scan: five 32-bit words (two scan words, the request word, -1, the host's address);
 * the answer gives the scan words, the reply word, the serial number with its bytes swapped and
 * this stand-in's address.
 */
static void udp_scan(int fd, struct in_addr address)
{
    unsigned char in[64], out[20];
    struct sockaddr_in from;
    socklen_t size = sizeof from;
    unsigned long serial = (unsigned long)get_int(own_mode == 2 ? 0x1000 : 0x1081), ip = ntohl(address.s_addr);
    int n = (int)recvfrom(fd, in, sizeof in, 0, (struct sockaddr *)&from, &size);

    if (n < 20 || LONG(in, 0) != SCAN_WORD_1 || LONG(in, 2) != SCAN_WORD_2 || LONG(in, 4) != SCAN_REQUEST_3)
        return;
    put_long(out, 0, SCAN_WORD_1);
    put_long(out, 2, SCAN_WORD_2);
    put_long(out, 4, SCAN_REPLY_3);
    put_long(out, 6, (serial & 0xFF) << 24 | (serial >> 8 & 0xFF) << 16 | (serial >> 16 & 0xFF) << 8 | (serial >> 24 & 0xFF));
    put_long(out, 8, ip);
    sendto(fd, out, sizeof out, 0, (struct sockaddr *)&from, size);
}

/* A binary command over UDP: opcode, word count, data; the answer: status, word count, data. */
static void udp_binary(int fd)
{
    unsigned char in[2 + VALUE_MAX], out[2 + VALUE_MAX];
    struct sockaddr_in from;
    socklen_t size = sizeof from;
    int n = (int)recvfrom(fd, in, sizeof in, 0, (struct sockaddr *)&from, &size), err, len;

    if (n < 2)
        return;
    reply_max = UDP_REPLY_MAX;
    len = command(in[0], in + 2, n - 2 < 2 * in[1] ? n - 2 : 2 * in[1], out + 2, &err);
    reply_max = VALUE_MAX;
    log_error(in[0], in + 2, n - 2, err);
    if (len == NO_REPLY)
        return;
    if (err)
        len = 0;
    if (len & 1)
        out[2 + len++] = 0;
    out[0] = (unsigned char)err;
    out[1] = (unsigned char)(len / 2);
    sendto(fd, out, 2 + len, 0, (struct sockaddr *)&from, size);
}

/* An ASCII command line over UDP, answered as on the serial line (through a socket pair). */
static void udp_ascii(int fd)
{
    char in[1024], out[2100];
    struct sockaddr_in from;
    socklen_t size = sizeof from;
    int n = (int)recvfrom(fd, in, sizeof in, 0, (struct sockaddr *)&from, &size), sv[2];

    if (n < 1 || socketpair(AF_UNIX, SOCK_STREAM, 0, sv))
        return;
    write(sv[1], in + 1, n - 1);
    ascii(sv[0], (unsigned char)in[0]);
    if ((n = (int)recv(sv[1], out, sizeof out, MSG_DONTWAIT)) > 0)
        sendto(fd, out, n, 0, (struct sockaddr *)&from, size);
    close(sv[0]);
    close(sv[1]);
}

int main(int argc, char **argv)
{
    int master, slave, i;
    unsigned char c;
    struct termios t;
    struct in_addr address;
    struct pollfd fds[4];
    const char *name;

    load(argc > 1 ? argv[1] : "stubs/amplifier/params.txt");
    master = posix_openpt(O_RDWR | O_NOCTTY);
    if (master < 0 || grantpt(master) || unlockpt(master) || (name = ptsname(master)) == NULL) {
        perror("pseudo-terminal");
        return 1;
    }
    /* Holding the slave end open keeps the pair up between the program's opens; raw, no echo. */
    slave = open(name, O_RDWR | O_NOCTTY);
    if (slave < 0 || tcgetattr(slave, &t)) {
        perror(name);
        return 1;
    }
    cfmakeraw(&t);
    tcsetattr(slave, TCSANOW, &t);
    printf("%s\n", name);
    fflush(stdout);

    fds[0].fd = master;
    fds[1].fd = fds[2].fd = fds[3].fd = -1;
    if (argc > 3 && strcmp(argv[2], "udp") == 0) {
        if (!inet_aton(argv[3], &address)) {
            fprintf(stderr, "%s: not an IPv4 address\n", argv[3]);
            return 1;
        }
        fds[1].fd = udp_socket(address, UDP_SCAN_PORT);
    }
    for (i = 0; i < 4; i++)
        fds[i].events = POLLIN;
    for (;;) {
        if (poll(fds, 4, -1) < 0)
            return 1;
        if (fds[0].revents & POLLIN) {
            if (!read_byte(master, &c, 0))
                return 0;
            if (c == 0 || c >= 0x80)
                binary(master, c);
            else
                ascii(master, c);
        }
        if (fds[1].revents & POLLIN) {
            udp_scan(fds[1].fd, address);
            /* the command port opens once a host has found the amplifier */
            if (fds[2].fd < 0) {
                fds[2].fd = udp_socket(address, UDP_BINARY_PORT);
                fds[3].fd = udp_socket(address, UDP_ASCII_PORT);
            }
        }
        if (fds[2].revents & POLLIN)
            udp_binary(fds[2].fd);
        if (fds[3].revents & POLLIN)
            udp_ascii(fds[3].fd);
    }
}
