/*
 * Stand-in for an amplifier (see amplifier.c): its program and file system (op 20) and its
 * firmware memory (program flash, CPLD, FPGA).
 *
 * The file system holds FILES file slots in BLOCKS blocks of BLOCK_WORDS words; a file takes the
 * blocks of its header and data plus two words. A file is allocated, then its header and data are
 * written at word offsets; it reads back as written. One file may be the startup program, one
 * program runs at a time (run, stop, load, status). The program machine keeps REGISTERS 32-bit
 * registers that sub-commands 13 (get) and 14 (update) read and write.
 *
 * The program flash is erased (op 5), written at 16-bit or 32-bit word addresses (ops 6, 22), its
 * CRC-32 computed (op 10, bank 0) and stored (op 8); the FPGA memory likewise (ops 24, 0x1E, 0x1F,
 * op 10 bank 3). The CRC is the reflected CRC-32 of the words, high byte first, from the lowest to
 * the highest address written, erased words being 0xFFFF. The CPLD (op 0x17) takes the JTAG
 * commands of a CPLD file and shifts out, for each data shift, the value that the request expects.
 */
#include "amplifier.h"

#include <stdlib.h>
#include <string.h>

#define FILES 16
#define BLOCKS 512
#define BLOCK_WORDS 64
#define MEMORY_MAX (4L << 20) /* words of program flash or FPGA memory */

enum { OP_ERASE_FLASH = 5, OP_WRITE_FLASH = 6, OP_STORE_CRC = 8, OP_CRC = 10, OP_WRITE_FLASH_32 = 22,
       OP_CPLD = 0x17, OP_FPGA = 24, OP_FPGA_ERASE = 0x1E, OP_FPGA_WRITE = 0x1F, OP_PROGRAM = 20 };

/* op 20 sub-commands */
enum { ALLOCATE = 0, WRITE_HEADER = 1, WRITE_DATA = 2, DELETE = 3, READ_HEADER = 4, READ_DATA = 5,
       FILE_SYSTEM_INFO = 6, SELECT_STARTUP = 7, GET_STARTUP = 8, RUN = 9, STOP = 10, LOAD = 11,
       GET_REGISTER = 13, SET_REGISTER = 14, STATUS = 17, GET_RUNNING = 18 };
#define REGISTERS 64 /* R0-R31 of the programs, then the program machine's own */

static struct file {
    int used, header_words, data_words;
    unsigned short *words; /* header, then data */
} files[FILES];
static int startup = -1, loaded = -1, running;
static long registers[REGISTERS]; /* 32 bits each */

static struct memory {
    unsigned short *w;
    long size, lo, hi; /* words held; lowest and highest address written, if any */
    int any;
    unsigned long crc; /* as stored by op 8 */
} flash, fpga;

void put_word(unsigned char *out, int i, unsigned v)
{
    out[2 * i] = (unsigned char)(v >> 8);
    out[2 * i + 1] = (unsigned char)v;
}

void put_long(unsigned char *out, int i, unsigned long v)
{
    put_word(out, i, (unsigned)(v >> 16) & 0xFFFF);
    put_word(out, i + 1, (unsigned)v & 0xFFFF);
}

static int blocks_of(const struct file *f)
{
    return f->used ? (f->header_words + f->data_words + 2 + BLOCK_WORDS - 1) / BLOCK_WORDS : 0;
}

static int free_blocks(void)
{
    int i, used = 0;

    for (i = 0; i < FILES; i++)
        used += blocks_of(&files[i]);
    return BLOCKS - used;
}

static void delete_file(int id)
{
    free(files[id].words);
    memset(&files[id], 0, sizeof files[id]);
    if (startup == id)
        startup = -1;
    if (loaded == id) {
        loaded = -1;
        running = 0;
    }
}

/* Writes count words of d (from word 3 of the request) at offset into the header or the data. */
static int write_words(struct file *f, int header, int offset, const unsigned char *d, int count)
{
    int i, size = header ? f->header_words : f->data_words, base = header ? 0 : f->header_words;

    if (offset < 0 || offset + count > size)
        return ERR_RANGE;
    for (i = 0; i < count; i++)
        f->words[base + offset + i] = WORD(d, 3 + i);
    return 0;
}

