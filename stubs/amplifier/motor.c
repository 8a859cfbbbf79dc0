/*
 * Stand-in for an amplifier (see amplifier.c): a plain motor behind it, its trace (op 15), its
 * moves (op 17) and its error log (op 18).
 *
 * The motor is a brushless servo with one load: a current loop (PI on a winding of resistance
 * R_OHM and inductance L_HENRY), a velocity loop (PI) and a position loop (proportional, with
 * velocity feed-forward) with the gains that the table holds (Cp, Ci, Vp, Vi, Pp), torque that
 * accelerates the load at ACCEL_PER_AMP counts/s^2 per amp. It runs in steps of the trace's
 * fundamental period, up to the present, each time a command arrives. The desired state (RAM 0x24)
 * picks what it follows: the programmed current (0x02), velocity (0x2F) or the move, or the
 * function generator (0x98-0x9B) in the function generator states; in the microstepping state (42)
 * the commanded phase angle advances at the increment rate (0xB1) and the motor follows it. The
 * halls (0xA2) follow the electrical angle in six sectors of 60 degrees. It is still while the
 * amplifier is disabled or faulted.
 *
 * A trace records up to TRACE_SAMPLES samples of up to CHANNELS variables, every sample period,
 * from its start; a trigger (immediate, level, edge, event status, function generator) keeps the
 * samples that its delay asks for before it, and the trace stops when the buffer is full after it.
 * A move (trapezoid, s-curve taken as trapezoid, or velocity) goes from the commanded position
 * to the target (0xCA, relative with bit 8 of 0xC8) at the velocity, acceleration and
 * deceleration of 0xCB-0xCD. The error log keeps each latched fault, reset and clear with its time
 * in seconds since the start.
 *
 * A homing (move sub-command 2) follows the home configuration (0xC2): the method in bits 0-3 (0
 * the present position, 1 the limit switch, 2 and 3 the home switch, 4 the hard stop, 15 absolute:
 * the present position), the negative direction with bit 4, on to the index with bit 5. It runs
 * at the fast velocity (0xC3) to the switch, one that an input's configuration (0x78-0x7F,
 * 0xD0-0xD7) names and that shows active on the input pins (0xA6), or to the hard stop, where the
 * current held at the home current (0xC7) for the delay (0xBF, ms); then at the slow velocity
 * (0xC4) back out of the switch, or on to the motor's index, once a turn of the encoder's counts;
 * accelerating at 0xC5. The home found becomes position 0 and the motor moves to the offset
 * (0xC6); with the present position as the home, that position becomes the offset. The trajectory
 * status (0xC9) shows the homing under way (bit 13), the home found (bit 12) or an error (bit 11:
 * the amplifier left position mode).
 */
#include "amplifier.h"

#include <math.h>
#include <string.h>
#include <time.h>

#define STEP_NS 66667 /* fundamental period: one period of a 15 kHz PWM */
#define SERVO_STEPS 5 /* the position loop runs every fifth step (3 kHz) */
#define R_OHM 1.0
#define L_HENRY 0.002
#define ACCEL_PER_AMP 200000.0
#define CHANNELS 6
#define TRACE_SAMPLES 4096
#define LOG_ENTRIES 64

enum { OP_TRACE = 15, OP_MOVE = 17, OP_ERROR_LOG = 18 };
enum { STATE_CURRENT_FGEN = 4, STATE_VELOCITY_FGEN = 14, STATE_POSITION_FGEN = 24, STATE_MICROSTEP = 42 };

static double start_time, sim_time; /* seconds, monotonic */
static long steps;

/* the table's values that a step uses, read once for each run of steps */
static struct {
    long state, peak, pp, vff, revolution, cp, ci, vp, vi, faults, increment, wiring, direction, programmed_current,
        programmed_velocity, fgen_config, fgen_hz, fgen_amplitude, fgen_duty, event_status, halls, inputs, bus, temperature;
    double cycle;
} in;

/* the motor, in counts, counts/s, amps and electrical degrees */
static double position, velocity, current, current_integral, velocity_integral, phase;
static double command_position, profile_velocity, current_command, velocity_command;
static double position_target; /* what the position loop follows: the move, plus the function generator */
static double microstep_origin; /* the position at commanded phase angle 0 while microstepping */
static long last_state;
static int limiting; /* the current command is at the peak limit */
static double count_offset; /* the counts that the program's sets of the position added; not a turn of the rotor */
static int last_fault;
static long shown_position, shown_phase; /* the actual position and phase angle last put in the table */
static long events_seen; /* the event status bits that a step showed since motor_events() */

