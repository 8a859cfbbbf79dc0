/*
 * Stand-in for an amplifier (see amplifier.c): what its parts share. amplifier.c keeps the
 * parameter table and the links, program.c the program and file system and the firmware memory,
 * motor.c the motor, the trace, the moves and the error log.
 */
#ifndef AMPLIFIER_H
#define AMPLIFIER_H

#define VALUE_MAX 510 /* 255 words, the most a packet holds */
#define BANK_FLASH 0x1000

/* parameter keys (id, flash bank bit 12, axis in bits 13-15) */
#define KEY_CURRENT_CP 0x0000
#define KEY_CURRENT_CI 0x0001
#define KEY_PROGRAMMED_CURRENT 0x0002
#define KEY_CURRENT_U 0x0003
#define KEY_CURRENT_V 0x0004
#define KEY_ACTUAL_CURRENT 0x000C
#define KEY_COMMANDED_CURRENT 0x0015
#define KEY_LOAD_POSITION 0x0017
#define KEY_ACTUAL_VELOCITY 0x0018
#define KEY_DESIRED_STATE 0x0024
#define KEY_VELOCITY_VP 0x0027
#define KEY_VELOCITY_VI 0x0028
#define KEY_VELOCITY_ERROR 0x002A
#define KEY_COMMANDED_VELOCITY 0x002C
#define KEY_LIMITED_POSITION 0x002D
#define KEY_PROGRAMMED_VELOCITY 0x002F
#define KEY_POSITION_PP 0x0030
#define KEY_ACTUAL_POSITION 0x0032
#define KEY_FOLLOWING_ERROR 0x0035
#define KEY_PROFILE_VELOCITY 0x003B
#define KEY_PROFILE_ACCELERATION 0x003C
#define KEY_COMMANDED_POSITION 0x003D
#define KEY_POLE_PAIRS 0x1045
#define KEY_ENCODER_COUNTS 0x1062
#define KEY_MAX_DATA_WORDS 0x0091
#define KEY_EVENT_STATUS 0x00A0
#define KEY_LATCHED_EVENTS 0x00A1
#define KEY_HALLS 0x00A2
#define KEY_LATCHED_FAULTS 0x00A4
#define KEY_STICKY_EVENTS 0x00AC
#define KEY_PHASE_ANGLE 0x00B0
#define KEY_FOLLOWING_LIMIT 0x00BA
#define KEY_HOME_DELAY 0x00BF
#define KEY_NODE_ID 0x00C0
#define KEY_HOME_CONFIG 0x00C2
#define KEY_HOME_FAST 0x00C3
#define KEY_HOME_SLOW 0x00C4
#define KEY_HOME_ACCELERATION 0x00C5
#define KEY_HOME_OFFSET 0x00C6
#define KEY_HOME_CURRENT 0x00C7
#define KEY_IO_NODE_ID 0x0017 /* on an I/O module */
#define KEY_PROFILE_MODE 0x00C8
#define KEY_TRAJECTORY_STATUS 0x00C9
#define KEY_MOVE_POSITION 0x00CA
#define KEY_MOVE_VELOCITY 0x00CB
#define KEY_MOVE_ACCELERATION 0x00CC
#define KEY_MOVE_DECELERATION 0x00CD
#define KEY_PHASE_INIT_CURRENT 0x00E4
#define KEY_PWM_PERIOD 0x1085

/* event status bits (0xA0) */
#define EVENT_CURRENT_LIMITED 0x80
#define EVENT_SW_DISABLED 0x1000
#define EVENT_PWM_DISABLED 0x8000
#define EVENT_AMP_RESET 0x100000
#define EVENT_FAULT 0x400000
#define EVENT_IN_MOTION 0x8000000

enum { ERR_CHECKSUM = 2, ERR_COMMAND = 3, ERR_TOO_LITTLE = 4, ERR_BAD_PAGE = 8, ERR_VARIABLE = 9, ERR_RANGE = 10,
       ERR_TRACE_CHANNEL = 12, ERR_TRACE_VARIABLE = 13, ERR_MOVING = 18, ERR_CVM_RUNNING = 27,
       ERR_NO_PROGRAM = 30, ERR_NODE = 32, ERR_ASCII = 33, ERR_NO_FILE = 42, ERR_NO_SPACE = 43 };

extern int mode; /* operating mode: 0 normal, 1 boot, 2 I/O module */
extern int own_mode; /* the table's mode, which a reset returns to (normal once firmware is downloaded) */
extern int reply_max; /* the most reply data bytes that the link in use carries */

/* The 16-bit word i of data d (high byte first), and its store into out. */
#define WORD(d, i) ((unsigned short)((d)[2 * (i)] << 8 | (d)[2 * (i) + 1]))
#define LONG(d, i) ((unsigned long)WORD(d, i) << 16 | WORD(d, (i) + 1)) /* at word i */
void put_word(unsigned char *out, int i, unsigned v);
void put_long(unsigned char *out, int i, unsigned long v); /* at word i, high word first */

/* A short or int parameter's value, sign extended (0 when not kept), and its store. */
long get_int(unsigned key);
void put_int(unsigned key, long v);

/* Each command handler answers opcode op with n bytes of data d: it fills out with the reply data,
 * returns its length and sets *err (0 when none). */
int program_command(int op, const unsigned char *d, int n, unsigned char *out, int *err);
int motor_command(int op, const unsigned char *d, int n, unsigned char *out, int *err);

/* The motor: advances to now; whether it moves; a reset. */
void motor_run(void);
int motor_moving(void);
int motor_limiting(void); /* the current is at its limit */
long motor_events(void); /* the event status bits (in motion, current limited) shown since the last call */
void motor_reset(void);
void motor_set(unsigned key); /* after a set of the parameter */

#endif
