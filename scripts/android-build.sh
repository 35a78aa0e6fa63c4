#!/usr/bin/env bash
# Build step for the Android parts that Maven does not know (run by exec-maven-plugin in generate-sources):
# unpacks the support-library AARs (their classes go to target/classes, their res/ to aapt),
# generates R with Debian's aapt and writes the resource package and test_config.properties
# that Robolectric's binary resource mode reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar

resdirs=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd $T/classes && jar xf "../aar/$name/classes.jar" && rm -rf META-INF)
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# androidx.test:monitor (tests only): surefire puts its classes.jar on the test class path
[ -f $T/aar-test/monitor.aar ] && (cd $T/aar-test && jar xf monitor.aar classes.jar)

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $FRAMEWORK -F $T/resources.ap_

rm -f $(find $T/generated-sources/r -name Manifest.java)
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.enterprise.app
PROPS