/* the move under way */
static struct {
    int on, velocity_mode;
    double target, speed, acceleration, deceleration, direction;
} move;

/* the homing under way: its stage (0 none) */
enum { HOME_SWITCH = 1, HOME_OUT, HOME_INDEX, HOME_STOP, HOME_OFFSET };
static struct {
    int stage, method, index, switch_on;
    double direction, fast, slow, offset, current, delay, held;
} home;
static long home_status; /* the trajectory status bits of the last homing: 11 error, 12 home found */

static struct {
    short var[CHANNELS];
    int period, trigger_word, delay, collecting, triggered, stored, after;
    long level, previous;
    long buf[TRACE_SAMPLES][CHANNELS];
    int head; /* the next sample's place in buf */
} trace = { .period = 1 };

static struct {
    int count, counts[16];
    unsigned long header[LOG_ENTRIES], code[LOG_ENTRIES]; /* the newest last */
} error_log;

static double now(void)
{
    struct timespec ts;

    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec * 1e-9;
}

/* type: 0 reset, 1 amplifier error, 2 log cleared, 3 latched fault */
static void log_add(int type, unsigned long code)
{
    int i;

    if (error_log.count == LOG_ENTRIES) {
        memmove(error_log.header, error_log.header + 1, (LOG_ENTRIES - 1) * sizeof error_log.header[0]);
        memmove(error_log.code, error_log.code + 1, (LOG_ENTRIES - 1) * sizeof error_log.code[0]);
        error_log.count--;
    }
    error_log.header[error_log.count] = (unsigned long)type << 26 | ((unsigned long)(now() - start_time) & 0x3FFFFFF);
    error_log.code[error_log.count++] = code;
    if (type == 1)
        for (i = 0; i < 16; i++)
            if (code & 1UL << i && error_log.counts[i] < 255)
                error_log.counts[i]++;
}

/*
 * The function generator's output at time t: square (config 1; bit 13: the frequency counts half
 * periods) or sine (config 2) of amplitude 0x9A at frequency 0x99. With bit 12 it gives one pulse
 * from the moment the config is written: the amplitude for the duty cycle (0x9B, in 0.1 percent)
 * of one period, then 0.
 */
static double fgen_start;

static double fgen(double t)
{
    long config = in.fgen_config, hz = in.fgen_hz;
    double amplitude = (double)in.fgen_amplitude, cycles;

    if (hz <= 0)
        return 0;
    if (config & 0x1000) {
        t -= fgen_start;
        return t >= 0 && t * hz < (in.fgen_duty > 0 && in.fgen_duty <= 1000 ? in.fgen_duty / 1000.0 : 0.5) ? amplitude : 0;
    }
    cycles = t * hz;
    if ((config & 7) == 1)
        return (long)floor(config & 0x2000 ? cycles : 2 * cycles) % 2 ? -amplitude : amplitude;
    if ((config & 7) == 2)
        return amplitude * sin(2 * M_PI * cycles);
    return 0;
}

/* A set of the function generator's config (re)starts it. */
void motor_set(unsigned key)
{
    if (key == 0x0098)
        fgen_start = sim_time - start_time;
}

static double counts_per_cycle(void)
{
    long pairs = get_int(KEY_POLE_PAIRS), counts = get_int(KEY_ENCODER_COUNTS);

    return (pairs > 0 ? (double)counts / pairs : counts) > 0 ? (pairs > 0 ? (double)counts / pairs : counts) : 1000;
}

/* Moves the counts by d, as a set of the position or a homing does: the rotor stays where it is. */
static void shift(double d)
{
    command_position += d;
    move.target += d;
    microstep_origin += d;
    count_offset += d;
    position += d;
}

