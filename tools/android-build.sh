#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
#   android-build.sh <basedir> <target dir> <app package> <java> <android-all jar>
# 1. target/filtered-src = src/main/java + stubs/ minus the paths listed in build-exclude.txt
# 2. unpacks every resolved AAR (lists written by maven-dependency-plugin:build-classpath):
#    classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
# 3. AarResFix: AAR res/ (and a copy of src/main/res) rewritten from aapt2 syntax to aapt (v1) syntax
# 4. aapt: links the app's res + every AAR's res/ against Debian's framework-res.apk into
#    target/android/app-res.apk (+ R.txt); GenR writes R.java for the app package and for every
#    AAR's package into target/generated-sources/aapt
set -euo pipefail
shopt -s nullglob globstar

base=$1
target=$2
pkg=$3
java=${4:-java}
android_all=${5:-}
work=$target/android
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
t0=$(date +%s%N)
ms() { echo $(( ($(date +%s%N) - t0) / 1000000 ))ms; }
mkdir -p "$work"
log=$work/android-build.log
: > "$log"
# quiet unless ANDROID_BUILD_VERBOSE=true (mvn -Dandroid.verbose=true); everything goes to target/android/android-build.log
say() { echo "$*" >> "$log"; [ "${ANDROID_BUILD_VERBOSE:-false}" = true ] && echo "$*" || true; }
run() { local o; o=$(mktemp); if "$@" > "$o" 2>&1; then cat "$o" >> "$log"; [ "${ANDROID_BUILD_VERBOSE:-false}" = true ] && cat "$o"; rm -f "$o"; else cat "$o" >> "$log"; cat "$o" >&2; rm -f "$o"; echo "android-build: FAILED: $*" >&2; exit 1; fi; }

