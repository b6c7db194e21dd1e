#!/usr/bin/env bash
# The build set: target/buildset = src/main/java less the files named in tools/not-built.txt
# (first-commit files that don't compile yet with all they use; '#' starts a reason/comment).
# Hard links, so the copy is cheap; run in generate-sources. Args: basedir targetdir
set -euo pipefail
BASE=$1; TGT=$2; OUT=$TGT/buildset
rm -rf "$OUT"; mkdir -p "$TGT"
cp -al "$BASE/src/main/java" "$OUT"
n=0
while read -r f _; do
  [[ -z $f || $f == \#* ]] && continue
  rm -f "$OUT/${f#src/main/java/}"; n=$((n+1))
done < "$BASE/tools/not-built.txt"
echo "buildset: $(find "$OUT" -type f | wc -l) files, $n left out (tools/not-built.txt)"