/* The move: the profile generator's commanded position and velocity, one step on. */
static void move_step(double dt)
{
    double left, stop, v = profile_velocity;

    if (!move.on)
        return;
    if (move.velocity_mode) {
        v += (v < move.speed * move.direction ? 1 : -1) * move.acceleration * dt;
        if (fabs(v) > move.speed && v * move.direction > 0)
            v = move.speed * move.direction;
        if (move.speed == 0 && fabs(v) < move.acceleration * dt) {
            v = 0;
            move.on = 0;
        }
    } else {
        left = (move.target - command_position) * move.direction;
        stop = v * v / (2 * (move.deceleration > 0 ? move.deceleration : 1));
        if (left <= 0 || (left <= stop && fabs(v) <= move.deceleration * dt)) {
            command_position = move.target;
            profile_velocity = 0;
            move.on = 0;
            return;
        }
        if (left <= stop)
            v -= move.direction * move.deceleration * dt;
        else if (fabs(v) < move.speed)
            v += move.direction * move.acceleration * dt;
        if (fabs(v) > move.speed)
            v = move.speed * move.direction;
    }
    profile_velocity = v;
    command_position += v * dt;
}

/* The halls in six sectors of the electrical angle, the first from 30 to 90 degrees. */
static int halls(void)
{
    static const int sector[6] = { 5, 4, 6, 2, 3, 1 };

    return sector[(int)floor(fmod(fmod(phase - 30, 360) + 360, 360) / 60) % 6];
}

/* The event status as it stands at this step: current limited, in motion. */
static long status(void)
{
    return (in.event_status & ~(long)(EVENT_CURRENT_LIMITED | EVENT_IN_MOTION)) | (limiting ? EVENT_CURRENT_LIMITED : 0)
        | (motor_moving() ? EVENT_IN_MOTION : 0);
}

static long trace_value(int var)
{
    switch (var) {
    case 3: return lround(current * 100 * cos(phase * M_PI / 180));
    case 4: return lround(current * 100 * cos((phase - 120) * M_PI / 180));
    case 6: return in.bus;
    case 7: case 8: return lround(current_command * 100);
    case 14: return lround(current * 100);
    case 23: case 50: return lround(velocity * 10);
    case 24: case 25: case 32: return lround(velocity_command * 10);
    case 26: return lround((velocity_command - velocity) * 10);
    case 28: case 31: return (long)floor(position);
    case 29: case 49: return lround(position_target);
    case 30: return lround(position_target - position);
    case 36: return lround(fmod(phase + 3600000, 360));
    case 37: return in.temperature;
    case 38: return status();
    case 40: return halls();
    case 44: return lround(profile_velocity * 10);
    case 48: return in.inputs;
    case 72: return lround(fgen(sim_time - start_time));
    }
    return 0;
}

/* Whether the trigger fires on value v (of the trigger channel) after the one before. */
static int trigger(int type, long v)
{
    long fg;

    switch (type) {
    case 1: return v > trace.level;
    case 2: return v < trace.level;
    case 3: return trace.previous <= trace.level && v > trace.level;
    case 4: return trace.previous >= trace.level && v < trace.level;
    case 5: return (v & trace.level) != 0;
    case 6: return (v & trace.level) == 0;
    case 7: return v != trace.previous;
    case 8: return !(trace.previous & trace.level) && (status() & trace.level);
    case 9: return (trace.previous & trace.level) && !(status() & trace.level);
    case 10:
        /* the function generator rises through 0, or its pulse starts (of either sign) */
        fg = lround(fgen(sim_time - start_time));
        return (fg > 0 && trace.previous <= 0) || (fg != 0 && trace.previous == 0);
    }
    return 1;
}

/*
 * One sample of the active channels; the trigger and the end of the trace. With the single
 * sample bit (15) of the trigger, each firing of the trigger keeps one sample and nothing else is
 * kept (type 7: the trigger channel's value changes).
 */