command -v aapt >/dev/null || { echo "android-build: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-build: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

# ---------------------------------------------------------------- 1. filtered sources
src=$target/filtered-src
rm -rf "$src"
mkdir -p "$src"
cp -a "$base/src/main/java/." "$src/"
# stubs/: stand-ins for outside code that no registry serves, compiled with the app
[ -d "$base/stubs" ] && cp -a "$base/stubs/." "$src/"
rm -rf "$src/server"                                    # stubs/server: the stand-in servers (Python), not app code
excluded=0
if [ -f "$base/build-exclude.txt" ]; then
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}                                    # comments
    line=$(echo "$line" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//')
    [ -z "$line" ] && continue
    line=${line#src/main/java/}                         # accept both forms
    matches=( "$src"/$line )                            # globs allowed (**, *)
    if [ ${#matches[@]} -eq 0 ]; then
      echo "android-build: WARNING build-exclude.txt entry matches nothing: $line" >&2
      continue
    fi
    for m in "${matches[@]}"; do
      excluded=$(( excluded + $( [ -d "$m" ] && find "$m" -type f | wc -l || echo 1 ) ))
      rm -rf "$m"
    done
  done < "$base/build-exclude.txt"
fi
say "android-build: sources: $(find "$src" -type f \( -name '*.kt' -o -name '*.java' \) | wc -l) files, $excluded excluded ($(ms))"

# ---------------------------------------------------------------- 2. AARs
mkdir -p "$work/aar" "$target/classes" "$target/test-classes"
aar_dir() {  # stable unpack dir for an .aar path in the local repository: <group tail>-<artifact>-<version>
  local f=$1 v a g
  v=$(basename "$(dirname "$f")"); a=$(basename "$(dirname "$(dirname "$f")")"); g=$(basename "$(dirname "$(dirname "$(dirname "$f")")")")
  echo "$work/aar/$g-$a-$v"
}
unpack_classes() {  # <aar dir> <dest classes dir>
  local d=$1 dest=$2 name j km
  name=$(basename "$d")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  # kotlinc finds top-level functions through META-INF/<module>.kotlin_module; two AARs can share a module
  # file name (core_release, ...) and would overwrite each other in one directory: keep them apart
  for km in "$dest"/META-INF/*.kotlin_module; do
    case $(basename "$km") in aar__*) continue;; esac
    mv "$km" "$dest/META-INF/aar__${name}__$(basename "$km")"
  done
}
# build-classpath writes one line, ':'-separated, without a final newline
main_aars=()
declare -A is_main=()
for f in $(tr ':' ' ' < "$work/aars-main.txt"); do case $f in *.aar) main_aars+=("$f"); is_main[$f]=1;; esac; done
test_aars=()
for f in $(tr ':' ' ' < "$work/aars-test.txt"); do case $f in *.aar) [ -n "${is_main[$f]:-}" ] || test_aars+=("$f");; esac; done

stamp=$work/aar/.unpacked
for f in "${main_aars[@]}" "${test_aars[@]}"; do
  d=$(aar_dir "$f")
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
done
# aapt2-only constructs and framework resources newer than API 29 in the AARs' res/ -> what aapt (v1) accepts
fwdump=$work/framework-res.dump
[ -s "$fwdump" ] && [ "$fwdump" -nt "$framework" ] || aapt dump resources "$framework" > "$fwdump" 2>/dev/null
# the app's own res/ gets the same treatment, on a copy (src/main/res is not touched)
appres=$work/app
rm -rf "$appres"; mkdir -p "$appres"
[ -d "$base/src/main/res" ] && cp -a "$base/src/main/res" "$appres/res"
# aapt (v1) knows no navigation resource type: graphs are linked as res/xml (references rewritten),
# and their R.navigation.* symbols get the same ids (added to R.txt below)
for d in "$appres"/res/navigation*; do
  x=$appres/res/xml${d##*/navigation}
  mkdir -p "$x"; mv "$d"/*.xml "$x/"; rmdir "$d"
done
[ -d "$appres/res" ] && { grep -rl '@navigation/' "$appres/res" || true; } | xargs -r sed -i 's|@navigation/|@xml/|g'
touch "$appres/.keep-public"
aar_dirs=()
for f in "${main_aars[@]}"; do aar_dirs+=("$(aar_dir "$f")"); done
run "$java" "$base/tools/AarResFix.java" "$fwdump" "$work/styleable-additions.txt" "$appres" "${aar_dirs[@]}"
# classes are (re)extracted only when target/classes lost them (mvn clean) or the AAR set changed
sig=$(printf '%s\n' "${main_aars[@]}" "--" "${test_aars[@]}" | md5sum | cut -d' ' -f1)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$sig" ] || [ ! -f "$target/classes/.aar-classes" ]; then
  for f in "${main_aars[@]}"; do unpack_classes "$(aar_dir "$f")" "$target/classes"; done
  for f in "${test_aars[@]}"; do unpack_classes "$(aar_dir "$f")" "$target/test-classes"; done
  touch "$target/classes/.aar-classes"
  echo "$sig" > "$stamp"
fi
say "android-build: ${#main_aars[@]} main AARs, ${#test_aars[@]} test AARs unpacked ($(ms))"

# ---------------------------------------------------------------- 3. resources
manifest=$base/src/main/AndroidManifest.xml
res_args=()
[ -d "$appres/res" ] && res_args+=(-S "$appres/res")
lib_r=()
for f in "${main_aars[@]}"; do
  # the old support library (for TwoWayView's android.support.v4 classes): classes only, its
  # resources are AndroidX core's under the same names
  case $f in */com/android/support/*) continue;; esac
  d=$(aar_dir "$f")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # the library's R class: <its manifest package>.R with the symbols of its R.txt
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && lib_r+=("$p=$d/R.txt")
done

# the code also reads the app's resources through these packages' R classes
lib_r+=("com.cysanex.cbankmfa=$work/R.txt" "com.cysanex.chatbot=$work/R.txt" "com.galneria.ui=$work/R.txt" "com.evreren.mobile_sdk=$work/R.txt")
gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen" "$work"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$work/aapt-r"; mkdir -p "$work/aapt-r"
run aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$work/aapt-r" --output-text-symbols "$work" \
  -F "$work/app-res.apk"
cp "$manifest" "$work/AndroidManifest.xml"
say "android-build: aapt: $work/app-res.apk ($(ms))"
for n in $(for f in "$base"/src/main/res/navigation*/*.xml; do basename "$f" .xml; done | sort -u); do
  { grep "^int xml $n " "$work/R.txt" || true; } | sed 's/^int xml /int navigation /' >> "$work/R.txt"
done
run "$java" "$base/tools/GenR.java" "$gen" "$pkg" "$work/R.txt" "$android_all" "$work/styleable-additions.txt" "${lib_r[@]}"
