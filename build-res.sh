#!/usr/bin/env bash
# Android resources without the Android SDK: unzips the AARs that Maven copied into the build folder,
# puts their classes on the class path, mends what Debian's aapt (v1) can't read in their res, runs aapt
# over the app's res and theirs (R for every package, the resource apk) and writes Robolectric's test config.
# Usage: build-res.sh <build dir>
set -euo pipefail
T=$(realpath -m "$1")
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = aars folder, $2 = where they go, $3 = where their classes go
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$2/$(basename "$aar" .aar)"
    [ -e "$dir/.done" ] && continue
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$3"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$3"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  done
}
unpack "$T/aars/main" "$T/aar/main" "$T/classes"
unpack "$T/aars/test" "$T/aar/test" "$T/test-classes"

RES=(-S src/main/res)
PKGS=()
for dir in "$T"/aar/main/*/; do
  [ -d "$dir/res" ] || continue
  RES+=(-S "$dir/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
