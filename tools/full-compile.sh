#!/usr/bin/env bash
# The full-compile report: compiles every file of src/main/java (Kotlin with kotlinc through the full-compile
# profile, then the Java files with javac against the libraries and whatever Kotlin classes exist) and prints the
# errors counted per area (tools/areas.txt). Logs: target/full-compile/{kotlin,java}.log, errors.txt.
# usage: tools/full-compile.sh [-v]   (-v: also list each file's error count)
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=target/full-compile; mkdir -p "$OUT"
mvn -B -Pfull-compile compile -Dmaven.main.skip=false > "$OUT/kotlin.log" 2>&1
mvn -B -q dependency:build-classpath -Dmdep.outputFile="$OUT/cp.txt" > /dev/null 2>&1
find target/fullset stubs/android -name '*.java' > "$OUT/java-sources.txt" 2>/dev/null
rm -rf "$OUT/javac"; mkdir -p "$OUT/javac"
javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d "$OUT/javac" \
  -cp "target/classes:$(cat "$OUT/cp.txt")" @"$OUT/java-sources.txt" > "$OUT/java.log" 2>&1
python3 tools/errors-by-area.py "$OUT/kotlin.log" "$OUT/java.log" "$@" | tee "$OUT/errors.txt"
