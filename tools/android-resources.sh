#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#   $1 target dir   $2 AndroidManifest.xml   $3 app res dir   $4 framework-res.apk   $5 aapt   $6 app assets dir
# Needs: unzip, aapt (Debian packages 'unzip', 'aapt', 'android-framework-res').
#  - unzips every AAR copied by maven-dependency-plugin (target/aar/main, target/aar/test)
#  - puts classes.jar (+ libs/*.jar) of main AARs into target/classes, of test AARs into
#    target/test-classes, so javac, kotlinc and surefire all see them
#  - rewrites two aapt2-only constructs in the AARs' values XML that aapt (v1) rejects
#  - runs aapt once: R.java for the app package and every AAR package (same ids),
#    and the binary resources apk that Robolectric loads (android_resource_apk)
set -euo pipefail
T=$1 MANIFEST=$2 APPRES=$3 FRAMEWORK=$4 AAPT=${5:-aapt} ASSETS=${6:-}
U="$T/aar/unpacked"
GEN="$T/generated-sources/aapt"
rm -rf "$U" "$GEN"
mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes"

# unzip exits 11 when nothing matched (e.g. a classes.jar holding only its manifest)
uz() { unzip -q -o "$@" || [ $? -eq 11 ]; }
RES_ARGS=()
ASSET_ARGS=()
PKGS=()
unpack() { # $1 dir with *.aar   $2 where their classes go   $3 use res? (1/0)
  local aar d n pkg
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    n=$(basename "$aar" .aar)
    d="$U/$n"
    if [ -d "$d" ]; then continue; fi
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do   # KMP umbrella AARs may have no classes.jar
      if [ -f "$j" ]; then uz "$j" -d "$2"; fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    [ "$3" = 1 ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2 accepts <id name=".."/> and format= on a reference to an android: attribute
      # inside <declare-styleable>; aapt (v1) fails on both.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -d "$d/assets" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
    pkg=$(sed -n '/[[:space:]]package="/{s/.*[[:space:]]package="\([^"]*\)".*/\1/p;q;}' "$d/AndroidManifest.xml")
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  done
  return 0
}
unpack "$T/aar/main" "$T/classes" 1
unpack "$T/aar/test" "$T/test-classes" 0

if [ -n "$ASSETS" ] && [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS" "${ASSET_ARGS[@]}"); fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# The first -S wins on conflicts; --auto-add-overlay adds what only the AARs define.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$APPRES" "${RES_ARGS[@]}" \
  ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# copy-dependencies never deletes: drop the copies so a later build cannot pick up stale versions
rm -rf "$T/aar/main" "$T/aar/test"
echo "android-resources: $(ls "$U" | wc -l) AARs, ${#PKGS[@]} R packages, apk $T/resources.ap_"