static void trace_step(void)
{
    int c, n = 0, type = trace.trigger_word >> 8 & 0x0F, channel = trace.trigger_word & 0x0F, fire;
    int single = (trace.trigger_word & 0x8000) != 0, pre = trace.delay < 0 && !single ? -trace.delay : 0;
    long v = 0, sample[CHANNELS];

    if (!trace.collecting || steps % (trace.period > 0 ? trace.period : 1))
        return;
    for (c = 0; c < CHANNELS; c++)
        if (trace.var[c]) {
            sample[n] = trace_value(trace.var[c]);
            if (c == channel)
                v = sample[n];
            n++;
        }
    fire = !trace.triggered || single ? trace.stored >= pre && trigger(type, v) : 0;
    trace.previous = type == 8 || type == 9 ? status() : type == 10 ? lround(fgen(sim_time - start_time)) : v;
    if (single && !fire)
        return;
    memcpy(trace.buf[trace.head], sample, sizeof sample);
    trace.head = (trace.head + 1) % TRACE_SAMPLES;
    if (trace.stored < TRACE_SAMPLES)
        trace.stored++;
    if (fire && !trace.triggered) {
        trace.triggered = 1;
        /* the samples before the trigger that the delay keeps, the rest after it */
        trace.stored = pre + 1;
        trace.after = 1;
    } else if (trace.triggered) {
        trace.after++;
    }
    if (trace.triggered && trace.after >= TRACE_SAMPLES - pre)
        trace.collecting = 0;
}

/* A velocity move of the homing. */
static void home_move(double speed, double direction)
{
    move.velocity_mode = move.on = 1;
    move.speed = speed;
    move.direction = direction;
}

/* The homing, one step on from the position before. */
static void home_step(double before, double dt)
{
    double turn = in.revolution > 0 ? (double)in.revolution : 1000, next;

    switch (home.stage) {
    case HOME_SWITCH:
        home.held = limiting ? home.held + dt : 0;
        if (home.method == 4 ? home.held * 1000 < home.delay : !home.switch_on)
            return;
        if (home.method == 4 && !home.index)
            break;
        /* back out of the switch (or off the hard stop) slowly; to the index past it */
        home.stage = home.method == 4 ? HOME_INDEX : HOME_OUT;
        home_move(home.slow, -home.direction);
        return;
    case HOME_OUT:
        if (home.switch_on)
            return;
        if (!home.index)
            break;
        home.stage = HOME_INDEX;
        return;
    case HOME_INDEX:
        next = floor((position - count_offset) / turn);
        if (next == floor((before - count_offset) / turn))
            return;
        shift(-(fmax(next, floor((before - count_offset) / turn)) * turn + count_offset));
        home_move(0, 1);
        home.stage = HOME_STOP;
        return;
    case HOME_STOP:
        if (move.on)
            return;
        move.velocity_mode = 0;
        move.target = home.offset;
        move.speed = home.fast > 0 ? home.fast : home.slow;
        move.direction = move.target < command_position ? -1 : 1;
        move.on = 1;
        home.stage = HOME_OFFSET;
        return;
    case HOME_OFFSET:
        if (move.on)
            return;
        home.stage = 0;
        home_status = 0x1000;
        return;
    default:
        return;
    }
    /* the home is here */
    shift(-position);
    home_move(0, 1);
    home.stage = HOME_STOP;
}

