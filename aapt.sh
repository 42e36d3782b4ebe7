#!/bin/bash
# The one shell step. Run by exec-maven-plugin in generate-sources, after dependency:build-classpath
# has written the ~/.m2 paths of all AAR dependencies to target/aars.txt. It
#  1. unzips every AAR and puts its classes.jar (+ libs/*.jar) into target/classes
#     (= on the compile AND test class path; covers androidx.test:monitor for Robolectric too),
#  2. links app res + every AAR's res (as overlays) with Debian's aapt1 against framework-res.apk (API 29)
#     into target/aapt/resources.ap_ and R.java files (app + every library R the AAR byte code references).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/aapt" "$T/classes"

res=(-S src/main/res)   # the first -S wins; the AAR dirs are overlays (--auto-add-overlay)
for aar in $(tr ':' ' ' < "$T/aars.txt"); do   # (that file has no trailing newline)
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  # aapt1 does not know the <id name=".."/> shorthand that newer AARs (e.g. lifecycle 2.3) use in values/*.xml
  if [ -d "$d/res" ]; then find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
  fi
done
# R classes the library byte code actually references (e.g. androidx/appcompat/R$styleable) -> --extra-packages
pkgs=$(for j in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do if [ -f "$j" ]; then unzip -p "$j"; fi; done \
  | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z_]+' | sed 's#/R\$.*##' | grep -vx android | sort -u | tr / . | paste -sd: || true)
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" \
  ${pkgs:+--extra-packages "$pkgs"} \
  -J "$T/generated-sources/aapt" \
  -F "$T/aapt/resources.ap_"