static int cvm(const unsigned char *d, int n, unsigned char *out, int *err)
{
    int sub = WORD(d, 0), words = n / 2, id = words > 1 ? (short)WORD(d, 1) : -1, i, len, max;
    struct file *f = id >= 0 && id < FILES ? &files[id] : NULL;

    switch (sub) {
    case FILE_SYSTEM_INFO:
        put_word(out, 0, FILES);
        put_word(out, 1, BLOCK_WORDS);
        put_word(out, 2, BLOCKS);
        put_word(out, 3, free_blocks());
        return 8;
    case STATUS:
        put_word(out, 0, running);
        put_word(out, 1, loaded & 0xFF);
        return 4;
    case GET_STARTUP:
        put_word(out, 0, startup & 0xFFFF);
        return 2;
    case GET_RUNNING:
        put_word(out, 0, (running ? loaded : -1) & 0xFFFF);
        return 2;
    case STOP:
        running = 0;
        return 0;
    case GET_REGISTER:
    case SET_REGISTER:
        /* words: register; for a set its value, one word (sign extended) or two (high first) */
        if (words < (sub == SET_REGISTER ? 3 : 2)) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        if (id < 0 || id >= REGISTERS) {
            *err = ERR_RANGE;
            return 0;
        }
        if (sub == GET_REGISTER) {
            put_long(out, 0, (unsigned long)registers[id]);
            return 4;
        }
        registers[id] = words > 3 ? (long)(int)LONG(d, 2) : (short)WORD(d, 2);
        return 0;
    case ALLOCATE:
        /* words: 0, data length, header length, file id */
        if (words < 4) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        id = (short)WORD(d, 3);
        if (id < 0 || id >= FILES) {
            *err = ERR_NO_FILE;
            return 0;
        }
        if (running && loaded == id) {
            *err = ERR_CVM_RUNNING;
            return 0;
        }
        delete_file(id);
        f = &files[id];
        f->used = 1;
        f->data_words = WORD(d, 1);
        f->header_words = WORD(d, 2);
        if (blocks_of(f) > free_blocks()) {
            memset(f, 0, sizeof *f);
            *err = ERR_NO_SPACE;
            return 0;
        }
        f->words = calloc(f->header_words + f->data_words + 1, sizeof *f->words);
        return 0;
    }
    if (sub == SELECT_STARTUP && id == -1) {
        startup = -1; /* no startup program */
        return 0;
    }
    if (f == NULL) {
        *err = ERR_NO_FILE;
        return 0;
    }
    if (!f->used && sub != READ_HEADER && sub != DELETE) {
        *err = ERR_NO_PROGRAM;
        return 0;
    }
    switch (sub) {
    case WRITE_HEADER:
    case WRITE_DATA:
        if (words < 3) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        *err = write_words(f, sub == WRITE_HEADER, WORD(d, 2), d, words - 3);
        return 0;
    case DELETE:
        if (running && loaded == id) {
            *err = ERR_CVM_RUNNING;
            return 0;
        }
        delete_file(id);
        return 0;
    case READ_HEADER:
        /* flags byte (1: the startup program), header words, data words, then the header */
        if (!f->used)
            return 0;
        out[0] = startup == id;
        out[1] = (unsigned char)f->header_words;
        put_word(out, 1, f->data_words);
        for (i = 0; i < f->header_words && 4 + 2 * i < reply_max; i++)
            put_word(out, 2 + i, f->words[i]);
        return 4 + 2 * i;
    case READ_DATA:
        /* from the word offset on, as much as a reply holds; nothing past the end */
        max = (int)get_int(KEY_MAX_DATA_WORDS);
        if (max <= 0 || max > reply_max / 2)
            max = reply_max / 2;
        i = words > 2 ? WORD(d, 2) : 0;
        for (len = 0; len < max && i + len < f->data_words; len++)
            put_word(out, len, f->words[f->header_words + i + len]);
        return 2 * len;
    case SELECT_STARTUP:
        startup = id;
        return 0;
    case RUN:
    case LOAD:
        loaded = id;
        running = 1;
        return 0;
    }
    *err = ERR_COMMAND;
    return 0;
}

