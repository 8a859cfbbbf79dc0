#!/usr/bin/env bash
# Builds the stand-ins for the native port libraries and the amplifier stand-in, for this machine's
# own architecture, into stubs/native/target/:
#   libCopleySerial.so  (com.peltetro.cmebase.SerialPort)   from serial.c, link.c
#   libCopleyCAN.so     (com.peltetro.cme2.CanPort)         from bus.c -DCAN, link.c
#   libCopleyEcat.so    (com.peltetro.cmebase.EcatPort)     from bus.c -DECAT, link.c
#   amplifier           (an amplifier on a serial link)     from ../amplifier/*.c
set -euo pipefail
cd "$(dirname "$0")"

JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
OS=$(uname -s | tr '[:upper:]' '[:lower:]')
CFLAGS="-O2 -Wall -fPIC -I$JDK/include -I$JDK/include/$OS"
mkdir -p target

gcc $CFLAGS -shared -o target/libCopleySerial.so serial.c link.c
gcc $CFLAGS -shared -DCAN -o target/libCopleyCAN.so bus.c link.c
gcc $CFLAGS -shared -DECAT -o target/libCopleyEcat.so bus.c link.c
gcc -O2 -Wall -o target/amplifier ../amplifier/amplifier.c ../amplifier/program.c ../amplifier/motor.c -lm
