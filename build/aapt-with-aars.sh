#!/bin/bash
# Unpack every .aar in target/aars: classes.jar + libs/*.jar -> target/classes (so javac and tests see them),
# res/ -> extra aapt -S overlay, manifest package -> aapt --extra-packages (R for the library).
set -euo pipefail
T=${1:-target}; AARS=$T/aars; FW=/usr/share/android-framework-res/framework-res.apk
S=(); PKGS=(); A=()
mkdir -p $T/classes $T/generated-sources/aapt
for aar in "$AARS"/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && A=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  "${A[@]}" -I $FW -J $T/generated-sources/aapt -F $T/resources.ap_ \
  ${EXTRA:+--extra-packages $EXTRA}
# aapt writes Manifest.java for the declared permission; the app keeps its own com.zenmevo.yipeng.Manifest
rm -f $T/generated-sources/aapt/com/zenmevo/yipeng/Manifest.java
