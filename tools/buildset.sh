#!/usr/bin/env bash
# The build set: target/buildset = src/main/java less the files named in tools/not-built.txt
# (files that don't compile yet with all they use; '#' starts a reason). With 'full' as third argument:
# target/fullset = src/main/java less only the second copies of a class (the full-compile report's input);
# with SKIP_LEFT_OUT=1 in the environment it also leaves out the '# left out' files, so kotlinc can finish
# and javac's errors show (SKIP_LEFT_OUT=1 tools/full-compile.sh).
# Hard links, so the copy is cheap; run in generate-sources. Args: basedir targetdir [full]
set -euo pipefail
BASE=$1; TGT=$2; MODE=${3:-}
OUT=$TGT/buildset; [[ $MODE == full ]] && OUT=$TGT/fullset
rm -rf "$OUT"; mkdir -p "$TGT"
cp -al "$BASE/src/main/java" "$OUT"
n=0
while read -r f rest; do
  [[ -z $f || $f == \#* ]] && continue
  [[ $MODE == full && $rest != *"# second copy"* && ( -z ${SKIP_LEFT_OUT:-} || $rest != *"# left out"* ) ]] && continue
  rm -f "$OUT/${f#src/main/java/}"; n=$((n+1))
done < "$BASE/tools/not-built.txt"
echo "buildset: $(find "$OUT" -type f | wc -l) files in $OUT, $n left out (tools/not-built.txt)"
