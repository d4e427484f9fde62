#!/usr/bin/env bash
# Run by exec-maven-plugin (phase generate-sources) in the project directory, after
# maven-dependency-plugin copied every resolved AAR to target/aar/.
#  1. unzips each AAR; its classes.jar and libs/*.jar are unzipped into target/classes,
#     which is on javac's and surefire's class path already;
#  2. links app + library resources with aapt v1 into target/resources.ap_ and writes
#     R.java for the app package, for every library that has resources, and for the
#     extra packages given as $1 (colon-separated);
#  3. writes com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
shopt -s nullglob
T="$PWD/target"
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=() pkgs="${1:-}"
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    unzip -qo "$jar" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOT
