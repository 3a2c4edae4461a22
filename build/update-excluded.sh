#!/usr/bin/env bash
# Remakes excluded-sources.txt: starts from the files that stay out for good (the list given as
# the first argument: committed R files, copies, left-out library internals), compiles, adds
# every file with a compiler error, and compiles again until the build passes.
# Usage: build/update-excluded.sh KEEP_OUT_LIST [max-rounds]
set -u
cd "$(dirname "$0")/.."
grep -v '^$' "$1" | sort -u > excluded-sources.txt
top=$(pwd)
mkdir -p target
for round in $(seq 1 "${2:-30}"); do
    rm -rf target/classes
    mvn -B -o compile > target/update-excluded.log 2>&1 && { echo "round $round: the build passes"; exit 0; }
    cp target/update-excluded.log "target/update-excluded-round$round.log"
    {
        grep -oE '^\[ERROR\] (e: )?file://[^ ]+\.kt:[0-9]+|^\[ERROR\] /[^ ]+\.java:\[[0-9]+' target/update-excluded.log \
            | sed -E 's#^(\[ERROR\] )?(e: )?(file://)?##; s#:[0-9]+$##; s#:\[[0-9]+$##'
        # a compiler crash names the file it was analysing
        grep -oE 'While analysing [^ :]+\.kt' target/update-excluded.log | sed 's#^While analysing ##'
    } | sed "s#^$top/target/build-src/##" | grep -v '^generated-r/' | sort -u > target/update-excluded.new
    echo "round $round: $(wc -l < target/update-excluded.new) files with errors"
    [ -s target/update-excluded.new ] || { tail -30 target/update-excluded.log; exit 1; }
    sort -u excluded-sources.txt target/update-excluded.new -o excluded-sources.txt
done
exit 1
