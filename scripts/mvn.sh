#!/usr/bin/env bash
# Runs Maven on a JDK 21 or newer: the default java when it is one, else the newest under /usr/lib/jvm.
set -euo pipefail
cd "$(dirname "$0")/.."
version=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/ *java.specification.version = //p')
if [ "${version%%.*}" -lt 21 ]; then
  JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2[1-9]-jdk-* | sort -V | tail -n 1)
  export JAVA_HOME
fi
exec mvn "$@"
