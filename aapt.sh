#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/ and makes R with Debian's aapt.
#   aapt.sh main : each AAR's classes (and libs) into target/classes, R for the app and every AAR
#                  package into target/generated-sources/r, the linked resources into target/resources.ap_
#   aapt.sh test : the test-only AARs' classes into target/test-aar-classes (on surefire's class path,
#                  not scanned for tests), and Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = folder of AARs, $2 = classes folder; AARs that main already has are skipped
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    if [ "$1" != "$T/aars" ] && [ -e "$T/aars/$(basename "$aar")" ]; then continue; fi
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$2"; fi
    done
  done
}

if [ "$1" = main ]; then
  unpack "$T/aars" "$T/classes"
  res=() pkgs="com.eb.baselibrary"
  for aar in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  done
  mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$pkgs" \
    -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$FRAMEWORK" -F "$T/resources.ap_"
  # Only R is wanted: the tree holds its own com.eb.sallydiman.Manifest.
  find "$T/generated-sources/r" -name Manifest.java -delete
else
  unpack "$T/test-aars" "$T/test-aar-classes"
  mkdir -p "$T/test-classes/com/android/tools"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.eb.sallydiman
PROPS
fi
