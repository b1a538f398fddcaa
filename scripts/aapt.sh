#!/usr/bin/env bash
# Build step (run by the pom): unpacks the AARs that Maven copied to target/aars, puts their classes
# on the class path, compiles the resources with Debian's aapt (which writes R) and tells Robolectric
# where the compiled resources are.
set -e
T=${2:-target}
mkdir -p $T/aar $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/r
RES=''; PKG=''
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; out=$T/classes
  case $n in androidx.test*) out=$T/test-libs;; esac
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKG="$PKG:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I "$1" -J $T/generated-sources/r --extra-packages "${PKG#:}" -F $T/maxbeauty.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.caldetra.maxbeauty\n' \
  "$(cd $T && pwd)/maxbeauty.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" \
  > $T/test-classes/com/android/tools/test_config.properties