/* One step of dt seconds. */
static void step(double dt)
{
    long state = in.state;
    int enabled = state != 0 && in.faults == 0, sign;
    double kp = in.cp * 0.01, ki = in.ci * 20.0, limit = in.peak > 0 ? in.peak / 100.0 : 10;
    double cycle = in.cycle, t = sim_time - start_time, error, before = position;

    move_step(dt);
    position_target = command_position;
    if (!enabled) {
        current_command = velocity_command = current = current_integral = velocity_integral = 0;
        limiting = 0;
        velocity *= exp(-dt / 0.2); /* coasts to a stop */
        move.on = 0;
        profile_velocity = 0;
        command_position = position;
    } else if (state == STATE_MICROSTEP) {
        /* the motor follows the commanded phase angle; the wiring and the encoder direction turn it */
        sign = (in.wiring ? -1 : 1) * (in.direction ? -1 : 1);
        if (last_state != STATE_MICROSTEP)
            microstep_origin = position - sign * phase / 360.0 * cycle;
        phase += in.increment * dt;
        current = current_command = in.programmed_current / 100.0;
        error = microstep_origin + sign * phase / 360.0 * cycle - position;
        velocity = error / 0.02;
        command_position = position;
        move.on = 0;
    } else {
        if (state >= 21) {
            /* position loop to the move's commanded position (or the function generator) */
            /* it runs at the servo rate on the encoder's whole counts, and holds between */
            position_target = state == STATE_POSITION_FGEN ? command_position + fgen(t) : command_position;
            if (steps % SERVO_STEPS == 0)
                velocity_command = in.pp * 0.05 * (floor(position_target) - floor(position)) + profile_velocity * in.vff / 16384.0;
        } else {
            /* out of position mode the commanded position follows the motor */
            command_position = position;
            move.on = 0;
            profile_velocity = 0;
            if (state >= 11)
                velocity_command = (state == STATE_VELOCITY_FGEN ? fgen(t) : in.programmed_velocity) / 10.0;
        }
        if (state >= 11) {
            error = velocity_command - velocity;
            velocity_integral += error * dt;
            current_command = in.vp * 1e-5 * error + in.vi * 1e-4 * velocity_integral;
        } else {
            current_command = (state == STATE_CURRENT_FGEN ? fgen(t) : in.programmed_current) / 100.0;
        }
        if (home.stage == HOME_SWITCH && home.method == 4 && home.current < limit)
            limit = home.current; /* against the hard stop at the home current */
        limiting = fabs(current_command) > limit;
        if (current_command > limit)
            current_command = limit;
        if (current_command < -limit)
            current_command = -limit;
        /* current loop: PI on the winding, solved for the step's end so that any gain stays stable */
        current_integral += (current_command - current) * dt;
        current = (current + dt / L_HENRY * (kp * current_command + ki * current_integral)) / (1 + dt * (R_OHM + kp) / L_HENRY);
        velocity += current * ACCEL_PER_AMP * dt;
    }
    position += velocity * dt;
    if (state != STATE_MICROSTEP || !enabled)
        phase = (position - count_offset) / cycle * 360.0;
    last_state = enabled ? state : 0;
    if (home.stage && (!enabled || state < 21 || state == STATE_MICROSTEP)) {
        home.stage = 0;
        home_status = 0x800;
    }
    home_step(before, dt);
    events_seen |= (motor_moving() ? EVENT_IN_MOTION : 0) | (limiting ? EVENT_CURRENT_LIMITED : 0);
    sim_time += dt;
    steps++;
    trace_step();
}



/*
 * Whether an input whose configuration is function f (active high) or f + 1 (active low) shows
 * active on the input pins (0xA6): inputs 1-8 are configured in 0x78-0x7F, 9-16 in 0xD0-0xD7.
 */
static int input_active(long f)
{
    long config;
    int i;

    for (i = 0; i < 16; i++) {
        config = get_int(i < 8 ? 0x78 + i : 0xD0 + i - 8);
        if ((config == f || config == f + 1) && (in.inputs >> i & 1) != (config & 1))
            return 1;
    }
    return 0;
}

