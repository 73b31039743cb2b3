#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library's AARs (their classes into the class
# output, their res/ into resource packaging), makes R and the resource APK with aapt, and tells
# Robolectric where they are.
# Arguments: the build directory, the folder the AARs were copied to, the aapt -J folder, framework-res.apk.
set -e
out=$1 aar=$2 rdir=$3 framework=$4
res="-S src/main/res"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$rdir"
for kind in main test; do
  dest=$out/classes; [ $kind = test ] && dest=$out/test-classes
  for f in "$aar/$kind"/*.aar; do
    [ -e "$f" ] || continue
    x=$aar/x/$(basename "$f" .aar)
    rm -rf "$x"; mkdir -p "$x"; unzip -qo "$f" -d "$x"
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$dest"; fi
    if [ $kind = main ] && [ -d "$x/res" ]; then res="$res -S $x/res"; fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" $res \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
  -J "$rdir" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.gallara.rxlocalmobile\n' \
  "$PWD/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
