#!/usr/bin/env bash
# Runs the Kotlin compiler (kotlin-compiler-embeddable, copied to target/kotlinc by maven-dependency-plugin)
# in its own JVM. Used instead of kotlin-maven-plugin because that plugin runs the unshaded
# kotlin-compiler, while the parcelize and android-extensions plugin jars on the registry are built for
# the embeddable (shaded) one: under kotlin-maven-plugin they fail with
#   AbstractMethodError ... registerProjectComponents(com.intellij.mock.MockProject, ...)
#   kotlinc.sh <main|test> <compiler version> <basedir> <target dir> <java> <jvm target> <module name> <app package> <android-all jar>
set -euo pipefail
kind=$1 version=$2 base=$3 target=$4 java=$5 jvm=$6 module=$7 pkg=$8 android_all=$9
k=$target/kotlinc
# one directory per compiler version: a -cp 'dir/*' holding two compilers' jars would mix them
lib=$k/lib-$version
plugins=$k/plugins-$version
mkdir -p "$k"
t0=$(date +%s%N)

# android-all carries META-INF/kotlin-stdlib*.kotlin_module of Kotlin 1.9 (its own stdlib is jarjar'd):
# a compiler older than 1.8 refuses them. A copy without them is used for Kotlin only.
aa=$k/android-all-compile.jar
if [ ! -f "$aa" ] || [ "$android_all" -nt "$aa" ]; then
  cp "$android_all" "$aa"
  zip -q -d "$aa" 'META-INF/*.kotlin_module' >/dev/null || true
fi

if [ "$kind" = main ]; then
  out=$target/classes
  cp=$(cat "$target/android/classpath-compile.txt"):$target/classes
  srcs=("$target/filtered-src" "$target/generated-sources/aapt")
  extra=("-Xplugin=$plugins/kotlin-parcelize-compiler.jar")
  if [ "${SYNTHETIC_MODE:-plugin}" = plugin ]; then
    # kotlinx.android.synthetic.* from the kotlin-android-extensions compiler plugin (Kotlin <= 1.7)
    extra+=(
      "-Xplugin=$plugins/kotlin-android-extensions.jar"
      -P "plugin:org.jetbrains.kotlin.android:package=$pkg"
      -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res"
      -P "plugin:org.jetbrains.kotlin.android:features=views"
      -P "plugin:org.jetbrains.kotlin.android:defaultCacheImplementation=hashMap"
    )
  else
    # kotlinx.android.synthetic.* from generated extension properties
    shims=$target/generated-sources/synthetic
    rm -rf "$shims"
    "$java" "$base/tools/SyntheticShims.java" "$base/src/main/res" "$pkg" "$target/filtered-src" "$shims" "$cp" > "$k/shims.log" 2>&1 \
      || { cat "$k/shims.log" >&2; exit 1; }
    mkdir -p "$shims"; srcs+=("$shims")
  fi
else
  out=$target/test-classes
  cp=$(cat "$target/android/classpath-test.txt"):$target/classes:$target/test-classes
  srcs=("$base/src/test/java")
  extra=("-Xfriend-paths=$target/classes")
fi
cp=${cp//$android_all/$aa}
n=$(find "${srcs[@]}" -name '*.kt' 2>/dev/null | wc -l)
if [ "$n" -eq 0 ]; then echo "kotlinc($kind): no Kotlin sources"; exit 0; fi

# kotlinc must not write into a directory of its own class path (it then fails to see nested classes
# there: "cannot access 'androidx.core.app.TaskStackBuilder.SupportParentable'"): compile to a
# separate directory, then copy into target/classes where javac and surefire look
kout=$target/kotlin-$kind-classes
# take the previous Kotlin output out of target/classes first (deleted sources, a switch of compiler)
if [ -d "$kout" ]; then (cd "$kout" && find . -type f) | (cd "$out" 2>/dev/null && xargs -r rm -f); fi
rm -rf "$kout"; mkdir -p "$kout" "$out"
args=$k/args-$kind.txt
{
  echo "-d"; echo "$kout"
  echo "-classpath"; echo "$cp"
  echo "-jvm-target"; echo "$jvm"
  echo "-module-name"; echo "$module"
  echo "-no-stdlib"; echo "-no-reflect"
  # android-all is the framework's implementation jar: its android.annotation.Nullable would make
  # findViewById() & co. strictly nullable, unlike the SDK's android.jar that Gradle builds use
  echo "-Xnullability-annotations=@android.annotation:warn"
  printf '%s\n' "${extra[@]}"
  [ "$kind" = main ] && for a in ${KOTLINC_MAIN_ARGS:-}; do echo "$a"; done
  for s in "${srcs[@]}"; do [ -d "$s" ] && echo "$s"; done
} | sed 's/.*/"&"/' > "$args"

# compiler messages go to target/kotlinc/<kind>.log; shown when it fails, or with ANDROID_BUILD_VERBOSE=true
log=$k/$kind.log
if ! "$java" ${KOTLINC_JVM_OPTS:--Xmx6g -Xss8m} -cp "$lib/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$args" > "$log" 2>&1; then
  # errors with their source line and caret; paths of the filtered copy mapped back to src/main/java
  grep -E -A2 '(^|: )error: ' "$log" | sed "s|$target/filtered-src/|src/main/java/|; s|^target/filtered-src/|src/main/java/|" >&2 || true
  echo "kotlinc($kind): compilation failed (all messages: $log)" >&2
  exit 1
fi
cp -a "$kout/." "$out/"
[ "${ANDROID_BUILD_VERBOSE:-false}" = true ] && cat "$log"
[ "${ANDROID_BUILD_VERBOSE:-false}" = true ] && echo "kotlinc($kind): $n Kotlin files, $version compiler, in $(( ($(date +%s%N) - t0) / 1000000 ))ms"
exit 0