void motor_run(void)
{
    double t = now(), dt = STEP_NS * 1e-9;
    long faults = get_int(KEY_LATCHED_FAULTS), limit = get_int(KEY_FOLLOWING_LIMIT);
    int n;

    in.state = get_int(KEY_DESIRED_STATE);
    in.peak = get_int(0x0021);
    in.pp = get_int(KEY_POSITION_PP);
    in.vff = get_int(0x0033);
    in.cp = get_int(KEY_CURRENT_CP);
    in.ci = get_int(KEY_CURRENT_CI);
    in.vp = get_int(KEY_VELOCITY_VP);
    in.vi = get_int(KEY_VELOCITY_VI);
    in.faults = faults;
    in.increment = get_int(0x00B1);
    in.wiring = get_int(0x104E);
    in.direction = get_int(0x1065);
    in.programmed_current = get_int(KEY_PROGRAMMED_CURRENT);
    in.programmed_velocity = get_int(KEY_PROGRAMMED_VELOCITY);
    in.fgen_config = get_int(0x0098);
    in.fgen_hz = get_int(0x0099);
    in.fgen_amplitude = get_int(0x009A);
    in.fgen_duty = get_int(0x009B);
    in.event_status = get_int(KEY_EVENT_STATUS);
    in.halls = get_int(KEY_HALLS);
    in.inputs = get_int(0x00A6);
    in.bus = get_int(0x001E);
    in.temperature = get_int(0x0020);
    in.cycle = counts_per_cycle();
    in.revolution = get_int(KEY_ENCODER_COUNTS);
    /* the switch that the homing looks for: the limit ahead (function 4 or 6) or the home (14) */
    if (home.stage)
        home.switch_on = input_active(home.method == 1 ? (home.direction > 0 ? 4 : 6) : 14);
    /* a position that the program set (zero position, phasing) moves the motor's counts */
    if (get_int(KEY_ACTUAL_POSITION) != shown_position)
        shift(get_int(KEY_ACTUAL_POSITION) - shown_position);
    /* a phase angle that the program set while microstepping is the commanded phase from then on */
    if (get_int(KEY_PHASE_ANGLE) != shown_phase && in.state == STATE_MICROSTEP)
        phase += fmod(get_int(KEY_PHASE_ANGLE) - shown_phase + 540.0, 360.0) - 180; /* the nearer way */
    if (start_time == 0) {
        start_time = sim_time = t;
        if (faults)
            log_add(3, (unsigned long)faults);
        last_fault = faults != 0;
    }
    /* idle and nothing traced: no need to run the time through */
    if (!trace.collecting && !move.on && fabs(velocity) < 1 && (in.state == 0 || faults))
        sim_time = t;
    for (n = 0; sim_time + dt <= t && n < 100000; n++)
        step(dt);
    if (sim_time + dt <= t)
        sim_time = t;
    /* a following error past its limit latches a fault (bit 9) and goes in the error log */
    if (limit > 0 && fabs(command_position - position) > limit && in.state >= 21 && in.state != STATE_MICROSTEP) {
        put_int(KEY_LATCHED_FAULTS, get_int(KEY_LATCHED_FAULTS) | 0x200);
        log_add(1, 1UL << 11);
    }
    faults = get_int(KEY_LATCHED_FAULTS);
    if (faults && !last_fault)
        log_add(3, (unsigned long)faults);
    last_fault = faults != 0;
    put_int(KEY_ACTUAL_POSITION, shown_position = lround(position));
    put_int(KEY_LOAD_POSITION, lround(position));
    put_int(0x0112, lround(position));
    put_int(KEY_COMMANDED_POSITION, lround(command_position));
    put_int(KEY_LIMITED_POSITION, lround(command_position));
    put_int(KEY_FOLLOWING_ERROR, lround(command_position - position));
    put_int(KEY_ACTUAL_VELOCITY, lround(velocity * 10));
    put_int(0x005E, lround(velocity * 10));
    put_int(KEY_COMMANDED_VELOCITY, lround(velocity_command * 10));
    put_int(KEY_VELOCITY_ERROR, lround((velocity_command - velocity) * 10));
    put_int(KEY_PROFILE_VELOCITY, lround(profile_velocity * 10));
    put_int(KEY_ACTUAL_CURRENT, lround(current * 100));
    put_int(KEY_COMMANDED_CURRENT, lround(current_command * 100));
    put_int(KEY_CURRENT_U, lround(current * 100 * cos(phase * M_PI / 180)));
    put_int(KEY_CURRENT_V, lround(current * 100 * cos((phase - 120) * M_PI / 180)));
    put_int(KEY_PHASE_ANGLE, shown_phase = lround(fmod(fmod(phase, 360) + 360, 360)));
    put_int(KEY_HALLS, halls());
    put_int(KEY_TRAJECTORY_STATUS, (get_int(KEY_TRAJECTORY_STATUS) & ~0xB800) | (move.on ? 0x8000 : 0) | (home.stage ? 0x2000 : 0)
        | home_status);
}

int motor_limiting(void)
{
    return limiting;
}

long motor_events(void)
{
    long events = events_seen;

    events_seen = 0;
    return events;
}

int motor_moving(void)
{
    return move.on || fabs(velocity) >= 1;
}

/* A reset stops the motor's loops and the trace and logs the reset. */
void motor_reset(void)
{
    current = current_command = current_integral = velocity_integral = velocity_command = 0;
    profile_velocity = 0;
    command_position = position;
    move.on = 0;
    home.stage = 0;
    home_status = 0;
    trace.collecting = 0;
    log_add(0, 0);
}