static void memory_erase(struct memory *m)
{
    if (m->w != NULL)
        memset(m->w, 0xFF, m->size * sizeof *m->w);
    m->any = 0;
}

static int memory_write(struct memory *m, long address, const unsigned char *d, int count)
{
    long i, size;

    if (address < 0 || address + count > MEMORY_MAX)
        return ERR_BAD_PAGE;
    if (address + count > m->size) {
        for (size = m->size ? m->size : 4096; size < address + count; size *= 2)
            ;
        m->w = realloc(m->w, size * sizeof *m->w);
        for (i = m->size; i < size; i++)
            m->w[i] = 0xFFFF;
        m->size = size;
    }
    for (i = 0; i < count; i++)
        m->w[address + i] = WORD(d, i);
    if (count > 0) {
        if (!m->any || address < m->lo)
            m->lo = address;
        if (!m->any || address + count - 1 > m->hi)
            m->hi = address + count - 1;
        m->any = 1;
    }
    return 0;
}

static unsigned long memory_crc(const struct memory *m)
{
    unsigned long crc = 0xFFFFFFFFUL;
    long a;
    int k, b;
    unsigned char byte;

    for (a = m->lo; m->any && a <= m->hi; a++)
        for (b = 0; b < 2; b++) {
            byte = b ? m->w[a] & 0xFF : m->w[a] >> 8;
            crc ^= byte;
            for (k = 0; k < 8; k++)
                crc = crc & 1 ? (crc >> 1) ^ 0xEDB88320UL : crc >> 1;
        }
    return crc ^ 0xFFFFFFFFUL;
}

/* CPLD sub-commands: 0 tap state, 1 run test, 2 instruction, 3 data shift (bits, TDI, TDO),
 * 4 TDO mask, 5 repeat. A data shift answers its expected TDO words. */
static int cpld(const unsigned char *d, int n, unsigned char *out, int *err)
{
    int words = n / 2, bits, count, i;

    if (words < 1 || WORD(d, 0) > 5) {
        *err = ERR_COMMAND;
        return 0;
    }
    if (WORD(d, 0) != 3)
        return 0;
    bits = words > 1 ? WORD(d, 1) : 0;
    count = (bits + 15) / 16;
    if (words < 2 + 2 * count) {
        *err = ERR_TOO_LITTLE;
        return 0;
    }
    for (i = 0; i < count; i++)
        put_word(out, i, WORD(d, 2 + count + i));
    return 2 * count;
}

int program_command(int op, const unsigned char *d, int n, unsigned char *out, int *err)
{
    int words = n / 2;

    *err = 0;
    switch (op) {
    case OP_PROGRAM:
        if (words < 1) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        return cvm(d, n, out, err);
    case OP_ERASE_FLASH:
        memory_erase(&flash);
        return 0;
    case OP_FPGA_ERASE:
        memory_erase(&fpga);
        return 0;
    case OP_WRITE_FLASH:
        *err = words < 1 ? ERR_TOO_LITTLE : memory_write(&flash, WORD(d, 0), d + 2, words - 1);
        return 0;
    case OP_WRITE_FLASH_32:
    case OP_FPGA_WRITE:
        *err = words < 2 ? ERR_TOO_LITTLE
            : memory_write(op == OP_FPGA_WRITE ? &fpga : &flash, (long)WORD(d, 0) << 16 | WORD(d, 1), d + 4, words - 2);
        return 0;
    case OP_FPGA:
        /* sub-command (1 FPGA, 3 its processor), address high and low words, data */
        *err = words < 3 ? ERR_TOO_LITTLE : memory_write(&fpga, (long)WORD(d, 1) << 16 | WORD(d, 2), d + 6, words - 3);
        return 0;
    case OP_CRC:
        put_long(out, 0, memory_crc(words > 0 && WORD(d, 0) == 3 ? &fpga : &flash));
        return 4;
    case OP_STORE_CRC:
        /* the download is whole: a table that starts in boot mode (no firmware) now has firmware */
        flash.crc = memory_crc(&flash);
        if (own_mode == 1)
            own_mode = 0;
        return 0;
    case OP_CPLD:
        return cpld(d, n, out, err);
    }
    *err = ERR_COMMAND;
    return 0;
}
