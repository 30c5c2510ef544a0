#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, or into
# target/test-aar-classes for the test-only ones), then runs aapt over the app's resources and
# theirs: it makes the R classes (target/generated-sources/r) and the resource apk that Robolectric
# reads, named in com/android/tools/test_config.properties on the test class path.
set -e
T=target
mkdir -p src/main/assets $T/aar $T/classes $T/test-aar-classes/com/android/tools $T/generated-sources/r
RES=(); PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  case "$name" in androidx.test*) out=$T/test-aar-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s:' "${PKGS[@]}" android.support.v4 cn.pedant.SweetAlert com.qmuiteam.qmui com.android.hfbaseapi.gen)
EXTRA=${EXTRA%:}
# com.android.hfbaseapi keeps its own R.java (fixed numbers pinned by res/values/public.xml)
EXTRA=${EXTRA/:com.android.hfbaseapi.gen/}
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"
# the project holds its own com.android.hfcarcool.Manifest
rm -f $T/generated-sources/r/com/android/hfcarcool/Manifest.java
B=$(pwd)
cat > $T/test-aar-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.android.hfcarcool
P
