#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path, res for aapt),
# runs aapt for R and the resource package, and writes Robolectric's test_config.properties.
# Usage: scripts/android-resources.sh <framework-res.apk>   (run from the project folder)
set -euo pipefail
framework=$1
top=$(pwd)
target=$top/target
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  # Robolectric's own AARs are for the tests alone
  case "$name" in monitor-*|espresso-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  unzip -p "$aar" classes.jar > "$target/aar-res/$name.jar"
  unzip -qo "$target/aar-res/$name.jar" -x 'META-INF/*' -d "$out"
  rm "$target/aar-res/$name.jar"
  if unzip -Z1 "$aar" | grep '^res/' > /dev/null; then
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -1)
    # androidx.browser keeps the R$dimen class that src/main/java holds
    [ "$package" = androidx.browser ] && continue
    res_args+=(-S "$target/aar-res/$name/res")
    packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=my.windnovel.app
PROPS
