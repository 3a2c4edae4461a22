#!/usr/bin/env bash
# Unpacks each AAR, puts its classes.jar and libs/*.jar in the classes folder, then makes the
# resource apk and the R classes: aapt2 compiles 001_com/src/main/res and the res/ of each AAR,
# and links them against Debian's framework-res.apk.
# Usage: build/resources.sh AAR_FILES AAR_DIR CLASSES_DIR OUT_DIR FRAMEWORK_RES
set -euo pipefail
files=$1 aars=$2 classes=$3 out=$4 framework=$5
mkdir -p "$aars" "$classes"
for f in "$files"/*.aar; do
    dir="$aars/$(basename "$f" .aar)"
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
        rm -rf "$dir"; unzip -q -o "$f" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # META-INF holds each jar's manifest and signatures; only Kotlin's module files are kept
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" || true
        [ -f "$jar" ] && unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
    done
done
app_res=001_com/src/main/res
rm -rf "$out"; mkdir -p "$out/flat" "$out/java"
aapt2 compile --dir "$app_res" -o "$out/flat/app.zip"
flats=()
packages=(com.ralnevex.insurance)  # the manifest package (com.ralnevex.gsjk) gets its R too
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # framework-res.apk is API 29: resources qualified for API 30 and later can't link
        res="$out/res-$name"; cp -r "$dir/res" "$res"; rm -rf "$res"/*-v3[0-9]*
        aapt2 compile --dir "$res" -o "$out/flat/aar-$name.zip"
        flats+=(-R "$out/flat/aar-$name.zip")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
# the R classes that the code imports under the app's own and the stand-ins' packages
packages+=($(grep -v '^#' build/r-packages.txt))
assets=()
[ -d 001_com/src/main/assets ] && assets=(-A 001_com/src/main/assets)
stable=()
[ -f "$app_res/../stable-ids.txt" ] && stable=(--stable-ids "$app_res/../stable-ids.txt")
aapt2 link -I "$framework" --manifest 001_com/src/main/AndroidManifest.xml --auto-add-overlay \
    "${stable[@]}" "${assets[@]}" --java "$out/java" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o "$out/resources.apk" "${flats[@]}" -R "$out/flat/app.zip"