static int trace_command(const unsigned char *d, int words, unsigned char *out, int *err)
{
    int sub = WORD(d, 0), c, n, first, count, i, k, max, active = 0, len = 0;

    for (c = 0; c < CHANNELS; c++)
        active += trace.var[c] != 0;
    if ((sub & 0xFF00) == 0x100 || (sub & 0xFF00) == 0x200) {
        c = sub & 0x0F;
        if (c >= CHANNELS) {
            *err = ERR_TRACE_CHANNEL;
            return 0;
        }
        if ((sub & 0xFF00) == 0x200) {
            put_word(out, 0, (unsigned short)trace.var[c]);
            return 2;
        }
        if (words < 2) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        trace.var[c] = (short)(WORD(d, 1) & 0xFF); /* axis in the high byte: one axis here */
        return 0;
    }
    switch (sub) {
    case 0: put_word(out, 0, CHANNELS); return 2;
    case 1: put_word(out, 0, (trace.collecting ? 1 : 0) | (trace.triggered ? 2 : 0)); return 2;
    case 2:
        if (active == 0) {
            *err = ERR_TRACE_VARIABLE;
            return 0;
        }
        trace.collecting = 1;
        trace.triggered = trace.stored = trace.after = trace.head = 0;
        c = trace.trigger_word & 0x0F;
        n = trace.trigger_word >> 8 & 0x0F;
        trace.previous = n == 8 || n == 9 ? status() : n == 10 ? lround(fgen(sim_time - start_time)) : c < CHANNELS && trace.var[c] ? trace_value(trace.var[c]) : 0;
        return 0;
    case 3: trace.collecting = 0; return 0;
    case 4:
        if (words < 2 || (short)WORD(d, 1) < 1) {
            *err = words < 2 ? ERR_TOO_LITTLE : ERR_RANGE;
            return 0;
        }
        trace.period = WORD(d, 1);
        return 0;
    case 5: put_word(out, 0, trace.period); return 2;
    case 6: put_word(out, 0, trace.stored); return 2;
    case 7:
        /* words: start sample, samples wanted; as many as fit, each channel's value as 32 bits */
        first = words > 1 ? WORD(d, 1) : 0;
        count = words > 2 ? WORD(d, 2) : trace.stored;
        max = active ? reply_max / (4 * active) : 0;
        if (count > trace.stored)
            count = trace.stored;
        for (n = 0, i = first; i < count && n < max; i++, n++) {
            k = ((trace.head - trace.stored + i) % TRACE_SAMPLES + TRACE_SAMPLES) % TRACE_SAMPLES;
            for (c = 0; c < active; c++, len += 4)
                put_long(out, len / 2, (unsigned long)trace.buf[k][c]);
        }
        return len;
    case 8: put_long(out, 0, STEP_NS); return 4;
    case 9: put_word(out, 0, TRACE_SAMPLES); return 2;
    case 0x10:
        /* word: single sample bit 15, type bits 8-11, channel bits 0-3; then the level (32 bits) */
        if (words < 4) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        trace.trigger_word = WORD(d, 1);
        trace.level = (int)((unsigned long)WORD(d, 2) << 16 | WORD(d, 3));
        return 0;
    case 0x11:
        out[0] = (unsigned char)(trace.trigger_word >> 8 & 0x0F);
        out[1] = (unsigned char)(trace.trigger_word & 0x0F);
        put_long(out, 1, (unsigned long)trace.level);
        return 6;
    case 0x12:
        if (words < 2) {
            *err = ERR_TOO_LITTLE;
            return 0;
        }
        trace.delay = (short)WORD(d, 1);
        return 0;
    case 0x13: put_word(out, 0, (unsigned short)trace.delay); return 2;
    }
    *err = ERR_COMMAND;
    return 0;
}

/* A homing by the home configuration (0xC2) and its velocities, acceleration and offset. */
static int home_command(int *err)
{
    long config = get_int(KEY_HOME_CONFIG);

    home.method = (int)(config & 0xF);
    home.direction = config & 0x10 ? -1 : 1;
    home.index = (config & 0x20) != 0;
    home.fast = get_int(KEY_HOME_FAST) / 10.0;
    home.slow = get_int(KEY_HOME_SLOW) / 10.0;
    home.offset = (double)get_int(KEY_HOME_OFFSET);
    home.current = get_int(KEY_HOME_CURRENT) / 100.0;
    home.delay = (double)get_int(KEY_HOME_DELAY);
    home.held = 0;
    home_status = 0;
    put_int(KEY_TRAJECTORY_STATUS, get_int(KEY_TRAJECTORY_STATUS) & ~0x4000);
    if ((home.method == 0 && !home.index) || home.method == 15) {
        /* the present position is the home: it becomes the offset */
        shift(home.offset - position);
        home_status = 0x1000;
        return 0;
    }
    if (home.method > 4) {
        home_status = 0x800;
        return 0;
    }
    move.acceleration = move.deceleration = get_int(KEY_HOME_ACCELERATION) * 10.0;
    if (move.acceleration <= 0 || home.slow <= 0 || (home.method > 0 && home.fast <= 0)) {
        *err = move.acceleration <= 0 ? 20 : 19;
        return 0;
    }
    home.stage = home.method == 0 ? HOME_INDEX : HOME_SWITCH;
    home_move(home.method == 0 ? home.slow : home.fast, home.direction);
    return 0;
}

