/*
 * Stand-in for an amplifier (see amplifier.c): the motor behind it.
 */
#include "amplifier.h"

void motor_run(void)
{
}

int motor_moving(void)
{
    return 0;
}

void motor_reset(void)
{
}

int motor_command(int op, const unsigned char *d, int n, unsigned char *out, int *err)
{
    *err = ERR_COMMAND;
    return 0;
}
