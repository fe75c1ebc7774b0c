#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that it copied to target/aar, puts their
# classes in target/aar/classes, and makes R and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
aar=$PWD/target/aar
mkdir -p "$aar/classes" "$aar/config/com/android/tools" target/generated-sources/r
for f in "$aar"/*.aar; do
  d="$aar/x/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$aar/classes" && jar xf "$j")
  done
done
# The first -S wins on a clash: the app first, then libraries with dependents before their
# dependencies (the larger R.txt first).
res=(-S src/main/res) pkgs=()
for d in $(for r in "$aar"/x/*/R.txt; do echo "$(wc -c < "$r") $(dirname "$r")"; done | sort -rn | cut -d' ' -f2); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J target/generated-sources/r -F "$aar/resources.apk"
cat > "$aar/config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$aar/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=co.fenrovia.mubasher
EOF