/* Move sub-commands: 0 abort, 1 start, 2 home. */
static int move_command(int sub, int *err)
{
    long mode = get_int(KEY_PROFILE_MODE), state = get_int(KEY_DESIRED_STATE);
    double target = (double)get_int(KEY_MOVE_POSITION);

    if (sub == 0) {
        home.stage = 0;
        if (move.on) {
            move.on = 0;
            profile_velocity = 0;
            put_int(KEY_TRAJECTORY_STATUS, get_int(KEY_TRAJECTORY_STATUS) | 0x4000);
        }
        return 0;
    }
    if (sub != 1 && sub != 2) {
        *err = ERR_COMMAND;
        return 0;
    }
    if (state < 21 || state == STATE_MICROSTEP || get_int(KEY_LATCHED_FAULTS) != 0) {
        *err = 14; /* unknown axis state: no move in this state */
        return 0;
    }
    if (sub == 2)
        return home_command(err);
    move.speed = get_int(KEY_MOVE_VELOCITY) / 10.0;
    move.acceleration = get_int(KEY_MOVE_ACCELERATION) * 10.0;
    move.deceleration = get_int(KEY_MOVE_DECELERATION) * 10.0;
    if ((mode & 7) != 2 && move.speed <= 0) {
        *err = 19;
        return 0;
    }
    if (move.acceleration <= 0 || move.deceleration <= 0) {
        *err = move.acceleration <= 0 ? 20 : 21;
        return 0;
    }
    move.velocity_mode = (mode & 7) == 2;
    if (move.velocity_mode) {
        move.direction = target < 0 ? -1 : 1;
    } else {
        if (!move.on)
            command_position = position;
        move.target = mode & 0x100 ? command_position + target : target;
        move.direction = move.target < command_position ? -1 : 1;
    }
    move.on = 1;
    put_int(KEY_TRAJECTORY_STATUS, get_int(KEY_TRAJECTORY_STATUS) & ~0x4000);
    return 0;
}

/* Error log sub-commands: 1 counts since the clear (a byte for each of 16 kinds), 3 clear,
 * 4 N: the last N entries, newest first (header axis<<30 | type<<26 | seconds, then the code). */
static int log_command(const unsigned char *d, int words, unsigned char *out, int *err)
{
    int sub = WORD(d, 0), n, i, len = 0;

    switch (sub) {
    case 1:
        for (i = 0; i < 16; i++)
            out[i] = (unsigned char)error_log.counts[i];
        return 16;
    case 3:
        memset(&error_log, 0, sizeof error_log);
        log_add(2, 0);
        return 0;
    case 4:
        n = words > 1 ? WORD(d, 1) : error_log.count;
        for (i = error_log.count - 1; i >= 0 && n > 0 && len + 8 <= reply_max; i--, n--, len += 8) {
            put_long(out, len / 2, error_log.header[i]);
            put_long(out, len / 2 + 2, error_log.code[i]);
        }
        return len;
    }
    *err = ERR_COMMAND;
    return 0;
}

int motor_command(int op, const unsigned char *d, int n, unsigned char *out, int *err)
{
    *err = 0;
    if (n < 2) {
        *err = ERR_TOO_LITTLE;
        return 0;
    }
    if (op == OP_TRACE)
        return trace_command(d, n / 2, out, err);
    if (op == OP_MOVE)
        return move_command(WORD(d, 0) & 0x1FFF, err);
    return log_command(d, n / 2, out, err);
}
